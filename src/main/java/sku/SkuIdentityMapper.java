package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

/**
 * Also maps metadata to its guid; used for the SkuNotSupportedException message.
 */
final class SkuIdentityMapper implements mk.j_2 {
    private static final SkuIdentityMapper INSTANCE = new SkuIdentityMapper();

    private SkuIdentityMapper() {
    }

    public static mk.j_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        return di.a_2.b((SkuMetadata) obj).getGuid();
    }
}
