/*
 * Response shape for SKU sets. Each set has a guid, a type, a last-change time, metadata as raw
 * JSON text and a list of SKU and item guid pairs. All fields default to empty strings, zero or an
 * immutable empty list.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response;

import java.util.Collections;
import java.util.List;

/** SKU sets from the server and the SKUs each one refers to. */
public final class SkuSetResponse {
    private List<SkuSet> skuSets = Collections.emptyList();

    public List<SkuSet> getSkuSets() {
        return skuSets;
    }

    public static final class SkuSet {
        public String skuSetGuid = "";
        public String type = "";
        public long lastModified;
        public String metadata = "";
        private List<Sku> skus = Collections.emptyList();

        public List<Sku> getSkus() {
            return skus;
        }
    }

    public static final class Sku {
        public String skuGuid = "";
        public String itemGuid = "";
    }
}
