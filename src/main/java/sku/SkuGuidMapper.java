package sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

/**
 * Maps metadata to its guid for the SkuNotFoundException message.
 */
final class SkuGuidMapper implements mk.j_2 {
    private static final SkuGuidMapper INSTANCE = new SkuGuidMapper();

    private SkuGuidMapper() {
    }

    public static mk.j_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object obj) {
        return di.a_2.b((SkuMetadata) obj).getGuid();
    }
}
