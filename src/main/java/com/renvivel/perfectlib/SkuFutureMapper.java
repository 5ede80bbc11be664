/*
 * Unwraps a Future of a stored SKU with get, which blocks the calling thread until it completes
 * and rethrows its failure.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;

import java.util.concurrent.Future;

import io.reactivex.functions.Function;

/** Waits for a SKU download started as a future. */
final class SkuFutureMapper implements Function<Future<SkuInfo>, SkuInfo> {
    static SkuFutureMapper create() {
        return new SkuFutureMapper();
    }

    @Override
    public SkuInfo apply(Future<SkuInfo> future) throws Exception {
        return future.get();
    }
}
