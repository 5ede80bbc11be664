/*
 * Adapts an error handler for SkuHandler: each Throwable it receives is passed with the
 * update-check callback fixed at creation to SkuHandler.access$17100.
 */
package com.renvivel.perfectlib;

/**
 * Consumer for check update errors.
 */
final class CheckUpdateErrorConsumer implements Functions.ThrowingConsumer {
    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private CheckUpdateErrorConsumer(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static Functions.ThrowingConsumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new CheckUpdateErrorConsumer(callback);
    }

    @Override
    public void accept(Object value) {
        // The cast lets only a Throwable or null reach the handler; any other value throws
        // ClassCastException here.
        SkuHandler.access$17100(callback, (Throwable) value);
    }
}
