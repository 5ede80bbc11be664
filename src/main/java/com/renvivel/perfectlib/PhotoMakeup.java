package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.common.collect.ImmutableList;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.engine.PhotoRenderer;
import com.renvivel.perfectlib.exceptions.DetectFailedException;
import com.renvivel.perfectlib.exceptions.MultipleInstancesException;
import com.renvivel.perfectlib.internal.TaskCanceledException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import check.ModelPathChecker;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import util.Logger;

/**
 * Try-on on a still photo: detect the faces once, choose one with setFace, then apply SKUs or
 * effect ids; each apply returns the photo with the effects drawn. Only one MakeupCam or
 * PhotoMakeup may exist at a time. Requests are made on the main thread and their callbacks run
 * on the main thread.
 */
@Keep
public final class PhotoMakeup {
    private static final String TAG = "PhotoMakeup";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    private final List<FaceData> detectedFaces = new ArrayList<>();
    /** Set by a successful detectFace; detection runs once per instance. */
    private Bitmap photo;
    private boolean faceDetecting;
    private FaceData face;
    /** The effects drawn by the last apply; a later apply keeps those of kinds it does not apply. */
    private volatile List<ApplyEffectUtility.ApplySkuInfo> applied = ImmutableList.of();

    private PhotoMakeup() {
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
        synchronized (PerfectLib.activeObjects) {
            if (!PerfectLib.activeObjects.isEmpty()) {
                throw new MultipleInstancesException();
            }
            PerfectLib.activeObjects.add(this);
        }
    }

    public static PhotoMakeup create() {
        PerfectLib.assertMainThread();
        return new PhotoMakeup();
    }

    /**
     * Finds the faces in the photo. Runs once per instance; a success with no face still ends
     * detection for this instance.
     */
    public void detectFace(Bitmap bitmap, DetectFaceCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(bitmap, "bitmap can't be null");
        final DetectFaceCallback nonNull = callback == null ? DetectFaceCallback.NOP : callback;
        final boolean[] started = {false};
        disposables.add(Single.fromCallable(() -> {
                    if (photo != null) {
                        throw new IllegalStateException("Face already detected.");
                    }
                    if (faceDetecting) {
                        throw new IllegalStateException("Face is detecting.");
                    }
                    faceDetecting = true;
                    started[0] = true;
                    return bitmap;
                })
                .observeOn(Schedulers.io())
                .map(PhotoRenderer::detectFaces)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rects -> {
                    photo = bitmap;
                    faceDetecting = false;
                    for (Rect rect : rects) {
                        detectedFaces.add(new FaceData(rect));
                    }
                    Logger.debug(TAG, "detectFace success, faces=" + detectedFaces.size());
                    nonNull.onSuccess(ImmutableList.copyOf(detectedFaces));
                }, e -> {
                    Logger.error(TAG, "detectFace failed", e);
                    if (started[0]) {
                        faceDetecting = false;
                    }
                    nonNull.onFailure(new DetectFailedException(e));
                }));
    }

    /**
     * Chooses the face the effects are drawn on. Only a face returned by detectFace is taken, and
     * only once per instance; otherwise false.
     */
    public boolean setFace(FaceData faceData) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        if (face != null) {
            Logger.info(TAG, "Face already set.");
            return false;
        }
        if (!detectedFaces.contains(faceData)) {
            Logger.info(TAG, "Unknown face data.");
            return false;
        }
        face = faceData;
        return true;
    }

    /** Applies the SKUs to the photo; effects of other kinds stay. */
    public void apply(List<VtoSetting> settings, EffectConfig config, ApplyCallback callback) {
        ModelPathChecker.checkNotNull(settings, "vtoSettings can't be null");
        ModelPathChecker.checkNotNull(config, "effectConfig can't be null");
        applyResolved(ImmutableList.copyOf(settings), false, callback, "apply");
    }

    /** Applies the effects to the photo; with fromScratch the effects applied before are dropped. */
    public void applyEffectIds(List<EffectId> ids, boolean fromScratch, ApplyCallback callback) {
        ModelPathChecker.checkNotNull(ids, "effectIds can't be null");
        applyResolved(EffectSettings.fromEffectIds(ids), fromScratch, callback, "applyEffectIds");
    }

    private void applyResolved(List<VtoSetting> settings, boolean fromScratch, ApplyCallback callback, String label) {
        checkApplyPreconditions();
        final ApplyCallback nonNull = callback == null ? ApplyCallback.NOP : callback;
        final int taskSn = applyTaskSn.incrementAndGet();
        final Bitmap source = photo;
        final Rect faceRect = face.faceRect;
        Logger.info(TAG, "[" + label + "] " + settings);
        disposables.add(EffectSettings.resolve(settings)
                .map(infos -> {
                    if (taskSn != applyTaskSn.get()) {
                        throw new TaskCanceledException("A newer request replaced this one.");
                    }
                    final List<ApplyEffectUtility.ApplySkuInfo> effects = new ArrayList<>(fromScratch ? ImmutableList.of() : applied);
                    effects.removeIf(old -> infos.stream().anyMatch(info -> info.getBeautyMode() == old.getBeautyMode()));
                    effects.addAll(infos);
                    final Bitmap result = PhotoRenderer.render(source, faceRect, effects);
                    applied = effects;
                    return result;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                    Logger.info(TAG, "[" + label + "] success");
                    nonNull.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug(TAG, "[" + label + "] task canceled.", e);
                    } else {
                        Logger.error(TAG, "[" + label + "] failed", e);
                        nonNull.onFailure(e);
                    }
                }));
    }

    /** Effects are drawn only on a detected photo with a chosen face. */
    private void checkApplyPreconditions() {
        PerfectLib.assertMainThread();
        checkNotReleased();
        if (photo == null) {
            throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
        }
        if (face == null) {
            throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
        }
    }

    /** Releases the instance; a second call waits for the same release. */
    public void release(ReleaseCallback callback) {
        PerfectLib.assertMainThread();
        ModelPathChecker.checkNotNull(callback, "releaseCallback can't be null");
        final Single<String> task = Single.fromCallable(() -> {
                    disposables.dispose();
                    PerfectLib.activeObjects.remove(this);
                    return TAG;
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> {
                    Logger.error(TAG, "release failed", e);
                    return TAG;
                }).cache();
        if (releaseTask.compareAndSet(null, task)) {
            // Cleared on the main thread, where detectFace and setFace read them.
            detectedFaces.clear();
            photo = null;
            face = null;
        } else {
            Logger.info(TAG, "Listen to existed release task.");
        }
        releaseTask.get().observeOn(AndroidSchedulers.mainThread()).subscribe(tag -> callback.onReleased());
    }

    private void checkNotReleased() {
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    @Keep
    public interface DetectFaceCallback {
        DetectFaceCallback NOP = new DetectFaceCallback() {
            @Override
            public void onSuccess(List<FaceData> faces) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        };

        void onSuccess(List<FaceData> faces);

        void onFailure(Throwable error);
    }

    @Keep
    public interface ApplyCallback {
        ApplyCallback NOP = new ApplyCallback() {
            @Override
            public void onSuccess(Bitmap result) {
            }

            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void progress(double progress) {
            }
        };

        void onSuccess(Bitmap result);

        void onFailure(Throwable error);

        /** Download progress of the SKUs being applied, from 0 to 1. */
        void progress(double progress);
    }

    @Keep
    public interface ReleaseCallback {
        void onReleased();
    }
}
