/*
 * Runs a request's process() and returns that same request, so the future wrapping this callable
 * completes with the processed request.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.concurrent.Callable;

class RequestCallable implements Callable {

    final LiveMakeupCtrl.Request request;

    RequestCallable(LiveMakeupCamera camera, LiveMakeupCtrl.Request request) {
        this.request = request;
    }

    @Override
    public Object call() {
        return execute();
    }

    public LiveMakeupCtrl.Request execute() {
        request.process();
        return request;
    }

}
