/*
 * Maps a Responses.Response to the result of PhotoMakeupInternal.access$12100; nothing is
 * captured, so create returns one shared instance.
 */
package com.renvivel.perfectlib;

/**
 * Extract response.
 */
final class ResponseExtractFunction implements Functions.ThrowingFunction {
    private static final ResponseExtractFunction INSTANCE = new ResponseExtractFunction();

    private ResponseExtractFunction() {}

    public static Functions.ThrowingFunction create() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object value) {
        return PhotoMakeupInternal.access$12100((Responses.Response) value);
    }
}
