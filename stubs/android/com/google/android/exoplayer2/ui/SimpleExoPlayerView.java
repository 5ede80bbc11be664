/*
 * Stand-in for ExoPlayer's SimpleExoPlayerView (Maven Central serves only ExoPlayer releases that no
 * longer have it): the surface frame that the player draws into, with the resize mode, controller
 * switch and controller timeout that the app sets. A player set on it draws its video into a
 * surface view that fills the frame; no controller is drawn.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {

    private int resizeMode;
    private boolean useController = true;
    private int controllerShowTimeoutMs = 5000;
    private SimpleExoPlayer player;
    private SurfaceView surfaceView;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(@Nullable SimpleExoPlayer player) {
        if (this.player != null) {
            this.player.clearVideoSurfaceView(surfaceView);
        }
        this.player = player;
        if (player != null) {
            if (surfaceView == null) {
                surfaceView = new SurfaceView(getContext());
                addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            player.setVideoSurfaceView(surfaceView);
        }
    }

    @Nullable
    public SimpleExoPlayer getPlayer() {
        return player;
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
