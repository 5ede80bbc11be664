/*
 * Routes each Throwable it receives, with the SkuDatabase fixed at creation, to
 * SkuDatabaseHelper.access$5600.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDatabase;

/**
 * Consumer that forwards errors for a SKU database to the helper.
 */
final class SkuErrorConsumer implements Functions.ThrowingConsumer {
    private final SkuDatabase skuDatabase;

    private SkuErrorConsumer(SkuDatabase database) {
        this.skuDatabase = database;
    }

    public static Functions.ThrowingConsumer create(SkuDatabase database) {
        return new SkuErrorConsumer(database);
    }

    @Override
    public void accept(Object value) {
        // A non-Throwable input fails the cast with ClassCastException before the helper runs;
        // null passes through.
        SkuDatabaseHelper.access$5600(skuDatabase, (Throwable) value);
    }
}
