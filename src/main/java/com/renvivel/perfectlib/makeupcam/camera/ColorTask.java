/*
 * A Runnable that holds a ColorListener, a FrameResult and a ColorInfo, and calls listener.onColor
 * with them when run. The index argument is always the fixed value 0, so the callback can be
 * queued and run later on any thread.
 */
package com.renvivel.perfectlib.makeupcam.camera;

/**
 * 通知回呼的Task.
 */
class ColorTask implements Runnable {
    final MakeupCamera.ColorListener listener;
    final MakeupCamera.FrameResult result;
    final makeupdata.MakeupTemplate.ColorInfo color;

    ColorTask(MakeupCamera.ColorListener listener, MakeupCamera.FrameResult result, makeupdata.MakeupTemplate.ColorInfo color) {
        this.listener = listener;
        this.result = result;
        this.color = color;
    }

    @Override
    public void run() {
        listener.onColor(result, 0, color);
    }
}
