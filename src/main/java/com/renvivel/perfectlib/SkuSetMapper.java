package com.renvivel.perfectlib;

import java.util.Set;

/**
 * Passes a set on to the SKU set helper.
 */
final class SkuSetMapper implements Functions.ThrowingFunction {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final SkuSetMapper INSTANCE = new SkuSetMapper();

    private SkuSetMapper() {}

    public static Functions.ThrowingFunction create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object value) {
        // A value that is not a Set fails the cast with ClassCastException.
        return SkuSetHelper.access$4300((Set) value);
    }
}
