/*
 * Defers an apply call: nothing runs at creation, and only when call runs are the id, callback,
 * image source and client passed to ApplyEffectUtility.access$4700, whose result call returns.
 * This lets the work run later on whatever executes the Callable.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;

import java.util.concurrent.Callable;

/**
 * Callable that hands an id, callback and image source to the apply utility.
 */
final class ImageApplyCallable implements Callable {
    private final String imageId;
    private final MakeupCam.DownloadAndApplyCallback callback;
    private final Configuration.ImageSource imageSource;
    private final TaskCancelable internalClient;

    private ImageApplyCallable(String imageId, MakeupCam.DownloadAndApplyCallback callback,
                               Configuration.ImageSource imageSource, TaskCancelable internalClient) {
        this.imageId = imageId;
        this.callback = callback;
        this.imageSource = imageSource;
        this.internalClient = internalClient;
    }

    public static Callable create(String imageId, MakeupCam.DownloadAndApplyCallback callback,
                                  Configuration.ImageSource imageSource, TaskCancelable internalClient) {
        return new ImageApplyCallable(imageId, callback, imageSource, internalClient);
    }

    /**
     * call declares no checked exception, so the utility it calls cannot declare one either; only
     * unchecked failures can leave here.
     */
    @Override
    public Object call() {
        return ApplyEffectUtility.access$4700(imageId, callback, imageSource, internalClient);
    }
}
