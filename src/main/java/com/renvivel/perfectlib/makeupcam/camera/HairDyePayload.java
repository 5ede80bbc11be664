/*
 * Describes a hair dye effect: a list of per-color entries plus strength, softness, an enabled
 * flag and a blend mode, assembled through HairDyePayloadBuilder. Strength and softness are stored
 * raw and only converted by ValueScaler when read. Entry lists come from buildEntries or
 * buildEntriesWithIntensities, and copyFrom derives a new payload whose entries are copies with
 * replaced intensities, leaving the source payload's entries untouched.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import collection.ReadOnlyList;
import makeup.MakeupData;
import util.CollectionUtils;
import util.Logger;
import util.ValueScaler;
import check.ModelPathChecker;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HairDyePayload implements Validatable {
    private final float strength;
    private final float softness;
    private final boolean enabled;
    private List<HairDyeEntry> entries;
    private final MakeupData.BlendMode blendMode;

    /**
     * Builds one entry per intensity; ids and layers are matched by position and fall back to
     * their first element when shorter. Example: ids [a, b], intensities [10, 20, 30], layers [1]
     * give (a,10,1), (b,20,1), (a,30,1). If CollectionUtils.isEmpty reports any of the three lists
     * empty, the result is the immutable Collections.emptyList().
     */
    public static List<HairDyeEntry> buildEntriesWithIntensities(List<String> ids, List<Integer> intensities, List<Integer> layers) {
        if (CollectionUtils.isEmpty(ids) || CollectionUtils.isEmpty(intensities) || CollectionUtils.isEmpty(layers)) {
            return Collections.emptyList();
        }
        List<HairDyeEntry> list = new ArrayList<>();
        for (int i = 0; i < intensities.size(); i++) {
            HairDyeEntry hairDyeEntry = new HairDyeEntry();
            hairDyeEntry.colorId = i < ids.size() ? ids.get(i) : ids.get(0);
            hairDyeEntry.intensity = intensities.get(i).intValue();
            hairDyeEntry.layer = i < layers.size() ? layers.get(i).intValue() : layers.get(0).intValue();
            list.add(hairDyeEntry);
        }
        return list;
    }

    /**
     * Returns a read-only view over the stored list, not a copy; the entries inside are the same
     * mutable objects.
     */
    public List<HairDyeEntry> getEntries() {
        return Collections.unmodifiableList(this.entries);
    }

    /**
     * Conversion happens on every read; the stored value stays the raw one from the builder, which
     * copyFrom carries over unconverted.
     */
    public float getStrength() {
        return ValueScaler.convertStrength(this.strength);
    }

    public float getSoftness() {
        return ValueScaler.convertSoftness(this.softness);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public MakeupData.BlendMode getBlendMode() {
        return this.blendMode;
    }

    private HairDyePayload(HairDyePayloadBuilder hairDyePayloadBuilder) {
        this.entries = hairDyePayloadBuilder.entries;
        this.strength = hairDyePayloadBuilder.strength;
        this.softness = hairDyePayloadBuilder.softness;
        this.enabled = hairDyePayloadBuilder.enabled;
        this.blendMode = hairDyePayloadBuilder.blendMode;
    }

    /**
     * Per-color record; the fields are volatile so a name or hex color written on one thread is
     * visible to readers on another. colorId, intensity and layer are set only from within this
     * package, name and hexColor also through public setters.
     */
    public static class HairDyeEntry {
        volatile String colorId;
        volatile int intensity;
        volatile int layer;
        volatile String name;
        volatile String hexColor;

        public String getColorId() {
            return this.colorId;
        }

        public void setName(String str) {
            this.name = str;
        }

        public int getIntensity() {
            return this.intensity;
        }

        public void setHexColor(String str) {
            this.hexColor = str;
        }

        public int getLayer() {
            return this.layer;
        }

        public String getName() {
            return this.name;
        }

        public String getHexColor() {
            return this.hexColor;
        }

        /**
         * Field-by-field copy; the strings are immutable, so changing a field on the copy leaves
         * the original unchanged.
         */
        HairDyeEntry copy() {
            return new HairDyeEntry(this);
        }

        public HairDyeEntry() {
        }

        public HairDyeEntry(HairDyeEntry hairDyeEntry) {
            this.colorId = hairDyeEntry.colorId;
            this.intensity = hairDyeEntry.intensity;
            this.layer = hairDyeEntry.layer;
            this.name = hairDyeEntry.name;
            this.hexColor = hairDyeEntry.hexColor;
        }
    }

    @Override // com.renvivel.perfectlib.makeupcam.camera.Validatable
    public void validate() {
        ModelPathChecker.checkNotNull(this.entries, "payload colors == null");
    }

    public static class HairDyePayloadBuilder {
        private List<HairDyeEntry> entries;
        private float strength;
        private float softness;
        private boolean enabled;
        /**
         * Blend mode defaults to NONE; entries, strength, softness and enabled default to null, 0,
         * 0 and false unless set.
         */
        private MakeupData.BlendMode blendMode = MakeupData.BlendMode.NONE;

        /**
         * Copies each entry and overwrites its intensity with the value at the same position.
         * Entries beyond the array keep their old intensity and each logs a warning; surplus
         * values are ignored. Example: three entries and intensities {50} give 50, old, old, with
         * two warnings logged.
         */
        private static List<HairDyeEntry> applyIntensities(List<HairDyeEntry> list, int... iArr) {
            ReadOnlyList.Builder builder = new ReadOnlyList.Builder<>();
            for (int i = 0; i < list.size(); i++) {
                HairDyeEntry hairDyeEntryCopy = list.get(i).copy();
                if (iArr.length > i) {
                    hairDyeEntryCopy.intensity = iArr[i];
                } else {
                    Logger.warn("HairDyePayload", "colors.size()=" + list.size() + ", newIntensities.length=" + iArr.length);
                }
                builder.add(hairDyeEntryCopy);
            }
            return builder.build();
        }

        public HairDyePayloadBuilder setStrength(float f) {
            this.strength = f;
            return this;
        }

        public HairDyePayloadBuilder setBlendMode(MakeupData.BlendMode blendMode) {
            this.blendMode = blendMode;
            return this;
        }

        /**
         * Entries are copied before their intensities change, so the source payload is not
         * modified; called with no intensities, every entry keeps its value and each logs a
         * warning.
         */
        public HairDyePayloadBuilder copyFrom(HairDyePayload hairDyePayload, int... newIntensities) {
            this.entries = applyIntensities(hairDyePayload.entries, newIntensities);
            this.strength = hairDyePayload.strength;
            this.softness = hairDyePayload.softness;
            this.enabled = hairDyePayload.enabled;
            this.blendMode = hairDyePayload.blendMode;
            return this;
        }

        public HairDyePayloadBuilder setEntries(List<HairDyeEntry> list) {
            this.entries = list;
            return this;
        }

        public HairDyePayloadBuilder setEnabled(boolean z) {
            this.enabled = z;
            return this;
        }

        public HairDyePayload build() {
            return new HairDyePayload(this);
        }

        public HairDyePayloadBuilder setSoftness(float f) {
            this.softness = f;
            return this;
        }
    }

    /**
     * Like buildEntriesWithIntensities, but takes intensity and layer from each ColorInfo and
     * makes one entry per color; ids fall back to the first id when there are fewer ids than
     * colors.
     */
    public static List<HairDyeEntry> buildEntries(List<String> ids, List<MakeupData.ColorInfo> colors) {
        if (CollectionUtils.isEmpty(ids) || CollectionUtils.isEmpty(colors)) {
            return Collections.emptyList();
        }
        List<HairDyeEntry> list = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            HairDyeEntry hairDyeEntry = new HairDyeEntry();
            hairDyeEntry.colorId = i < ids.size() ? ids.get(i) : ids.get(0);
            hairDyeEntry.intensity = colors.get(i).getIntensity();
            hairDyeEntry.layer = colors.get(i).getLayer();
            list.add(hairDyeEntry);
        }
        return list;
    }
}
