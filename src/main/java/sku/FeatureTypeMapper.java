package sku;

import makeup.BeautyMode;

import mk.j_2;

/**
 * Maps a BeautyMode to its FeatureType when building the feature type name list.
 */
final class FeatureTypeMapper implements j_2 {
    private static final FeatureTypeMapper INSTANCE = new FeatureTypeMapper();

    private FeatureTypeMapper() {
    }

    public static j_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        return di.a_2.b((BeautyMode) obj).getFeatureType();
    }
}
