package com.renvivel.perfectlib;

/**
 * Function that hands a key and a value to the photo makeup internals.
 */
final class ValueFunction implements Functions.ThrowingFunction {
    private final String key;

    private ValueFunction(String key) {
        this.key = key;
    }

    public static Functions.ThrowingFunction create(String key) {
        return new ValueFunction(key);
    }

    @Override
    public Object apply(Object value) {
        // No cast is made, so a value of any type, including null, is passed on as it is.
        return PhotoMakeupInternal.access$4200(key, value);
    }
}
