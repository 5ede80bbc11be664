package com.renvivel.perfectlib;

/**
 * Runnable that hands a video callback and a time value to the helper.
 */
final class VideoTimeRunnable implements Runnable {
    private final MakeupCam.VideoCallback callback;
    /**
     * Captured at creation, not read when run executes, so a delayed run still passes this value.
     */
    private final long time;

    private VideoTimeRunnable(MakeupCam.VideoCallback callback, long time) {
        this.callback = callback;
        this.time = time;
    }

    public static Runnable create(MakeupCam.VideoCallback callback, long time) {
        return new VideoTimeRunnable(callback, time);
    }

    @Override
    public void run() {
        VideoCallbackHelper.access$4000(callback, time);
    }
}
