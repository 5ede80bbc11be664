/*
 * Runs on the GL thread after a frame size change: deletes the current Y and UV plane textures and
 * marks them -1. It then passes the new frame size to the converter under bufferLock and rebuilds
 * coordinates and viewports.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

class ResetTexturesTask implements Runnable {
    final LightingInfo renderer;

    ResetTexturesTask(LightingInfo LightingInfo) {
        renderer = LightingInfo;
    }

    @Override
    public void run() {
        if (renderer.yTexture != 0xFFFFFFFF) {
            GLES20.glDeleteTextures(1, new int[] {renderer.yTexture}, 0);
            renderer.yTexture = 0xFFFFFFFF;
        }
        if (renderer.uvTexture != 0xFFFFFFFF) {
            GLES20.glDeleteTextures(1, new int[] {renderer.uvTexture}, 0);
            renderer.uvTexture = 0xFFFFFFFF;
        }
        synchronized (renderer.bufferLock) {
            renderer.yuvConverter.onFrameSizeChanged(renderer.frameWidth, renderer.frameHeight);
        }
        renderer.updateVertexBuffers();
    }
}
