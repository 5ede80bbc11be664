/*
 * Passes the init future's outcome to the wrapper given at construction: success calls
 * notifyInitialized, and failure hands the error to notifyFailure.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.FutureCallback;

/** Reports the end of init to the app's callback. */
final class InitFinishedCallback implements FutureCallback<Object> {
    private final PerfectLib.InitialCallbackWrapper callback;

    InitFinishedCallback(PerfectLib.InitialCallbackWrapper callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.notifyInitialized();
    }

    @Override
    public void onFailure(Throwable t) {
        callback.notifyFailure(t);
    }
}
