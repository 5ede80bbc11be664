/*
 * A Runnable that holds a FrameListener, a FrameResult and an index, and calls onFrame with the
 * result and index when run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

/**
 * 通知回呼的Task.
 */
class ListenerNotifyTask implements Runnable {
    final MakeupCamera.FrameListener listener;
    final MakeupCamera.FrameResult result;
    final int index;

    ListenerNotifyTask(MakeupCamera.FrameListener listener, MakeupCamera.FrameResult result, int index) {
        this.listener = listener;
        this.result = result;
        this.index = index;
    }

    @Override
    public void run() {
        listener.onFrame(result, index);
    }
}
