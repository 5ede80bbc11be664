/*
 * Defers updateVertexBuffers to whichever thread runs it; LightingInfo queues it so it runs on the
 * GL thread.
 */
package com.torletro.clgpuimage;

class UpdateCoordsTask implements Runnable {
    final LightingInfo renderer;

    UpdateCoordsTask(LightingInfo LightingInfo) {
        renderer = LightingInfo;
    }

    @Override
    public void run() {
        renderer.updateVertexBuffers();
    }
}
