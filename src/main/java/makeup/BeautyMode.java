/*
 * Lists the makeup modes the engine renders. Each SKU mode points at the feature type it draws,
 * and the beautify modes point at UNDEFINED. of maps a stored feature type back to its mode by
 * scanning values in declaration order.
 */
package makeup;

/** A makeup mode the engine renders; SKU modes have a FeatureType, the beautify modes have none. */
public enum BeautyMode {
    EYE_SHADOW(FeatureType.EYE_SHADOW),
    EYE_LINES(FeatureType.EYE_LINES),
    EYE_LASHES(FeatureType.EYE_LASHES),
    EYE_BROW(FeatureType.EYE_BROW),
    EYE_CONTACT(FeatureType.EYE_CONTACT),
    LIP_STICK(FeatureType.LIP_STICK),
    LIP_LINER(FeatureType.LIP_LINER),
    BLUSH(FeatureType.BLUSH),
    SKIN_TONER(FeatureType.SKIN_TONER),
    FACE_CONTOUR(FeatureType.FACE_CONTOUR),
    HAIR_DYE(FeatureType.HAIR_DYE),
    EYE_WEAR(FeatureType.EYE_WEAR),
    HAIR_BAND(FeatureType.HAIR_BAND),
    NECKLACE(FeatureType.NECKLACE),
    EARRINGS(FeatureType.EARRINGS),
    HAT(FeatureType.HAT),
    SKIN_SMOOTHER(FeatureType.UNDEFINED),
    FACE_RESHAPER(FeatureType.UNDEFINED),
    EYE_ENLARGER(FeatureType.UNDEFINED),
    UNDEFINED(FeatureType.UNDEFINED);

    private final FeatureType featureType;

    BeautyMode(FeatureType featureType) {
        this.featureType = featureType;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    /** The mode of a SKU's stored feature type, or UNDEFINED. */
    public static BeautyMode of(FeatureType featureType) {
        for (BeautyMode mode : values()) {
            // The UNDEFINED guard stops of(UNDEFINED) from matching SKIN_SMOOTHER, the first mode
            // with that type, so it returns UNDEFINED; every other feature type belongs to exactly
            // one mode.
            if (featureType != FeatureType.UNDEFINED && mode.featureType == featureType) {
                return mode;
            }
        }
        return UNDEFINED;
    }
}
