/*
 * A Runnable that binds a SessionListener to one FrameResult and an index, and passes both to
 * onSession when run, so the callback fires on the executing thread. Instances come only from
 * create.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class QualityTask implements Runnable {
    private final MakeupCamera.SessionListener listener;
    private final MakeupCamera.FrameResult result;
    private final int index;

    private QualityTask(MakeupCamera.SessionListener listener, MakeupCamera.FrameResult result, int index) {
        this.listener = listener;
        this.result = result;
        this.index = index;
    }

    public static Runnable create(MakeupCamera.SessionListener listener, MakeupCamera.FrameResult result, int index) {
        return new QualityTask(listener, result, index);
    }

    @Override
    public void run() {
        listener.onSession(result, index);
    }
}
