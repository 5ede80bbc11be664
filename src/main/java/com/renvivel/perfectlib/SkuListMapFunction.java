/*
 * Passes each incoming List, together with two maps captured at creation, to
 * SkuHandler.access$5600 and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Map;

/**
 * Passes a list together with two maps on to the SKU handler.
 */
final class SkuListMapFunction implements Functions.ThrowingFunction {
    /**
     * Both maps are kept by reference rather than copied, so each call works on their contents at
     * that moment.
     */
    private final Map skuMap;
    private final Map skuSetMap;

    private SkuListMapFunction(Map skuMap, Map skuSetMap) {
        this.skuMap = skuMap;
        this.skuSetMap = skuSetMap;
    }

    public static Functions.ThrowingFunction create(Map skuMap, Map skuSetMap) {
        return new SkuListMapFunction(skuMap, skuSetMap);
    }

    @Override
    public Object apply(Object value) {
        return SkuHandler.access$5600(skuMap, skuSetMap, (List) value);
    }
}
