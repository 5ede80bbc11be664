package com.renvivel.perfectlib;

import android.graphics.RectF;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.exceptions.MultipleInstancesException;
import com.renvivel.perfectlib.internal.TaskCanceledException;
import com.renvivel.perfectlib.makeupcam.camera.LiveCameraRenderer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.AppContextHolder;
import check.ModelPathChecker;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import util.Logger;

/**
 * Live try-on on the camera preview. Create it with a {@link CameraView} after PerfectLib is
 * initialized, feed it the camera's frames, and apply SKUs or effect ids; the renderer draws the
 * preview with the effects into the view. Only one MakeupCam or PhotoMakeup may exist at a time.
 * Requests are made on the main thread (frames and recording on the camera thread) and their
 * callbacks run on the main thread.
 */
@Keep
public final class MakeupCam {
    private static final String TAG = "MakeupCam";

    private final LiveCameraRenderer renderer;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    /** Serial of the latest apply request; an older request that finishes later is dropped. */
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    private volatile int transitionDuration;
    private volatile int transitionOffset;

    private MakeupCam(CameraView view) {
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
        synchronized (PerfectLib.activeObjects) {
            if (!PerfectLib.activeObjects.isEmpty()) {
                throw new MultipleInstancesException();
            }
            PerfectLib.activeObjects.add(this);
        }
        try {
            renderer = new LiveCameraRenderer(view);
        } catch (Throwable e) {
            PerfectLib.activeObjects.remove(this);
            throw e;
        }
    }

    /** Creates the instance for the view; the callback runs on the main thread. */
    public static void create(CameraView view, CreateCallback callback) {
        PerfectLib.assertMainThread();
        ModelPathChecker.checkNotNull(view, "cameraView can't be null");
        ModelPathChecker.checkNotNull(callback, "createCallback can't be null");
        final MakeupCam camera;
        try {
            camera = new MakeupCam(view);
        } catch (RuntimeException e) {
            Logger.error(TAG, "create failed", e);
            AppContextHolder.post(() -> callback.onFailure(e));
            return;
        }
        AppContextHolder.post(() -> callback.onSuccess(camera));
    }

    /** Applies the SKUs; effects of other kinds stay. */
    public void apply(List<VtoSetting> settings, EffectConfig config, Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(settings, "vtoSettings can't be null");
        ModelPathChecker.checkNotNull(config, "effectConfig can't be null");
        applyResolved(ImmutableList.copyOf(settings), false, callback, "apply");
    }

    /** Applies the effects; with clearOthers the effects applied before are removed. */
    public void applyEffectIds(List<EffectId> ids, boolean clearOthers, Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(ids, "effectIds can't be null");
        applyResolved(EffectSettings.fromEffectIds(ids), clearOthers, callback, "applyEffectIds");
    }

    private void applyResolved(List<VtoSetting> settings, boolean clearOthers, Callback callback, String label) {
        final Callback nonNull = callback == null ? Callback.NOP : callback;
        final int taskSn = applyTaskSn.incrementAndGet();
        Logger.info(TAG, "[" + label + "] " + settings);
        disposables.add(EffectSettings.resolve(settings)
                .map(infos -> {
                    if (taskSn != applyTaskSn.get()) {
                        throw new TaskCanceledException("A newer request replaced this one.");
                    }
                    renderer.setEffects(infos, clearOthers);
                    return infos;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(infos -> {
                    Logger.info(TAG, "[" + label + "] succeed.");
                    nonNull.onSuccess();
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug(TAG, "[" + label + "] task canceled.", e);
                    } else {
                        Logger.error(TAG, "[" + label + "] failed.", e);
                        nonNull.onFailure(e);
                    }
                }));
    }

    /**
     * Sets how lipstick changes are faded in: over durationInMs, starting offset ms late. Applies
     * to requests started afterwards.
     */
    public void setLipstickTransition(int durationInMs, int offset) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        Preconditions.checkArgument(durationInMs >= 0, "durationInMS can't less than 0");
        transitionDuration = durationInMs;
        transitionOffset = offset;
    }

