/*
 * Tests SkuRecord values through SkuHandler.access$11400; it holds no state, so create returns one
 * shared instance for every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;

/**
 * Predicate over SKU records.
 */
final class SkuResultPredicate implements Common.Predicate {
    private static final SkuResultPredicate INSTANCE = new SkuResultPredicate();

    private SkuResultPredicate() {}

    public static Common.Predicate create() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object value) {
        return SkuHandler.access$11400((SkuRecord) value);
    }
}
