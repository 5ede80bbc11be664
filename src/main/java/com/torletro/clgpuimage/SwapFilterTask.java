/*
 * Replaces the renderer's filter on the GL thread: destroys the old one, initializes the new one,
 * gives it the scale type and sizes it for the current mode, then tells the filter listener.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

class SwapFilterTask implements Runnable {
    final LightingInfo renderer;
    final GpuFilter newFilter;

    SwapFilterTask(LightingInfo LightingInfo, GpuFilter gpuFilter) {
        renderer = LightingInfo;
        newFilter = gpuFilter;
    }

    @Override
    public void run() {
        final GpuFilter oldFilter = renderer.filter;
        renderer.filter = newFilter;
        // The old filter is destroyed before the new one is initialized; a null old filter is
        // skipped.
        if (oldFilter != null) {
            oldFilter.destroy();
        }
        renderer.filter.init();
        renderer.filter.setScaleType(renderer.scaleType);
        // The new program is made current before the filter is sized.
        GLES20.glUseProgram(renderer.filter.getProgram());
        // Camera YUV modes size the filter to the rotated frame, e.g. 640x480 at 90 degrees gives
        // 480x640; the size is read under bufferLock because getLightingInfo writes it.
        if (renderer.scaleType == DefaultSkinToneListener.ScaleType.CENTER_CROP_CAMERA_YUV_BUFFER ||
                renderer.scaleType == DefaultSkinToneListener.ScaleType.CENTER_INSIDE_CAMERA_YUV_BUFFER ||
                renderer.scaleType == DefaultSkinToneListener.ScaleType.FIT_XY_CAMERA_YUV_BUFFER) {
            synchronized (renderer.bufferLock) {
                if (renderer.rotation == Rotation.ROTATION_270 || renderer.rotation == Rotation.ROTATION_90) {
                    renderer.filter.onSizeChanged(renderer.frameHeight, renderer.frameWidth);
                } else {
                    renderer.filter.onSizeChanged(renderer.frameWidth, renderer.frameHeight);
                }
            }
        } else {
            // Other modes size the filter to the surface and pass the output size.
            renderer.filter.onSizeChanged(renderer.surfaceWidth, renderer.surfaceHeight);
            renderer.filter.setOutputSize(renderer.outputWidth, renderer.outputHeight);
        }
        if (renderer.filterListener != null) {
            renderer.filterListener.onFilterChanged(newFilter);
        }
    }
}
