/*
 * Wraps a GetListCallback in a Runnable so it can be posted for later; run passes the callback to
 * LookHandler.access$4600 and does nothing else.
 */
package com.renvivel.perfectlib;

/**
 * Callback runnable for the look list.
 */
final class LookCallbackRunnable implements Runnable {
    private final LookHandler.GetListCallback callback;

    private LookCallbackRunnable(LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(LookHandler.GetListCallback callback) {
        return new LookCallbackRunnable(callback);
    }

    @Override
    public void run() {
        LookHandler.access$4600(callback);
    }
}
