package com.renvivel.perfectlib;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

/** Starts the release chain once the running init has ended, whether it failed or not. */
final class ReleaseAfterInitCallback implements FutureCallback<Object> {
    private final SettableFuture<Object> future;

    ReleaseAfterInitCallback(SettableFuture<Object> future) {
        this.future = future;
    }

    @Override
    public void onSuccess(Object result) {
        PerfectLib.chainToFuture(future);
    }

    @Override
    public void onFailure(Throwable t) {
        PerfectLib.chainToFuture(future);
    }
}
