/*
 * An immutable makeup selection of up to two MakeupItem layers plus a strength, assembled through
 * Builder and checked by validate, which requires at least one layer. A MakeupItem holds ids, a
 * blend mode, layer and color indexes, and an immutable list of ColorItem objects made through
 * BagCallbacks. assignIndexes draws one number from the shared static ID_SEQUENCE and offers it to
 * both items. An item keeps the first index it receives, so items reused across selections keep
 * their old number.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

/**
 * 輸入的美妝選項.
 */
public final class FilterSelectionHandler implements Validatable {
    private final MakeupItem first;
    private final MakeupItem second;

    public static class Builder {
        private MakeupItem first;
        private MakeupItem second;

        /**
         * Defaults to 50 and is never range-checked.
         */
        private int strength;

        public Builder() {
            strength = 50;
        }

        public Builder strength(int strength) {
            this.strength = strength;
            return this;
        }

        public Builder first(MakeupItem makeupItem) {
            this.first = makeupItem;
            return this;
        }

        /**
         * Items are copied by reference, so this builder and the source share the same MakeupItem
         * objects and any index assigned later is seen by both. Strength is taken over only when
         * the source has at least one item; if both are null, this builder keeps its own strength.
         */
        public Builder from(FilterSelectionHandler makeupSetting) {
            if (makeupSetting == null) {
                return this;
            }

            if (makeupSetting.first != null) {
                this.first = makeupSetting.first;
                this.strength = makeupSetting.strength;
            }

            if (makeupSetting.second != null) {
                this.second = makeupSetting.second;
                this.strength = makeupSetting.strength;
            }

            return this;
        }

        public Builder second(MakeupItem makeupItem) {
            this.second = makeupItem;
            return this;
        }

        public FilterSelectionHandler build() {
            return new FilterSelectionHandler(first, second, strength);
        }
    }

    public static class MakeupItem {
        /**
         * A process-wide counter starting at 0. getAndIncrement is atomic, so concurrent
         * assignIndexes calls get distinct numbers.
         */
        public static final AtomicInteger ID_SEQUENCE = new AtomicInteger();

        /**
         * -1 marks an item that has no index yet; assignIndex only replaces that value.
         */
        private int index = -1;
        private final String itemId;
        private final String layerSetId;
        private final String categoryId;
        private final String styleId;
        private final String colorId;
        private final makeup.MakeupData.BlendMode blend;

        /**
         * Not final, but assigned only in the constructor and always to an ImmutableList.
         */
        private List<beauty.EffectModels.ColorItem> colors;
        private final int layerIndex;
        private final int colorIndex;

        /**
         * Carries the source's index over, so a copy of an indexed item is already indexed and
         * ignores later assignIndex calls.
         */
        public MakeupItem(MakeupItem source) {
            this(source.index, source.itemId, source.categoryId, source.layerSetId, source.styleId, source.colorId, source.colors, source.blend, source.layerIndex, source.colorIndex);
        }

        private static List<beauty.EffectModels.ColorItem> normalizeColors(final List<beauty.EffectModels.ColorItem> colors) {
            // Lists.transform gives a lazy view; ImmutableList.copyOf reads it once, so each color
            // goes through the copier exactly once. A null list throws NullPointerException.
            return ImmutableList.copyOf(Lists.transform(colors, BagCallbacks.copier()));
        }

        /**
         * The first assignment wins: an item given 5 and later 9 keeps 5.
         */
        private void assignIndex(int index) {
            if (this.index == -1) {
                this.index = index;
            }
        }

        public int getIndex() {
            return index;
        }

        public String getItemId() {
            return itemId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getLayerSetId() {
            return layerSetId;
        }

        public String getStyleId() {
            return styleId;
        }

        public String getColorId() {
            return colorId;
        }

        public List<beauty.EffectModels.ColorItem> getColors() {
            return colors;
        }

        public makeup.MakeupData.BlendMode getBlend() {
            return blend;
        }

        public int getLayerIndex() {
            return layerIndex;
        }

        /** The face region the item is drawn on: the first layer highlights, the others contour. */
        public makeup.Region getRegion() {
            return layerIndex == 0 ? makeup.Region.HIGHLIGHT : makeup.Region.CONTOUR;
        }

        public int getColorIndex() {
            return colorIndex;
        }

        public MakeupItem(String itemId, String categoryId, String layerSetId, String styleId, String colorId, List<beauty.EffectModels.ColorItem> colors, makeup.MakeupData.BlendMode blend, int layerIndex, int colorIndex) {
            this(-1, itemId, categoryId, layerSetId, styleId, colorId, colors, blend, layerIndex, colorIndex);
        }

        private MakeupItem(int index, String itemId, String categoryId, String layerSetId, String styleId, String colorId, List<beauty.EffectModels.ColorItem> colors, makeup.MakeupData.BlendMode blend, int layerIndex, int colorIndex) {
            this.itemId = itemId;
            this.index = index;

            this.categoryId = categoryId;
            this.layerSetId = layerSetId;
            this.styleId = styleId;
            this.colorId = colorId;

            this.colors = MakeupItem.normalizeColors(colors);

            this.blend = blend;

            this.layerIndex = layerIndex;
            this.colorIndex = colorIndex;
        }
    }

    /**
     * Stored as given by the Builder, 50 by default.
     */
    private final int strength;

    public MakeupItem getFirst() {
        return first;
    }

    public MakeupItem getSecond() {
        return second;
    }

    public int getStrength() {
        return strength;
    }

    /**
     * Both items get the same number. The counter advances even when both are null or already
     * indexed.
     */
    public void assignIndexes() {
        int index = MakeupItem.ID_SEQUENCE.getAndIncrement();

        if (first != null) {
            first.assignIndex(index);
        }

        if (second != null) {
            second.assignIndex(index);
        }
    }


    @Override
    public void validate() {
        // Throws NullPointerException only when both items are null; one item alone, either first
        // or second, passes.
        if (first == null) {
            Objects.requireNonNull(second, "highlight and contour setting are null");
        }
    }

    /**
     * @param first    style and color of first layer
     * @param second   style and color of second layer
     * @param strength 預設是 50
     */
    private FilterSelectionHandler(MakeupItem first, MakeupItem second, int strength) {
        this.first = first;
        this.second = second;
        this.strength = strength;
    }
}
