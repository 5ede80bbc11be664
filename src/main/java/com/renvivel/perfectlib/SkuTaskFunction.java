/*
 * Passes each incoming List, with the SkuRepository fixed at creation, to CacheHelper.access$7200
 * and returns its result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuRepository;

import java.util.List;

/**
 * Passes a list together with the SKU repository on to the cache helper.
 */
final class SkuTaskFunction implements Functions.ThrowingFunction {
    private final SkuRepository skuRepository;

    private SkuTaskFunction(SkuRepository skuRepository) {
        this.skuRepository = skuRepository;
    }

    public static Functions.ThrowingFunction create(SkuRepository skuRepository) {
        return new SkuTaskFunction(skuRepository);
    }

    @Override
    public Object apply(Object value) {
        // A non-List input throws ClassCastException before the helper runs; a null list passes
        // the cast.
        return CacheHelper.access$7200(skuRepository, (List) value);
    }
}
