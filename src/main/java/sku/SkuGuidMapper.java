/*
 * Shared Guava function that maps a SKU metadata object to its GUID and fails on null.
 * SkuMetadataChecker uses it to list not-found SKUs in its exception message.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.google.common.base.Function;
import dagger.internal.Preconditions;

final class SkuGuidMapper implements Function {
    private static final SkuGuidMapper INSTANCE = new SkuGuidMapper();

    private SkuGuidMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return Preconditions.checkNotNull((SkuMetadata) input).getGuid();
    }
}
