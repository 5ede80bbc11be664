/*
 * Response shape that pairs each SKU guid with its product guid. The fields are private with
 * getters only, and they default to empty strings and an immutable empty list.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import java.util.Collections;
import java.util.List;

/** For SKU item guids, the product each belongs to. */
public final class SkuProductResponse {
    private List<Product> products = Collections.emptyList();

    public List<Product> getProducts() {
        return products;
    }

    public static final class Product {
        private String skuGuid = "";
        private String productGuid = "";

        public String getSkuGuid() {
            return skuGuid;
        }

        public String getProductGuid() {
            return productGuid;
        }
    }
}
