/*
 * Holds one SkuDatabase and, when run, passes it to SkuDatabaseHelper.access$4000; the reference
 * is fixed at creation, so every run acts on the same database.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDatabase;

/**
 * Action that hands a SKU database to the helper.
 */
final class SkuCleanupAction implements Functions.ThrowingRunnable {
    private final SkuDatabase skuDatabase;

    private SkuCleanupAction(SkuDatabase skuDatabase) {
        this.skuDatabase = skuDatabase;
    }

    public static Functions.ThrowingRunnable create(SkuDatabase skuDatabase) {
        return new SkuCleanupAction(skuDatabase);
    }

    @Override
    public void run() {
        SkuDatabaseHelper.access$4000(skuDatabase);
    }
}
