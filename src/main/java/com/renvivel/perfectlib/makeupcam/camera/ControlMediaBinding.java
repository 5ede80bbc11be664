/*
 * An immutable makeup configuration that holds a list of Setting entries, assembled through
 * Builder and checked by validate. The Builder starts with an empty list, so calling build()
 * without settings(...) gives an object that validate rejects with IllegalArgumentException. Each
 * Setting refuses null ids or a null color list and keeps its own list of ColorItem objects, built
 * with new ColorItem(...) from the caller's.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import dagger.internal.Preconditions;

/**
 * 美妝參數的設定檔.
 */
public final class ControlMediaBinding implements Validatable {
    /**
     * Stored exactly as handed to the Builder, not copied, so getSettings returns that same list
     * and changes the caller makes to it show through here.
     */
    private final List<ControlMediaBinding.Setting> settings;

    public static class Builder {
        private List<ControlMediaBinding.Setting> settings;

        public Builder() {
            this.settings = Collections.emptyList();
        }

        public ControlMediaBinding.Builder settings(List<ControlMediaBinding.Setting> settings) {
            // Any list is accepted here, including null; the only check is validate().
            this.settings = settings;
            return this;
        }

        public ControlMediaBinding build() {
            return new ControlMediaBinding(settings);
        }
    }

    public static final class Setting {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        /**
         * Neither opacity nor layerOrder is range-checked; they are stored as given.
         */
        private final int opacity;
        private final int layerOrder;
        private final List<beauty.EffectModels.ColorItem> colors;

        public Setting(String patternId, String paletteId, String subPaletteId, int opacity, int layerOrder, List<beauty.EffectModels.ColorItem> colors) {
            this.patternId = Preconditions.checkNotNull(patternId, "patternId == null");
            this.paletteId = Preconditions.checkNotNull(paletteId, "paletteId == null");
            this.subPaletteId = Preconditions.checkNotNull(subPaletteId, "subPaletteId == null");
            this.opacity = opacity;
            this.layerOrder = layerOrder;
            Preconditions.checkNotNull(colors, "colors == null");
            // The caller's list is only read here; later edits to it leave this Setting's list
            // unchanged.
            this.colors = new ArrayList<>();
            for (beauty.EffectModels.ColorItem color : colors) {
                this.colors.add(new beauty.EffectModels.ColorItem(color));
            }
        }

        public String getPatternId() {
            return patternId;
        }

        public String getPaletteId() {
            return paletteId;
        }

        public String getSubPaletteId() {
            return subPaletteId;
        }

        public int getOpacity() {
            return opacity;
        }

        public int getLayerOrder() {
            return layerOrder;
        }

        @SuppressWarnings({"WeakerAccess", "unused"})
        public List<beauty.EffectModels.ColorItem> getColors() {
            // A read-only view over the internal list, so callers cannot add or remove colors.
            return Collections.unmodifiableList(colors);
        }
    }

    @Override
    public void validate() {
        // This is the only rule the class enforces. A binding with one or more settings passes,
        // whatever those settings contain.
        if (util.CollectionUtils.isEmpty(settings)) {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    public List<ControlMediaBinding.Setting> getSettings() {
        return settings;
    }

    private ControlMediaBinding(List<ControlMediaBinding.Setting> settings) {
        this.settings = settings;
    }
}
