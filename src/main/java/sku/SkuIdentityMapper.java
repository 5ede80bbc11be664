/*
 * Shared Guava function that, like SkuGuidMapper, maps a SKU metadata object to its GUID and fails
 * on null. SkuMetadataChecker uses it to list not-supported SKUs.
 */
package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.google.common.base.Function;
import dagger.internal.Preconditions;

final class SkuIdentityMapper implements Function {
    private static final SkuIdentityMapper INSTANCE = new SkuIdentityMapper();

    private SkuIdentityMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return Preconditions.checkNotNull((SkuMetadata) input).getGuid();
    }
}
