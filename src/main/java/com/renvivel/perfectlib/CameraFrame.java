package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/** One camera preview frame (NV21 bytes) for {@link MakeupCam#sendCameraBuffer}. */
@Keep
public final class CameraFrame {
    final byte[] data;
    final int width;
    final int height;
    final boolean firstFrame;
    /** Degrees the frame is turned by; -1 means the camera orientation given in onCameraOpened. */
    int rotation = -1;

    public CameraFrame(byte[] data, int width, int height, boolean firstFrame) {
        this.data = check.ModelPathChecker.checkNotNull(data, "data can't be null");
        this.width = width;
        this.height = height;
        this.firstFrame = firstFrame;
    }

    /** Sets the orientation of this frame in degrees (0, 90, 180 or 270). */
    public void setFrameOrientation(int degrees) {
        this.rotation = degrees;
    }
}
