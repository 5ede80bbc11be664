/*
 * Shared Guava function that maps a BeautyMode to its feature type. SkuManager uses it to derive
 * feature type names, and a null input fails the not-null check.
 */
package sku;

import makeup.BeautyMode;

import com.google.common.base.Function;
import dagger.internal.Preconditions;

final class FeatureTypeMapper implements Function {
    private static final FeatureTypeMapper INSTANCE = new FeatureTypeMapper();

    private FeatureTypeMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return Preconditions.checkNotNull((BeautyMode) input).getFeatureType();
    }
}
