package com.renvivel.perfectlib;

/**
 * Consumer that forwards errors to the SKU handler together with the source.
 */
final class SkuErrorHandler implements Functions.ThrowingConsumer {
    /**
     * Fixed at creation and passed on unchanged with every error.
     */
    private final Sources.Dynamic.DyVariableSource callback;

    private SkuErrorHandler(Sources.Dynamic.DyVariableSource callback) {
        this.callback = callback;
    }

    public static Functions.ThrowingConsumer create(Sources.Dynamic.DyVariableSource callback) {
        return new SkuErrorHandler(callback);
    }

    @Override
    public void accept(Object value) {
        // The stored source goes first, then the value, which must be a Throwable.
        SkuHandler.access$14300(callback, (Throwable) value);
    }
}
