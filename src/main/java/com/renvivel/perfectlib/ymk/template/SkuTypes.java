package com.renvivel.perfectlib.ymk.template;

import java.util.EnumSet;
import java.util.Set;

import makeup.BeautyMode;
import makeup.FeatureType;

/**
 * How a SKU type's items nest. Pattern-based types (liners, lashes, brows, accessories) list
 * patterns as items and palettes under them; the others list palettes and patterns under them.
 * Eye shadow, face contour and lip liner go one level deeper: palette, sub-palette, pattern.
 */
public final class SkuTypes {
    private static final Set<BeautyMode> PATTERN_BASED = EnumSet.of(BeautyMode.EYE_LINES, BeautyMode.EYE_LASHES, BeautyMode.EYE_BROW,
            BeautyMode.EYE_WEAR, BeautyMode.HAIR_BAND, BeautyMode.NECKLACE, BeautyMode.EARRINGS, BeautyMode.HAT);
    private static final Set<BeautyMode> SUB_PALETTE = EnumSet.of(BeautyMode.EYE_SHADOW, BeautyMode.FACE_CONTOUR, BeautyMode.LIP_LINER);

    private SkuTypes() {}

    public static BeautyMode toBeautyMode(String skuType) {
        return BeautyMode.of(FeatureType.of(skuType));
    }

    public static boolean isPatternBased(BeautyMode mode) {
        return PATTERN_BASED.contains(mode);
    }

    public static boolean isSubPalette(BeautyMode mode) {
        return SUB_PALETTE.contains(mode);
    }

    public static String resolvePaletteGuid(String skuType, String skuItemGuid, String subItemGuid) {
        return isPatternBased(toBeautyMode(skuType)) ? subItemGuid : skuItemGuid;
    }

    public static String resolvePatternGuid(String skuType, String skuItemGuid, String subItemGuid) {
        return isPatternBased(toBeautyMode(skuType)) ? skuItemGuid : subItemGuid;
    }
}
