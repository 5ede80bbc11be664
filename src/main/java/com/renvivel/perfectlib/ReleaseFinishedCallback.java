package com.renvivel.perfectlib;

import com.google.common.util.concurrent.FutureCallback;

/** Tells the app that the release has ended; a failed release is still a finished one. */
final class ReleaseFinishedCallback implements FutureCallback<Object> {
    private final PerfectLib.ReleaseCallback callback;

    ReleaseFinishedCallback(PerfectLib.ReleaseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        callback.onReleased();
    }

    @Override
    public void onFailure(Throwable t) {
        callback.onReleased();
    }
}
