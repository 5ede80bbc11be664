/*
 * Forwards each Throwable it receives, together with the SyncServerCallback fixed at creation, to
 * SkuHandler.access$7200, so one instance serves one callback.
 */
package com.renvivel.perfectlib;

/**
 * Consumer for callback errors.
 */
final class SyncServerErrorConsumer implements Functions.ThrowingConsumer {
    private final SkuHandler.SyncServerCallback callback;

    private SyncServerErrorConsumer(SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static Functions.ThrowingConsumer create(SkuHandler.SyncServerCallback callback) {
        return new SyncServerErrorConsumer(callback);
    }

    @Override
    public void accept(Object value) {
        SkuHandler.access$7200(callback, (Throwable) value);
    }
}
