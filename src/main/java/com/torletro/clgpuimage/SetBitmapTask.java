/*
 * Uploads a bitmap into the renderer's outputTexture on the GL thread, records its size as the
 * frame size and rebuilds coordinates and viewports.
 */
package com.torletro.clgpuimage;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable {
    final LightingInfo renderer;
    final Bitmap bitmap;
    final boolean flag;

    SetBitmapTask(LightingInfo LightingInfo, Bitmap bitmap2, boolean z) {
        renderer = LightingInfo;
        bitmap = bitmap2;
        flag = z;
    }

    @Override
    public void run() {
        Bitmap bitmap2 = null;
        // Odd widths are padded to an even width before upload.
        if (bitmap.getWidth() % 2 == 1) {
            bitmap2 = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() + 1, bitmap.getHeight(), false);
        }
        // Reuses the current outputTexture id; the padded copy is recycled right after upload.
        renderer.outputTexture = YuvTextures.loadBitmapTexture(bitmap2 != null ? bitmap2 : bitmap, renderer.outputTexture, flag);
        if (bitmap2 != null) {
            bitmap2.recycle();
        }
        // The original size is recorded: a 101x50 bitmap uploads as 102x50 but sets the frame size
        // to 101x50.
        renderer.frameWidth = bitmap.getWidth();
        renderer.frameHeight = bitmap.getHeight();
        renderer.updateVertexBuffers();
    }
}
