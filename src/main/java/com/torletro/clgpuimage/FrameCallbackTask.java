/*
 * Runnable that hands one VideoFrame to a result callback; LightingInfo runs it on the render
 * thread just before that frame is converted and drawn.
 */
package com.torletro.clgpuimage;

class FrameCallbackTask implements Runnable {
    final LightingInfo.Callback2 callback;
    final LightingInfo.VideoFrame frame;

    FrameCallbackTask(LightingInfo LightingInfo, LightingInfo.Callback2 callback2, LightingInfo.VideoFrame videoFrame) {
        callback = callback2;
        frame = videoFrame;
    }

    @Override
    public void run() {
        callback.onResult(frame);
    }
}
