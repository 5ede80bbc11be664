package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;

/** A row of the SkuItem table: one shade of a product. */
public final class SkuItemInfo {
    final String guid;
    final String productGuid;
    final String name;
    final String customerInfo;

    public SkuItemInfo(String guid, String productGuid, String name, String customerInfo) {
        this.guid = guid;
        this.productGuid = productGuid;
        this.name = name;
        this.customerInfo = customerInfo;
    }

    public String getGuid() {
        return guid;
    }

    /** The guid of the product (Sku row) this shade belongs to. */
    public String getProductGuid() {
        return productGuid;
    }

    public String getName() {
        return name;
    }

    /** The app's own data for the shade, as the catalogue was given it. */
    public String getCustomerInfo() {
        return customerInfo;
    }

    ContentValues toContentValues() {
        ContentValues v = new ContentValues();
        v.put("itemGuid", guid);
        v.put("skuGuid", productGuid);
        v.put("customerInfo", customerInfo);
        v.put("itemName", name);
        v.put("itemLongName", name);
        v.put("itemThumbnailPath", "");
        v.put("itemThumbnailIndexedPath", "");
        v.put("itemPaletteThumbnail", "");
        v.put("displayColorList", "");
        v.put("colorNumber", "");
        return v;
    }
}
