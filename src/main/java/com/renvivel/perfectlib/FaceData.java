package com.renvivel.perfectlib;

import android.graphics.Rect;

import com.renvivel.annotation.proguard.Keep;

/** A face found by {@link PhotoMakeup#detectFace}; pass it to {@link PhotoMakeup#setFace}. */
@Keep
public final class FaceData {
    /** Where the face is in the photo, in photo pixels. */
    public final Rect faceRect;

    FaceData(Rect faceRect) {
        this.faceRect = new Rect(faceRect);
    }
}
