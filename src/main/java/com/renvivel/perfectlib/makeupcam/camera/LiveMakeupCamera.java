/*
 * Connects a GL view to the live makeup pipeline. Each request is wrapped in a RequestCallable
 * inside a ListenableFutureTask and queued with the view's queueEvent. Processing runs wherever
 * the view runs its queued events, and the returned future completes with the same request once
 * process() returns. The renderer and controller are built once, in the constructor.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.torletro.clgpuimage.GPUImage;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

public class LiveMakeupCamera implements CameraHost {
    private final FilterResultReceiver renderer;
    private final LiveMakeupCtrl controller;
    private final BaseProfileViewModel glView;

    public LiveMakeupCamera(BaseProfileViewModel view, CLMakeupLiveFilter filter, LiveMakeupCtrl.Callback callback) {
        this.glView = view;
        this.renderer = new FilterResultReceiver(this, filter, callback);
        // Has to follow the renderer's construction, since the controller is created from it.
        this.controller = renderer.createController();
    }

    @Override
    public BaseProfileViewModel getView() {
        return glView;
    }

    public ListenableFuture<LiveMakeupCtrl.Request> submitRequest(final LiveMakeupCtrl.Request request) {
        return enqueueRequest(null, request);
    }

    public ListenableFuture<LiveMakeupCtrl.Request> enqueueRequest(final Class<?> targetClass, final LiveMakeupCtrl.Request request) {
        ListenableFutureTask<LiveMakeupCtrl.Request> future = ListenableFutureTask.create(createTask(request));
        // The future is returned before the task runs; callers wait on or listen to it instead of
        // reading the request directly.
        post(future);
        return future;
    }

    public void post(Runnable r) {
        glView.queueEvent(r);
    }

    public GPUImage getGpuImage() {
        return glView.getGPUImage();
    }

    public Callable<LiveMakeupCtrl.Request> createTask(final LiveMakeupCtrl.Request request) {
        return new RequestCallable(this, request);
    }

    public FilterResultReceiver getRenderer() {
        return renderer;
    }

    public LiveMakeupCtrl getController() {
        return controller;
    }
}
