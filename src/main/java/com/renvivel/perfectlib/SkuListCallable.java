/*
 * Defers SkuHandler.access$4100 on a captured list until call runs, and returns its result; the
 * list is held by reference, so changes made to it before then are seen.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable for a sku list result.
 */
final class SkuListCallable implements Callable {
    private final List skuList;

    private SkuListCallable(List skuList) {
        this.skuList = skuList;
    }

    public static Callable create(List skuList) {
        return new SkuListCallable(skuList);
    }

    @Override
    public Object call() {
        return SkuHandler.access$4100(skuList);
    }
}
