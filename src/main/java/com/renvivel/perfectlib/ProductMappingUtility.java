/*
 * Keeps the mapping-mode flag in private shared preferences and the mapping table in
 * ProductMappingDatabase. The flag and the table are independent: setting the mode neither fetches
 * nor clears records, and clear leaves the flag unchanged.
 */
package com.renvivel.perfectlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.AppContextHolder;
import data.local.ProductMappingDatabase;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import productmapping.ProductMappingRequester;
import productmapping.ProductMappingResponse;
import util.Logger;

/**
 * Mapping mode: the app names products and shades by its own ids, which the mapping table from
 * the server turns into SKU guids.
 */
final class ProductMappingUtility {
    private static final String PREFS = "perfectlib_product_mapping";
    private static final String KEY_MAPPING_MODE = "MAPPING_MODE";
    private static final String TYPE = "sku";

    private ProductMappingUtility() {}

    static void setMappingMode(boolean enabled) {
        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // isMappingMode reads the new value immediately.
        AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_MAPPING_MODE, enabled).apply();
    }

    static boolean isMappingMode() {
        // The mode is off until it has been set.
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_MAPPING_MODE, false);
    }

    /** Replaces the stored mapping table with the server's. */
    static void updateMappingFromServer(PerfectLib.EnableMappingModeCallback callback) {
        // The mapping work below runs on the io thread, and both callbacks run on the main thread.
        ProductMappingRequester.createRequest(TYPE).build()
                .map(response -> {
                    List<ProductMappingDatabase.ProductMappingRecord> records = new ArrayList<>();
                    // The response is flattened into one record per SKU item, and each record
                    // carries its SKU's guid and product id. For example, two SKUs with 3 and 1
                    // items give 4 records.
                    for (ProductMappingResponse.SkuMapping mapping : response.getResult()) {
                        for (ProductMappingResponse.SkuItem item : mapping.items) {
                            records.add(new ProductMappingDatabase.ProductMappingRecord(TYPE, mapping.skuGUID, mapping.productId,
                                    item.skuItemGUID, item.shadetId));
                        }
                    }
                    // The old table is cleared only after the whole response has been turned into
                    // records, so an earlier failure leaves it in place.
                    ProductMappingDatabase.getInstance().clearAll();
                    ProductMappingDatabase.getInstance().insertRecords(records);
                    // The record count is not passed to onSuccess.
                    return records.size();
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> callback.onSuccess(), e -> {
                    Logger.error("ProductMappingUtility", "updateMappingFromServer failed", e);
                    callback.onFailure(e);
                });
    }

    static void clear() {
        ProductMappingDatabase.getInstance().clearAll();
    }
}