    /** Gives the renderer the camera's facing, sensor orientation and preview size. */
    public void onCameraOpened(boolean frontFacing, int orientation, int previewWidth, int previewHeight) {
        checkNotReleased();
        renderer.onCameraOpened(frontFacing, orientation, previewWidth, previewHeight);
    }

    /** Hands one preview frame to the renderer; call it on the camera thread. */
    public void sendCameraBuffer(CameraFrame frame) {
        PerfectLib.assertWorkerThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(frame, "frame can't be null");
        renderer.processFrame(frame.data, frame.width, frame.height, frame.rotation, System.nanoTime() / 1000L);
    }

    /**
     * The faces of the latest frame. Bit 0 of flags asks for their rectangles too (as fractions of
     * the frame); without it only the count is filled.
     */
    public FrameInfo getCurrentFrameInfo(int flags) {
        checkNotReleased();
        final FrameInfo info = new FrameInfo();
        info.faceCount = renderer.getFaceCount();
        if ((flags & 1) == 1) {
            info.faceRect = renderer.getFaceRects().toArray(new RectF[0]);
        }
        return info;
    }

    /**
     * Records the rendered preview to path. Failures, including when recording cannot start, go to
     * the callback on the main thread.
     */
    public void startRecording(String path, int frameWidth, int frameHeight, int videoWidth, int videoHeight, VideoCallback callback) {
        PerfectLib.assertWorkerThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(callback, "videoCallback can't be null.");
        try {
            renderer.startRecording(path, frameWidth, frameHeight, videoWidth, videoHeight);
        } catch (RuntimeException e) {
            Logger.error(TAG, "[startRecording] failed", e);
            AppContextHolder.post(() -> callback.onFailure(e));
        }
    }

    public void stopRecording() {
        PerfectLib.assertWorkerThread();
        checkNotReleased();
        renderer.stopRecording();
    }

    // The host's lifecycle: the renderer runs between onResumed and onPaused.

    public void onCreated() {
        checkNotReleased();
    }

    public void onStarted() {
        checkNotReleased();
    }

    public void onResumed() {
        checkNotReleased();
        renderer.setRunning(true);
    }

    public void onPaused() {
        checkNotReleased();
        renderer.setRunning(false);
    }

    public void onStopped() {
        checkNotReleased();
    }

    public void onDestroyed() {
        renderer.setRunning(false);
    }

    /**
     * Releases the instance; pending callbacks are dropped and a new MakeupCam or PhotoMakeup can
     * be created afterwards. A second call waits for the same release.
     */
    public void release(ReleaseCallback callback) {
        PerfectLib.assertMainThread();
        ModelPathChecker.checkNotNull(callback, "releaseCallback can't be null");
        final Single<String> task = Single.fromCallable(() -> {
                    disposables.dispose();
                    renderer.release();
                    PerfectLib.activeObjects.remove(this);
                    return TAG;
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> {
                    Logger.error(TAG, "release failed", e);
                    return TAG;
                }).cache();
        if (!releaseTask.compareAndSet(null, task)) {
            Logger.info(TAG, "Listen to existed release task.");
        }
        releaseTask.get().observeOn(AndroidSchedulers.mainThread()).subscribe(tag -> callback.onReleased());
    }

    private void checkNotReleased() {
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /** Faces in a frame: how many, and where (fractions of the frame). */
    @Keep
    public static final class FrameInfo {
        public int faceCount;
        public RectF[] faceRect = new RectF[0];
    }

    @Keep
    public interface CreateCallback {
        void onSuccess(MakeupCam makeupCam);

        void onFailure(Throwable error);
    }

    @Keep
    public interface Callback {
        Callback NOP = new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        };

        void onSuccess();

        void onFailure(Throwable error);
    }

    /** Progress of a look or SKU download that is applied when done, from 0 to 1. */
    @Keep
    public interface DownloadAndApplyCallback {
        void downloadProgress(double progress);
    }

    @Keep
    public interface VideoCallback {
        void onFailure(Throwable error);

        void onFrameEncoded(long encodedFrameIndex);
    }

    @Keep
    public interface ReleaseCallback {
        void onReleased();
    }
}
