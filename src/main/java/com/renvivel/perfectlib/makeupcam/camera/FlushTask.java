/*
 * A shared stateless Runnable that calls MakeupCamera.CameraFaceProcessor.flush() when run;
 * create() always returns the same instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class FlushTask implements Runnable {
    private static final FlushTask INSTANCE = new FlushTask();

    private FlushTask() {
        // singleton
    }

    public static Runnable create() {
        return FlushTask.INSTANCE;
    }

    @Override
    public void run() {
        MakeupCamera.CameraFaceProcessor.flush();
    }
}
