/*
 * Packs a callback and an error into a Runnable, so delivering the error can be handed to whatever
 * runs it; run passes both to MakeupCamInternal.access$4000.
 */
package com.renvivel.perfectlib;

/**
 * Callback runnable for error delivery.
 */
final class CallbackErrorRunnable implements Runnable {
    private final MakeupCam.Callback callback;
    private final Throwable error;

    private CallbackErrorRunnable(MakeupCam.Callback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(MakeupCam.Callback callback, Throwable error) {
        return new CallbackErrorRunnable(callback, error);
    }

    @Override
    public void run() {
        MakeupCamInternal.access$4000(callback, error);
    }
}
