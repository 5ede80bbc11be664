package com.renvivel.perfectlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.renvivel.annotation.proguard.Keep;

/**
 * The surface the live try-on is drawn on. Hand it to {@link MakeupCam#create}; the renderer draws
 * the camera preview with the applied effects into it.
 */
@Keep
public class CameraView extends SurfaceView {
    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
