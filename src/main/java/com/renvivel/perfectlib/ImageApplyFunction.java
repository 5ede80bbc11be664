/*
 * Continues an image apply once a MakeupRecord is available: apply casts the input and passes it,
 * with the client, callback, cache strategy and image source fixed at creation, to
 * ApplyEffectUtility.access$9100, returning that result. The four captured values stay the same
 * for every record fed through one instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupRecord;

/**
 * Function for image apply.
 */
final class ImageApplyFunction implements Functions.ThrowingFunction {
    private final TaskCancelable internalClient;
    private final MakeupCam.DownloadAndApplyCallback callback;
    private final DownloadCacheStrategy cacheStrategy;
    private final Configuration.ImageSource imageSource;

    private ImageApplyFunction(TaskCancelable internalClient,
                               MakeupCam.DownloadAndApplyCallback callback,
                               DownloadCacheStrategy cacheStrategy,
                               Configuration.ImageSource imageSource) {
        this.internalClient = internalClient;
        this.callback = callback;
        this.cacheStrategy = cacheStrategy;
        this.imageSource = imageSource;
    }

    public static Functions.ThrowingFunction create(TaskCancelable internalClient,
                                          MakeupCam.DownloadAndApplyCallback callback,
                                          DownloadCacheStrategy cacheStrategy,
                                          Configuration.ImageSource imageSource) {
        return new ImageApplyFunction(internalClient, callback, cacheStrategy, imageSource);
    }

    @Override
    public Object apply(Object value) {
        // A null record passes the cast unchanged; a value of another type throws
        // ClassCastException before the utility runs.
        return ApplyEffectUtility.access$9100(internalClient, callback, cacheStrategy, imageSource,
            (MakeupRecord) value);
    }
}
