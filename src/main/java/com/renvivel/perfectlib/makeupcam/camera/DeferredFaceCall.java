/*
 * Wraps one call to a face processor's handleFrameResult as a Runnable. create captures the
 * processor, the frame result and the index, and run forwards them unchanged, so the call happens
 * only when the holder of the Runnable runs it.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class DeferredFaceCall implements Runnable {
    private final LiveMakeupCtrl.CameraFaceProcessor processor;
    private final LiveMakeupCtrl.FrameResult frameResult;
    private final int frameIndex;

    private DeferredFaceCall(LiveMakeupCtrl.CameraFaceProcessor cameraFaceProcessor, LiveMakeupCtrl.FrameResult frameResult, int i) {
        this.processor = cameraFaceProcessor;
        this.frameResult = frameResult;
        this.frameIndex = i;
    }

    /**
     * The constructor is private, so this factory is the only way to build one; each call returns
     * a new instance.
     */
    public static Runnable create(LiveMakeupCtrl.CameraFaceProcessor cameraFaceProcessor, LiveMakeupCtrl.FrameResult frameResult, int i) {
        return new DeferredFaceCall(cameraFaceProcessor, frameResult, i);
    }

    @Override // java.lang.Runnable
    public void run() {
        this.processor.handleFrameResult(this.frameResult, this.frameIndex);
    }
}
