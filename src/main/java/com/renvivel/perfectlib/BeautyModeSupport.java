package com.renvivel.perfectlib;

import beauty.EffectModels;
import makeup.BeautyMode;
import makeup.FeatureType;

/** A pattern made for one feature is not used for another. */
final class BeautyModeSupport {
    private BeautyModeSupport() {}

    static boolean isExcluded(BeautyMode mode, EffectModels.PatternType type) {
        return type.featureType != FeatureType.UNDEFINED && type.featureType != mode.getFeatureType();
    }
}
