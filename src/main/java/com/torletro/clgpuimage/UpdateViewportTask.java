/*
 * Recomputes sizes after a scale type change. Camera YUV modes go through updateViewport, which
 * resizes the filter and converter and recomputes the render viewport; other modes size the filter
 * to the surface and set a full-surface GL viewport.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

class UpdateViewportTask implements Runnable {
    final LightingInfo renderer;

    UpdateViewportTask(LightingInfo LightingInfo) {
        renderer = LightingInfo;
    }

    @Override
    public void run() {
        if (renderer.scaleType == DefaultSkinToneListener.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER ||
                renderer.scaleType == DefaultSkinToneListener.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER ||
                renderer.scaleType == DefaultSkinToneListener.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            renderer.updateViewport();
        } else {
            // A null filter is skipped, but the viewport is still set.
            if (renderer.filter != null) {
                renderer.filter.onSizeChanged(renderer.surfaceWidth, renderer.surfaceHeight);
                renderer.filter.setOutputSize(renderer.outputWidth, renderer.outputHeight);
            }
            GLES20.glViewport(0, 0, renderer.surfaceWidth, renderer.surfaceHeight);
        }
    }
}
