// Stand-in for the try-on library's live camera pipeline and renderer (the vendor's native code:
// face tracking on camera frames, drawing the effects onto the CameraView, encoding video). It
// tracks, draws and records nothing: it counts the frames it is sent, keeps the camera geometry
// and the effects it is handed, always reports no face, and refuses to record.
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LiveCameraRenderer {
    private final Object view;
    private final List<Object> effects = new ArrayList<>();
    private volatile long frameCount;
    private volatile boolean frontFacing;
    private volatile int cameraOrientation;
    private volatile int previewWidth;
    private volatile int previewHeight;
    private volatile boolean running;
    private volatile boolean released;

    public LiveCameraRenderer(Object view) {
        this.view = view;
    }

    public Object getView() {
        return view;
    }

    public void onCameraOpened(boolean frontFacing, int orientation, int width, int height) {
        this.frontFacing = frontFacing;
        this.cameraOrientation = orientation;
        this.previewWidth = width;
        this.previewHeight = height;
    }

    /** Takes one camera frame (NV21). Nothing is tracked or drawn. */
    public void processFrame(byte[] nv21, int width, int height, int rotation, long timestampUs) {
        if (!released) {
            frameCount++;
        }
    }

    public long getFrameCount() {
        return frameCount;
    }

    public int getFaceCount() {
        return 0;
    }

    public List<RectF> getFaceRects() {
        return Collections.emptyList();
    }

    public synchronized void setEffects(List<?> applied, boolean clearOthers) {
        if (clearOthers) {
            effects.clear();
        }
        effects.addAll(applied);
    }

    public synchronized List<Object> getEffects() {
        return new ArrayList<>(effects);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    /** Video is encoded from the rendered frames; with nothing rendered there is nothing to record. */
    public void startRecording(String path, int frameWidth, int frameHeight, int videoWidth, int videoHeight) {
        throw new UnsupportedOperationException("The renderer stand-in records no video.");
    }

    public void stopRecording() {
    }

    public synchronized void release() {
        released = true;
        running = false;
        effects.clear();
    }
}
