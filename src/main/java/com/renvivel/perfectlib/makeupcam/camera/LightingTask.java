/*
 * A Runnable that binds a LightingListener to one FrameResult and an index, and forwards both to
 * onLighting when run, so the callback fires on whatever thread executes it. Instances come only
 * from create.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class LightingTask implements Runnable {
    private final MakeupCamera.LightingListener listener;
    private final MakeupCamera.FrameResult result;
    private final int index;

    private LightingTask(MakeupCamera.LightingListener listener, MakeupCamera.FrameResult result, int index) {
        this.listener = listener;
        this.result = result;
        this.index = index;
    }

    public static Runnable create(MakeupCamera.LightingListener listener, MakeupCamera.FrameResult result, int index) {
        return new LightingTask(listener, result, index);
    }

    @Override
    public void run() {
        listener.onLighting(result, index);
    }
}
