/*
 * Holds no state, so create hands out one shared instance; apply casts its input to List and
 * returns SkuHandler.access$7800 for it.
 */
package com.renvivel.perfectlib;

import java.util.List;

/**
 * Passes a list on to the SKU handler.
 */
final class SkuListFunction implements Functions.ThrowingFunction {
    private static final SkuListFunction INSTANCE = new SkuListFunction();

    private SkuListFunction() {}

    public static Functions.ThrowingFunction create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object value) {
        return SkuHandler.access$7800((List) value);
    }
}
