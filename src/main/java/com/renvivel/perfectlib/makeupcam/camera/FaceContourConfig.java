package com.renvivel.perfectlib.makeupcam.camera;

import java.util.List;

import beauty.EffectModels;
import beauty.ItemSubType;

/** Face contour settings: what the highlight and the contour side each draw. */
public final class FaceContourConfig {
    private FaceContourConfig() {}

    /** One side: the shade and pattern it comes from, its colours, and which colour it uses. */
    public static final class ContourParams {
        public final String skuItemGuid;
        public final String skuGuid;
        public final String patternGuid;
        public final String paletteGuid;
        public final String subPaletteGuid;
        public final List<EffectModels.ColorItem> colors;
        public final ItemSubType shader;
        public final int slot;
        public final int colorIndex;

        public ContourParams(String skuItemGuid, String skuGuid, String patternGuid, String paletteGuid, String subPaletteGuid,
                List<EffectModels.ColorItem> colors, ItemSubType shader, int slot, int colorIndex) {
            this.skuItemGuid = skuItemGuid;
            this.skuGuid = skuGuid;
            this.patternGuid = patternGuid;
            this.paletteGuid = paletteGuid;
            this.subPaletteGuid = subPaletteGuid;
            this.colors = colors;
            this.shader = shader;
            this.slot = slot;
            this.colorIndex = colorIndex;
        }
    }
}
