/*
 * A Runnable that binds a FaceListener to one FrameResult and an index, and forwards both to
 * onFace when run. The face callback can then be handed to whatever executor runs it. Instances
 * are made only through create.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class FaceAnalysisTask implements Runnable {
    private final MakeupCamera.FaceListener listener;
    private final MakeupCamera.FrameResult result;
    private final int index;

    private FaceAnalysisTask(MakeupCamera.FaceListener listener, MakeupCamera.FrameResult result, int index) {
        this.listener = listener;
        this.result = result;
        this.index = index;
    }

    public static Runnable create(MakeupCamera.FaceListener listener, MakeupCamera.FrameResult result, int index) {
        return new FaceAnalysisTask(listener, result, index);
    }

    @Override
    public void run() {
        listener.onFace(result, index);
    }
}
