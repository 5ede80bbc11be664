/*
 * Runnable that deletes the renderer's output texture with GLES20 and stores -1 (0xFFFFFFFF) as
 * its id, so the bitmap draw path skips it afterwards.
 */
package com.torletro.clgpuimage;

import android.opengl.GLES20;

class DeleteTextureTask implements Runnable {
    final LightingInfo renderer;

    DeleteTextureTask(LightingInfo LightingInfo) {
        renderer = LightingInfo;
    }

    @Override
    public void run() {
        GLES20.glDeleteTextures(1, new int[] {renderer.outputTexture}, 0);
        renderer.outputTexture = 0xFFFFFFFF;
    }
}
