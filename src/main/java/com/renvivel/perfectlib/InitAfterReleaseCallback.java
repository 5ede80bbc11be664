/*
 * Waits on the release future and then runs the init pipeline with the loader, future,
 * configuration and callback kept at construction.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.SettableFuture;

/** Starts the init pipeline once the pending release has ended, whether it failed or not. */
final class InitAfterReleaseCallback implements FutureCallback<Object> {
    private final PerfectLib.ModelLoader loader;
    private final SettableFuture<Object> future;
    private final Configuration configuration;
    private final PerfectLib.InitialCallbackWrapper callback;

    InitAfterReleaseCallback(PerfectLib.ModelLoader loader, SettableFuture<Object> future, Configuration configuration,
            PerfectLib.InitialCallbackWrapper callback) {
        this.loader = loader;
        this.future = future;
        this.configuration = configuration;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        PerfectLib.runInitPipeline(loader, future, configuration, callback);
    }

    @Override
    public void onFailure(Throwable t) {
        // A failed release does not stop init: both outcomes make the same call, and the release
        // result or error is dropped.
        PerfectLib.runInitPipeline(loader, future, configuration, callback);
    }
}
