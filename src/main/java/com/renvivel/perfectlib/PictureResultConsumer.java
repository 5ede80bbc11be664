/*
 * Delivers each CameraCapture.Picture it receives, with the callback fixed at creation, to
 * MakeupCamInternal.access$6400.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraCapture;

/**
 * Picture callback result consumer.
 */
final class PictureResultConsumer implements Functions.ThrowingConsumer {
    private final MakeupCam.PictureCallback callback;

    private PictureResultConsumer(MakeupCam.PictureCallback callback) {
        this.callback = callback;
    }

    public static Functions.ThrowingConsumer create(MakeupCam.PictureCallback callback) {
        return new PictureResultConsumer(callback);
    }

    @Override
    public void accept(Object value) {
        // A value of another type fails the cast with ClassCastException before the callback is
        // reached.
        MakeupCamInternal.access$6400(callback, (CameraCapture.Picture) value);
    }
}
