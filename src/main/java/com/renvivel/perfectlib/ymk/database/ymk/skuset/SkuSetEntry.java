/*
 * Immutable link between a SKU set and one member SKU, both by guid, so a set of several SKUs
 * needs one entry for each.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

/** A SKU of a SKU set. */
public final class SkuSetEntry {
    private final String skuSetGuid;
    private final String skuGuid;

    public SkuSetEntry(String skuSetGuid, String skuGuid) {
        this.skuSetGuid = skuSetGuid;
        this.skuGuid = skuGuid;
    }

    public String getSkuSetGuid() {
        return skuSetGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }
}
