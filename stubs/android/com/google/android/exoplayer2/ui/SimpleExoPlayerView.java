/*
 * Stand-in for ExoPlayer's SimpleExoPlayerView (Maven Central serves only ExoPlayer releases that no
 * longer have it): the surface frame that the player draws into, with the resize mode, controller
 * switch and controller timeout that the app sets. No player is attached here.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SimpleExoPlayerView extends FrameLayout {

    private int resizeMode;
    private boolean useController = true;
    private int controllerShowTimeoutMs = 5000;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public int getControllerShowTimeoutMs() {
        return controllerShowTimeoutMs;
    }
}
