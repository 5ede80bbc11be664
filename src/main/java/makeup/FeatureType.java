package makeup;

/** The feature a SKU applies to, as the SKU tables and the server name it (Sku.featureType). */
public enum FeatureType {
    EYE_SHADOW("eye_shadow"),
    EYE_LINES("eye_liner"),
    EYE_LASHES("eye_lash"),
    EYE_BROW("eye_brow"),
    EYE_CONTACT("eye_contact"),
    LIP_STICK("lipstick"),
    LIP_LINER("lip_liner"),
    BLUSH("blush"),
    SKIN_TONER("skin_toner"),
    FACE_CONTOUR("face_contour"),
    HAIR_DYE("hair_dye"),
    EYE_WEAR("eye_wear"),
    HAIR_BAND("hair_band"),
    NECKLACE("necklace"),
    EARRINGS("earrings"),
    HAT("hat"),
    UNDEFINED("");

    private final String name;

    FeatureType(String name) {
        this.name = name;
    }

    /** The feature type stored for name, or UNDEFINED. */
    public static FeatureType of(String name) {
        for (FeatureType type : values()) {
            if (type.name.equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNDEFINED;
    }

    @Override
    public String toString() {
        return name;
    }
}
