package com.renvivel.perfectlib.ymk.database.ymk.sku;

/** A SKU as its downloaded files are named: guid and content version. */
public interface SkuRecord {
    String getGuid();

    int getVersion();
}
