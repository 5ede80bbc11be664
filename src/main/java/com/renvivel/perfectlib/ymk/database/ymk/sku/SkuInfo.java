/*
 * Immutable value for one Sku row. SkuDao builds it from a cursor and writes it back through
 * toContentValues.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;

/** A row of the Sku table: one product of the SKU catalogue. */
public final class SkuInfo {
    /**
     * EMPTY uses empty strings and zero instead of null, so its getters never return null.
     */
    public static final SkuInfo EMPTY = new SkuInfo("", "", "", "", "", "", 0L, "");

    final String guid;
    final String name;
    final String longName;
    final String vendor;
    final String type;
    final String subType;
    final long lastModified;
    /**
     * info has no getter; it only passes between the row and toContentValues.
     */
    final String info;

    public SkuInfo(String guid, String name, String longName, String vendor, String type, String subType, long lastModified, String info) {
        this.guid = guid;
        this.name = name;
        this.longName = longName;
        this.vendor = vendor;
        this.type = type;
        this.subType = subType;
        this.lastModified = lastModified;
        this.info = info;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    /** The feature type, as stored in Sku.featureType. */
    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public long getLastModified() {
        return lastModified;
    }

    /**
     * Package-private, so code outside this package cannot build rows from it. The keys are column
     * names, and the type field goes to the featureType column while subType goes to
     * featureSubtype.
     */
    ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        v.put("skuGuid", guid);
        v.put("name", name);
        v.put("longName", longName);
        v.put("vendor", vendor);
        v.put("featureType", type);
        v.put("featureSubtype", subType);
        v.put("lastModified", lastModified);
        v.put("info", info);
        return v;
    }
}
