/*
 * Turns makeup requests from the main thread into effects on a live camera, using RxJava chains
 * that run downloads on one download thread, apply effects on one apply thread, and report back on
 * the main thread. Each download or apply request takes a new value from the download and apply
 * serial counters. Later chain steps compare their captured value with the current one and throw
 * TaskCanceledException once a newer request has started; most subscribers only log that
 * exception. Reads of the current makeup (effect IDs, intensities, product IDs) run as tasks
 * posted to the camera and are built from the MakeupState singleton. Outputs built from EffectIds,
 * SKUs or looks are merged and passed to camera.apply. Only one instance may be live: release
 * stops the session, disposes every subscription and stores a cached release Single that any later
 * release call listens to.
 */
package com.renvivel.perfectlib;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.MultipleInstancesException;
import com.renvivel.perfectlib.internal.FaceContourHelper;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.internal.TaskCanceledException;
import com.renvivel.perfectlib.makeupcam.camera.AnimatedPayload;
import com.renvivel.perfectlib.makeupcam.camera.CameraSession;
import com.renvivel.perfectlib.makeupcam.camera.EyeShadowPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCamera;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.camera.MakeupState;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;
import com.renvivel.perfectlib.ymk.template.IntensityUtils;
import com.renvivel.perfectlib.ymk.template.PaletteRepository;
import com.renvivel.perfectlib.ymk.template.TemplateCache;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import app.AppContextHolder;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import check.ModelPathChecker;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import download.DownloadTask;
import eventfactory.EventItems;
import events.MakeupEvent;
import frames.Nv21Frames;
import futures.CompletableObservers;
import futures.FutureSingles;
import guids.GuidUtils;
import history.RecentUsage;
import makeup.BeautyMode;
import model.BeautySubType;
import model.Category;
import model.Template;
import products.ProductLookup;
import recording.VideoRecorder;
import reports.EffectReport;
import reports.LiveEffectReport;
import reports.LookSource;
import results.Results;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import db.Databases;
import text.Strings;
import threads.CallbackExecutor;
import threads.ThreadFactories;
import util.CollectionUtils;
import util.Logger;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Most fields are read and written without locks. The serial counters and releaseTask are atomics,
 * and the plugin map is guarded by its own monitor in setPlugin.
 */
final class MakeupCamInternal {
    /**
     * Modes in this set are built by buildPaletteEffect inside buildResultsForEffectGroup, taking
     * colors from the SKU's palette instead of the pattern-aware path of buildEffectFromId.
     */
    static final Set<BeautyMode> PALETTE_ONLY_MODES = ImmutableSet.of(BeautyMode.LIP_LINER);
    /**
     * Runs buildLookOutput for transformLook, so at most one look transform runs at a time and the
     * apply thread is not held by it.
     */
    private static final ExecutorService LOOK_TRANSFORM_EXECUTOR;
    /**
     * Set only by setCameraView when withFrameFilter is true; until then getFrameFilter returns
     * null.
     */
    private FrameFilter frameFilter;
    /**
     * Transition duration and offset are written by setTransition on the main thread. Chains copy
     * them into locals when built, so a later setTransition does not change an effect already on
     * its way.
     */
    private int transitionDuration;
    private int transitionOffset;
    /**
     * One thread, so SKU, SKU-set and look downloads run one at a time in the order they are
     * queued; the blocking download calls are moved here by downloadGroup and
     * downloadAndApplyLookInternal.
     */
    final Scheduler downloadScheduler = Schedulers.from(Executors.newSingleThreadExecutor(ThreadFactories.named("MakeupCamInternal#downloadTaskExecutor")));
    /**
     * Increased once for each download-and-apply request; the value captured at that moment is
     * checked by checkDownloadTaskSn before each download step.
     */
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    /**
     * One thread on which results are handed to camera.apply, so two apply chains never pass their
     * outputs to the camera at the same time from here.
     */
    final Scheduler applyScheduler = Schedulers.from(Executors.newSingleThreadExecutor(ThreadFactories.named("MakeupCamInternal#applyTaskExecutor")));
    /**
     * Increased by every apply entry point (applySkus, applyEffectIds, applyLookByGuid and both
     * download-and-apply paths); checkApplyTaskSn compares against it just before applying.
     */
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    /**
     * Task of the latest download-and-apply call; a new call cancels it before replacing it. It
     * starts as TaskCancelable.EMPTY so the first cancel has something to act on.
     */
    private Cancelable currentTask = TaskCancelable.EMPTY;
    /**
     * Told about each frame in sendCameraBuffer; started by startRecording and stopped by
     * finishRecording, which release also runs on an io thread.
     */
    final VideoRecorder videoRecorder = new VideoRecorder();
    /**
     * Passed as the listener of every frame in sendCameraBuffer; holds the MakeupListener added in
     * the constructor plus one adapter per installed plugin.
     */
    private final FrameListenerQueue frameListeners = new FrameListenerQueue();
    /**
     * Read once at construction from the global configuration and passed to every SKU, SKU-set and
     * look download.
     */
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Null until release is called. Any non-null value makes checkNotReleased throw, and
     * compareAndSet keeps the first stored Single as the one every listener shares.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    /**
     * Every subscription started by the public methods is added here; disposeAll in
     * releaseInternal disposes them, and by RxJava rules anything added afterwards is disposed at
     * once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    final EffectReporter effectReporter = new EffectReporter();
    /**
     * At most one adapter per position, and the same adapter is also held in frameListeners;
     * setPlugin changes both under synchronized(plugins).
     */
    private final Map<PluginPosition, PluginAdapter> plugins = new EnumMap<>(PluginPosition.class);
    final LiveMakeupCamera camera;

    static {
        // Core and maximum size are both 1 with an unbounded queue, so extra look transforms wait
        // in order rather than being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue<>());
        // Lets the single thread end after one idle minute, so the static executor keeps no thread
        // alive while no look is being applied.
        executor.allowCoreThreadTimeOut(true);
        LOOK_TRANSFORM_EXECUTOR = executor;
    }

    /**
     * Only one instance may be live at a time. Construction fails while PerfectLib.activeObjects
     * is non-empty, and releaseInternal removes this instance again.
     */
    MakeupCamInternal(LiveMakeupCamera camera) {
        this.camera = camera;
        // PerfectLib.activeObjects is shared across the library; a non-empty set at this point
        // means another live object was not yet released through releaseInternal.
        Set<Object> instances = PerfectLib.activeObjects;
        if (!instances.isEmpty()) {
            throw new MultipleInstancesException();
        }
        instances.add(this);
        // ConcurrentLinkedQueue iterates in insertion order, so this makeup listener receives each
        // frame before any plugin adapter added later by setPlugin.
        frameListeners.add(new MakeupListener(this));
    }

    private SingleTransformer<List<EffectResult>, LiveMakeupCtrl.Output> applyResults(int taskSn, boolean clearOthers) {
        // Merges all per-mode results into one composite, applies it on the apply thread with an
        // apply-serial check, then reports usage and events on an io thread and emits the camera
        // output. If a newer apply request started meanwhile, the chain fails with
        // TaskCanceledException before reaching the camera.
        return results -> results.map(list -> mergeResults(clearOthers, list))
                .observeOn(applyScheduler)
                .compose(applyEffectResult(taskSn))
                .observeOn(Schedulers.io())
                .compose(toOutput());
    }

    /**
     * Runs after the settings have been mapped. SKU-set settings and plain settings form two
     * groups that download one after the other. The downloaded list only marks completion:
     * applySkusSingle then looks every SKU up again through ApplyEffectUtility.querySku and builds
     * the effects from there.
     */
    final void downloadAndApplySkusInternal(int downloadSn, int applySn, List<VtoSetting> settings, EffectConfig config,
            DownloadCacheStrategy strategy, MakeupCam.Callback callback, TaskCancelable cancelable,
            Consumer<Double> progress) {
        Logger.info("MakeupCamInternal", "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(settings));
        // groupBy key is true for SKU-set GUIDs, so downloadGroup can fetch all SKU sets in one
        // batch and plain SKUs one by one with progress.
        Disposable disposable = Observable.fromIterable(settings)
                .groupBy(setting -> GuidUtils.isSkuSetGuid(setting.skuSetGuid))
                .concatMapSingle(group -> downloadGroup(downloadSn, strategy, cancelable, progress, group))
                .toList()
                .observeOn(applyScheduler)
                .flatMap(downloaded -> applySkusSingle(applySn, settings, config))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[downloadAndApplySkusInternal] Sku applied.");
                    callback.onSuccess();
                }, e -> {
                    // A superseded request ends here without calling the callback, so the caller
                    // of the older request never hears success or failure.
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + Iterables.toString(settings), e);
                    } else {
                        Logger.error("MakeupCamInternal", "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + Iterables.toString(settings), e);
                        callback.onFailure(e);
                    }
                });
        // Stored so release can dispose a chain still in flight.
        disposables.add(disposable);
    }

    private static MakeupCam.Callback nonNullCallback(MakeupCam.Callback callback) {
        // Lets the rest of the code call onSuccess and onFailure without null checks.
        return callback == null ? MakeupCam.Callback.NOP : callback;
    }

    // Replaces the product and SKU GUIDs of a setting with the ones found by the product mapping.
    private static SingleSource<VtoSetting> resolveVtoSetting(VtoSetting setting) {
        // SKU-set settings pass through unchanged. Other settings are rebuilt from the mapped
        // product and SKU GUIDs plus the original palette and pattern GUIDs; no other field of the
        // input setting is copied into the rebuilt one.
        return GuidUtils.isSkuSetGuid(setting.skuSetGuid) ? Single.just(setting)
                : ProductMapping.findProductGuids(setting.productGuid, setting.skuGuid)
                .map(result -> VtoSetting.builder().setProductGuid(result.getProductGuid())
                        .setSkuGuid(result.getSkuGuid()).setPaletteGuid(setting.paletteGuid)
                        .setPatternGuid(setting.patternGuid).build());
    }

    private static int getDisplayRotation() {
        // Throws through checkNotNull if the window service is missing; "window" is the value of
        // Context.WINDOW_SERVICE.
        int rotation = ((WindowManager) ModelPathChecker.checkNotNull(AppContextHolder.getContext().getSystemService("window"), "Can't get WINDOW_SERVICE."))
                .getDefaultDisplay().getRotation();
        // Maps the Surface rotation constants 1, 2 and 3 to 90, 180 and 270 degrees; 0 and any
        // other value give 0. Example: ROTATION_270 (3) returns 270.
        return rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 270 : 180 : 90;
    }

    /**
     * Used for PALETTE_ONLY_MODES. Colors come from the palette whose GUID is the SKU GUID,
     * intensities from the ID are applied on the mode's intensity base, and buildEffect is called
     * with the SKU GUID as item GUID and an overall intensity of 0.
     */
    private EffectResult buildPaletteEffect(int duration, int offset, EffectId id) {
        BeautyMode mode = id.effect.beautyMode;
        // Pattern-major modes keep their palette under a different GUID (see buildEffectFromId),
        // so they are refused instead of building from the wrong palette.
        if (TemplateUtils.isPatternMajor(mode)) {
            throw new IllegalArgumentException("Pattern major feature unsupported. Maybe use the wrong condition? beautyMode="
                    + mode);
        }
        String skuGuid = id.skuGuid;
        String patternGuid = id.patternGuid;
        List<Template.Color> colors = TemplateCache.getColors(PaletteRepository.getPalette(skuGuid));
        int intensityBase = MakeupState.getIntensityBase(mode);
        IntensityUtils.Colors.applyIntensities(colors, id.intensities, intensityBase);
        return buildEffect(duration, offset, id.effect, id.skuSetGuid, id.productGuid, skuGuid, patternGuid, id.skuGuid,
                id.subPaletteGuid, colors, 0);
    }

    /**
     * Handles the SIMPLE_MODES routed here by buildEffectFromId. The payload is the first ID
     * intensity alone, so an ID with no intensities fails with IndexOutOfBoundsException; any
     * other mode throws.
     */
    final EffectResult buildSimpleEffect(EffectId id) {
        BeautyMode mode = id.effect.beautyMode;
        switch (mode) {
            case SKIN_SMOOTHER:
            case FACE_RESHAPER:
            case EYE_ENLARGER:
                return new EffectResult(mode, camera.getCtrl().edit(mode).setPayload(id.intensities.get(0)).build());
            default:
                throw new UnsupportedOperationException("Unsupported feature=" + mode);
        }
    }

    final void finishRecording() {
        // Must run off the main thread; startRelease meets this by scheduling it on an io thread.
        PerfectLib.assertWorkerThread();
        videoRecorder.stop();
    }

    private Template.Look downloadLook(int taskSn, String lookGuid, DownloadCacheStrategy strategy,
            MakeupCam.DownloadAndApplyCallback callback, TaskCancelable cancelable) {
        // Checked before the blocking download starts, so a request that was already replaced does
        // no network work.
        checkDownloadTaskSn(taskSn);
        // blockingGet holds the download thread until the look is fetched; Results.unwrap yields
        // the look or throws its error into the chain.
        return Results.unwrap(ApplyEffectUtility.downloadLook(lookGuid, strategy, imageSource, callback, cancelable).blockingGet());
    }

    private Single<Map<MakeupEffect, int[]>> getIntensitiesSingle() {
        // The task is posted to the camera so collectIntensities reads MakeupState on the camera's
        // own thread; FutureSingles turns the future into a Single for the main-thread subscriber.
        ListenableFutureTask<Map<MakeupEffect, int[]>> task = createIntensitiesTask();
        camera.post(task);
        return FutureSingles.from(task, CallbackExecutor.ANY);
    }

    private ListenableFutureTask<Map<MakeupEffect, int[]>> createIntensitiesTask() {
        return ListenableFutureTask.create(this::collectIntensities);
    }

    /**
     * An ID with a real SKU-set GUID may expand into several product IDs through
     * ApplyEffectUtility; an ID whose SKU-set GUID is "N/A" maps to exactly one. A null list fails
     * in checkNotNull.
     */
    private static List<ProductId> toProductIds(List<EffectId> ids) {
        ImmutableList.Builder<ProductId> builder = ImmutableList.builder();
        for (EffectId id : ModelPathChecker.checkNotNull(ids)) {
            if (!"N/A".equals(id.skuSetGuid)) {
                builder.addAll(ApplyEffectUtility.toProductIds(id));
                continue;
            }
            builder.add(new ProductId(id));
        }
        return builder.build();
    }

    private void checkNotReleased() {
        // Any non-null releaseTask counts as released, even while the release is still running.
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Walks every MakeupEffect and stores one intensity per color for each applied effect. Eye
     * lashes get at most one entry, HIGHLIGHT_CONTOUR is skipped, and the skin-smooth, reshaper
     * and enlarger values from putBeautyIntensities are added at the end.
     */
    private Map<MakeupEffect, int[]> collectIntensities() {
        Map<MakeupEffect, int[]> map = new EnumMap<>(MakeupEffect.class);
        MakeupState state = MakeupState.getInstance();
        MakeupEffect[] effects = MakeupEffect.values();
        int eyeLashesAdded = 0;
        for (MakeupEffect effect : effects) {
            if (state.isApplied(effect.beautyMode)) {
                BeautyMode mode = effect.beautyMode;
                BeautyMode eyeLashes = BeautyMode.EYE_LASHES;
                // eyeLashesAdded stays 0 until an eyelash effect yields an ID. createEffectIds
                // returns nothing for an eyelash effect whose SKU subtype does not match, so the
                // matching subtype is the one recorded.
                if (mode != eyeLashes || eyeLashesAdded == 0) {
                    EffectId id = null;
                    if (mode == eyeLashes) {
                        List<EffectId> ids = createEffectIds(state, effect);
                        if (ids.isEmpty()) {
                            continue;
                        }
                        id = ids.get(0);
                    }
                    List<Template.Color> colors;
                    // Contour subtypes take their colors from FaceContourHelper rather than
                    // MakeupState; the combined HIGHLIGHT_CONTOUR subtype adds no entry of its
                    // own.
                    switch (effect.subType) {
                        case HIGHLIGHT:
                            colors = FaceContourHelper.toColors(FaceContourHelper.getHighlight());
                            break;
                        case CONTOUR:
                            colors = FaceContourHelper.toColors(FaceContourHelper.getContour());
                            break;
                        case HIGHLIGHT_CONTOUR:
                            continue;
                        default:
                            colors = state.getColors(effect.beautyMode);
                            break;
                    }
                    // Effects with null or empty colors add no key, so callers must not expect
                    // every applied effect in the map.
                    if (!CollectionUtils.isEmpty(colors)) {
                        int size = colors.size();
                        int[] intensities = new int[size];
                        // Example: three colors with intensities 40, 60 and 80 store the array
                        // {40, 60, 80}.
                        for (int index = 0; index < size; index++) {
                            intensities[index] = colors.get(index).getIntensity();
                        }
                        map.put(id != null ? id.effect : effect, intensities);
                        if (effect.beautyMode == BeautyMode.EYE_LASHES) {
                            ModelPathChecker.checkNotNull(id);
                            map.put(id.effect, intensities);
                            eyeLashesAdded = 1;
                        } else {
                            map.put(effect, intensities);
                        }
                    }
                }
            }
        }
        // Runs last, so the skin-smooth, reshaper and enlarger keys always end up in the map, even
        // with a value of 0.
        putBeautyIntensities(map);
        return map;
    }

    /**
     * Converts detected face rectangles from frame pixels to 0..1 fractions and then rotates them
     * into display orientation. The caller must hold session.lock, as getFrameInfo does, so count
     * and rectangles come from the same frame.
     */
    private void fillFaceRects(MakeupCam.FrameInfo info) {
        CameraSession session = camera.getSession();
        int faceCount = session.faceCount;
        info.faceRect = new RectF[faceCount];
        for (int i = 0; i < faceCount; i++) {
            Rect[] faceRects = session.faceRects;
            // For 90 or 270 degree frames the rectangle is divided by height horizontally and
            // width vertically, because the rectangle is in the rotated frame.
            if (session.frameRotation % 180 == 0) {
                int width = session.frameWidth;
                int height = session.frameHeight;
                info.faceRect[i] = new RectF((float) faceRects[i].left / width,
                        (float) faceRects[i].top / height, (float) faceRects[i].right / width, (float) faceRects[i].bottom / height);
            } else {
                int height = session.frameHeight;
                int width = session.frameWidth;
                info.faceRect[i] = new RectF((float) faceRects[i].left / height,
                        (float) faceRects[i].top / width, (float) faceRects[i].right / height, (float) faceRects[i].bottom / width);
            }
            // Only a difference of -90, 90, 180 or -180 changes the rectangle; 0, 270 and -270
            // leave it as normalised.
            int rotation = session.frameRotation - session.displayRotation;
            if (rotation != -180) {
                // Example: normalised (0.1, 0.2, 0.3, 0.4) with a -90 difference becomes (0.6,
                // 0.1, 0.8, 0.3).
                if (rotation == -90) {
                    RectF rect = info.faceRect[i];
                    info.faceRect[i] = new RectF(1.0F - rect.bottom, rect.left, 1.0F - rect.top, rect.right);
                    continue;
                }
                if (rotation == 90) {
                    RectF rect = info.faceRect[i];
                    info.faceRect[i] = new RectF(rect.top, 1.0F - rect.right, rect.bottom, 1.0F - rect.left);
                    continue;
                }
                if (rotation != 180) {
                    continue;
                }
            }
            RectF rect = info.faceRect[i];
            // Reached for both 180 and -180. Example: (0.1, 0.2, 0.3, 0.4) becomes (0.7, 0.6, 0.9,
            // 0.8), a half-turn flip.
            info.faceRect[i] = new RectF(1.0F - rect.right, 1.0F - rect.bottom, 1.0F - rect.left, 1.0F - rect.top);
        }
    }

    /**
     * Builds an EffectId from a downloaded SKU, keeping only the colors picked by the sub-palette;
     * a null color fails in checkNotNull while intensities are read.
     */
    static EffectId toEffectId(VtoSetting setting, SkuInfo sku) {
        ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.toApplySkuInfo(setting, sku);
        BeautyMode mode = info.getBeautyMode();
        MakeupEffect effect = MakeupEffect.of(mode, BeautySubType.of(mode, sku.getSubType()));
        String skuSetGuid = info.getSkuSetGuid();
        String productGuid = info.getProductGuid();
        String skuGuid = info.getSkuGuid();
        String subPaletteGuid = info.getSubPaletteGuid();
        String patternGuid = info.getPatternGuid();
        List<Template.Color> colors = selectSubPaletteColors(skuGuid, subPaletteGuid, info.getColors());
        // FluentIterable.toList copies the values, so the intensities no longer depend on the
        // colors list.
        ImmutableList<Integer> intensities = FluentIterable.from(colors)
                .transform(color -> ModelPathChecker.checkNotNull(color).getIntensity()).toList();
        return EffectId.builder(effect).setSkuSetGuid(skuSetGuid).setProductGuid(productGuid).setSkuGuid(skuGuid)
                .setSubPaletteGuid(subPaletteGuid).setPatternGuid(patternGuid).setIntensities(intensities)
                .setColors(colors).build();
    }

    /**
     * Used for multi-SKU hair dye. It keeps every color without sub-palette selection, stores the
     * pattern GUID in the sub-palette field and attaches the effect config that buildHairDyeEffect
     * later reads.
     */
    static EffectId toEffectIdWithConfig(VtoSetting setting, SkuInfo sku, EffectConfig config) {
        ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.toApplySkuInfo(setting, sku);
        BeautyMode mode = info.getBeautyMode();
        MakeupEffect effect = MakeupEffect.of(mode, BeautySubType.of(mode, sku.getSubType()));
        String skuSetGuid = info.getSkuSetGuid();
        String productGuid = info.getProductGuid();
        String skuGuid = info.getSkuGuid();
        String patternGuid = info.getPatternGuid();
        List<Template.Color> colors = info.getColors();
        // Lists.transform gives a lazy view, so intensities are read from the colors each time the
        // list is accessed.
        List<Integer> intensities = Lists.transform(colors, color -> ModelPathChecker.checkNotNull(color).getIntensity());
        return EffectId.builder(effect).setSkuSetGuid(skuSetGuid).setProductGuid(productGuid).setSkuGuid(skuGuid)
                .setSubPaletteGuid(patternGuid).setIntensities(intensities).setColors(colors).setEffectConfig(config).build();
    }

    private static MakeupCam.DownloadAndApplyCallback nonNullDownloadCallback(MakeupCam.DownloadAndApplyCallback callback) {
        return callback == null ? MakeupCam.DownloadAndApplyCallback.NOP : callback;
    }

    private void listenRelease(MakeupCam.ReleaseCallback callback) {
        // The stored Single is cached and has onErrorReturn, so every listener, including one from
        // a repeated release call, gets the same tag without running the release again.
        Single<String> task = releaseTask.get().observeOn(AndroidSchedulers.mainThread());
        // Subscribing here starts startRelease on the calling main thread, since the chain has no
        // subscribeOn; that is the thread startRelease asserts.
        task.doOnSuccess(callback::onSuccess).subscribe(new ConsumerSingleObserver<>(
                tag -> Logger.info("MakeupCamInternal", "Instance released."),
                e -> {
                    throw new AssertionError("Shouldn't get here.");
                }));
    }

    /**
     * Builds one camera output for a single-mode effect. A request is filled and adjusted per
     * mode, the payload is created by TemplateCache, and the effect builder caches contour or face
     * state. The built output must be valid, and the result carries one entry keyed by product
     * GUID.
     */
    final EffectResult buildEffect(int duration, int offset, MakeupEffect effect, String skuSetGuid, String productGuid,
            String skuGuid, String patternGuid, String itemGuid, String subPaletteGuid, List<Template.Color> colors,
            int intensity) {
        BeautyMode mode = effect.beautyMode;
        LiveMakeupCtrl.ApplyRequest.Builder request = new LiveMakeupCtrl.ApplyRequest.Builder()
                .setBeautyMode(mode).setSkuSetGuid(skuSetGuid).setProductGuid(productGuid).setItemGuid(itemGuid)
                .setSkuGuid(skuGuid).setPatternGuid(patternGuid).setLookGuid("").setTransitionDuration(duration)
                .setTransitionOffset(offset);
        // Eyebrow, contour, lip liner, hair dye and skin toner get extra request setup; other
        // modes use the plain request.
        if (mode == BeautyMode.EYE_BROW) {
            ApplyEffectUtility.setupEyebrow(request, patternGuid, skuGuid);
        } else if (mode == BeautyMode.FACE_CONTOUR) {
            ApplyEffectUtility.setupFaceContour(request, skuSetGuid, productGuid, patternGuid, skuGuid, subPaletteGuid,
                    colors, effect.subType, false, Collections.emptyList());
        } else if (mode == BeautyMode.LIP_LINER) {
            ApplyEffectUtility.setupLipLiner(request, patternGuid, skuGuid, subPaletteGuid, colors);
        } else if (mode == BeautyMode.HAIR_DYE) {
            ApplyEffectUtility.setupHairDye(request, skuSetGuid, patternGuid, skuGuid, colors);
        } else if (mode == BeautyMode.SKIN_TONER) {
            ApplyEffectUtility.setupSkinToner(request, colors);
        }
        Object payload = TemplateCache.createPayload(request.build());
        BeautyMode faceContour = BeautyMode.FACE_CONTOUR;
        LiveMakeupCtrl.EffectBuilder builder;
        // A contour payload replaces the whole contour, so only the SKU-set GUID and payload are
        // set and TemplateCache keeps the contour. Other cases set every GUID, colors and
        // intensity and cache face state 0.
        if (mode == faceContour && payload instanceof FaceContourPayload) {
            builder = camera.getCtrl().edit(mode).setSkuSetGuid(skuSetGuid).setPayload(payload);
            TemplateCache.putContour(faceContour, (FaceContourPayload) payload);
        } else {
            builder = camera.getCtrl().edit(mode).setPatternGuid(patternGuid).setSkuGuid(skuGuid).setColors(colors)
                    .setPayload(payload).setIntensity(intensity).setSkuSetGuid(skuSetGuid).setProductGuid(productGuid)
                    .setItemGuid(itemGuid);
            TemplateCache.putState(mode, builder.getFaceState(0));
        }
        LiveMakeupCtrl.Output output = builder.build();
        // An invalid output throws IllegalStateException, which reaches the request callback's
        // onFailure.
        if (!output.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        EffectResult result = new EffectResult(mode, output);
        // The entry's product GUID is what reportAndGetOutput records as recent usage.
        result.addEntry(new EffectResult.EffectEntry(effect, productGuid));
        return result;
    }

    /**
     * Shared success path of both settings-mapping branches in downloadAndApplySkus; only the log
     * message differs.
     */
    private void onVtoSettingsReady(int downloadSn, int applySn, EffectConfig config, DownloadCacheStrategy strategy,
            MakeupCam.Callback callback, TaskCancelable cancelable, Consumer<Double> progress, String message,
            List<VtoSetting> settings) {
        Logger.info("MakeupCamInternal", message + Iterables.toString(settings));
        downloadAndApplySkusInternal(downloadSn, applySn, settings, config, strategy, callback, cancelable, progress);
    }

    /**
     * Merges every contour ID of a group into one payload in list order. collectEffectIds sorts
     * contour IDs by FaceContourHelper.getOrder before they reach here.
     */
    final EffectResult buildFaceContourEffect(BeautyMode mode, List<EffectId> ids, boolean clearOthers) {
        FaceContourPayload.Builder merged = new FaceContourPayload.Builder();
        Collection<EffectResult.EffectEntry> entries = new ArrayList<>();
        for (EffectId id : ids) {
            String skuSetGuid = id.skuSetGuid;
            String productGuid = id.productGuid;
            String skuGuid = id.skuGuid;
            String patternGuid = id.patternGuid;
            String subPaletteGuid = id.subPaletteGuid;
            LiveMakeupCtrl.ApplyRequest.Builder request = new LiveMakeupCtrl.ApplyRequest.Builder()
                    .setBeautyMode(mode).setSkuSetGuid(skuSetGuid).setSkuGuid(skuGuid).setPatternGuid(patternGuid)
                    .setLookGuid("");
            ApplyEffectUtility.setupFaceContour(request, skuSetGuid, productGuid, patternGuid, skuGuid, subPaletteGuid,
                    ApplyEffectUtility.getColors(patternGuid, skuGuid, subPaletteGuid, id.intensities, 0),
                    id.effect.subType, clearOthers, id.intensities);
            // Each ID's payload is prepared and merged; a payload of another type is skipped for
            // merging but still gets an entry.
            Object payload = TemplateCache.createPayload(request.build());
            if (payload instanceof FaceContourPayload) {
                FaceContourPayload contourPayload = (FaceContourPayload) payload;
                contourPayload.prepare();
                merged.merge(contourPayload);
            }
            List<FaceContourPayload.Part> parts = new ArrayList<>();
            // Built after each merge, so an entry lists the highlight and contour parts
            // accumulated so far, not only this ID's own parts.
            FaceContourPayload current = merged.build();
            FaceContourPayload.Part highlight = current.getHighlight();
            if (highlight != null) {
                parts.add(highlight);
            }
            FaceContourPayload.Part contour = current.getContour();
            if (contour != null) {
                parts.add(contour);
            }
            entries.add(new EffectResult.EffectEntry(id.effect, productGuid, parts));
        }
        FaceContourPayload payload = merged.build();
        LiveMakeupCtrl.EffectBuilder builder = camera.getCtrl().edit(mode).setPayload(payload);
        // The merged payload is cached as the current contour before the output is built.
        TemplateCache.putContour(BeautyMode.FACE_CONTOUR, payload);
        LiveMakeupCtrl.Output output = builder.build();
        if (!output.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        EffectResult result = new EffectResult(mode, output);
        result.addEntries(entries);
        return result;
    }

    /**
     * Adds the three simple-mode intensities to map, overwriting any values already there.
     */
    final void putBeautyIntensities(Map<MakeupEffect, int[]> map) {
        int skinSmooth = camera.getSession().getSkinSmoothIntensity();
        // A negative session value becomes 0. Example: -5 is stored as {0}, 35 as {35}.
        int skinSmoothIntensity = skinSmooth <= 0 ? 0 : skinSmooth;
        map.put(MakeupEffect.SKIN_SMOOTH, new int[]{skinSmoothIntensity});
        MakeupState state = MakeupState.getInstance();
        BeautyMode reshaper = BeautyMode.FACE_RESHAPER;
        boolean reshaperApplied = state.isApplied(reshaper);
        int reshaperValue = MakeupState.getInstance().getIntensity(reshaper);
        // A mode that is not applied, or whose stored intensity is 0 or -1000, is reported as 0.
        int reshaperIntensity = !reshaperApplied || reshaperValue == 0 || reshaperValue == -1000 ? 0 : reshaperValue;
        BeautySubType none = BeautySubType.NONE;
        map.put(MakeupEffect.of(reshaper, none), new int[]{reshaperIntensity});
        MakeupState enlargerState = MakeupState.getInstance();
        BeautyMode enlarger = BeautyMode.EYE_ENLARGER;
        boolean enlargerApplied = enlargerState.isApplied(enlarger);
        int enlargerValue = MakeupState.getInstance().getIntensity(enlarger);
        int enlargerIntensity = !enlargerApplied || enlargerValue == 0 || enlargerValue == -1000 ? 0 : enlargerValue;
        map.put(MakeupEffect.of(enlarger, none), new int[]{enlargerIntensity});
    }

    /**
     * Picks eye-shadow colors by sub-palette index and builds one payload entry per picked color.
     * The colors are copied so intensity changes do not touch the input list.
     */
    final EffectResult buildEyeShadowEffect(MakeupEffect effect, String skuSetGuid, String productGuid, String itemGuid,
            String skuGuid, String subPaletteGuid, String patternGuid, List<Template.Color> colors,
            List<Integer> intensities) {
        BeautyMode mode = effect.beautyMode;
        List<Integer> indexes = ApplyEffectUtility.getSubPaletteIndexes(skuGuid, subPaletteGuid);
        // An unknown sub-palette (no indexes) or an empty color list is an error rather than an
        // empty effect.
        if (indexes.isEmpty() || colors.isEmpty()) {
            throw new IllegalArgumentException("Invalid sub-palette GUID. paletteGuid=" + skuGuid + ", subPaletteGuid=" + subPaletteGuid);
        }
        List<Template.Color> selectedColors = new ArrayList<>();
        List<EyeShadowPayload.Entry> entries = new ArrayList<>();
        // A single index of -1 selects every palette color, each entry using its own position as
        // both palette index and slot.
        if (indexes.size() == 1 && indexes.get(0).intValue() == -1) {
            for (int i = 0; i < colors.size(); i++) {
                selectedColors.add(new Template.Color(colors.get(i)));
                entries.add(new EyeShadowPayload.Entry(patternGuid, skuGuid, subPaletteGuid, i, i, colors));
            }
        } else {
            for (int i = 0; i < indexes.size(); i++) {
                int index = indexes.get(i).intValue();
                // An out-of-range index falls back to its slot position if that is valid, else 0.
                // Example with 3 colors and indexes [5, 1, 7, -2]: slots pick 0, 1, 2 and 0.
                if (index < 0 || index >= colors.size()) {
                    if (i < colors.size()) {
                        index = i;
                    } else {
                        index = 0;
                    }
                }
                selectedColors.add(new Template.Color(colors.get(index)));
                entries.add(new EyeShadowPayload.Entry(patternGuid, skuGuid, subPaletteGuid, index, i, colors));
            }
        }
        // buildEffectFromSku passes null here, which keeps the palette's own intensities.
        if (intensities != null) {
            IntensityUtils.Colors.applyIntensities(selectedColors, intensities, 0);
        }
        Object payload = TemplateCache.createPayload(new LiveMakeupCtrl.ApplyRequest.Builder()
                .setBeautyMode(mode).setSkuSetGuid(skuSetGuid).setProductGuid(productGuid).setItemGuid(itemGuid)
                .setSkuGuid(skuGuid).setPatternGuid(patternGuid).setBeautyMode(mode).setEyeShadowEntries(entries).build());
        LiveMakeupCtrl.EffectBuilder builder = camera.getCtrl().edit(mode).setPatternGuid(patternGuid).setSkuGuid(skuGuid)
                .setColors(selectedColors).setPayload(payload).setProductGuid(productGuid).setItemGuid(itemGuid);
        TemplateCache.putState(mode, builder.getFaceState(0));
        LiveMakeupCtrl.Output output = builder.build();
        if (!output.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        EffectResult result = new EffectResult(mode, output);
        result.addEntry(new EffectResult.EffectEntry(effect, productGuid));
        return result;
    }

    final Observable<EffectResult> buildHairDyeFromEffectIds(List<EffectId> ids) {
        // Any SKU-set ID is built alone, ignoring the other IDs. Otherwise: no IDs give no result,
        // one ID gives a plain effect, and several IDs are merged into one multi-entry hair-dye
        // payload.
        Optional<EffectId> skuSetId = Iterables.tryFind(ids, id -> GuidUtils.isSkuSetGuid(ModelPathChecker.checkNotNull(id).skuSetGuid));
        if (skuSetId.isPresent()) {
            return Observable.just(buildSingleHairDyeEffect(skuSetId.get()));
        }
        int size = ids.size();
        if (size <= 0) {
            return Observable.empty();
        }
        if (size == 1) {
            return Observable.just(buildSingleHairDyeEffect(ids.get(0)));
        }
        return Observable.just(buildHairDyeEffect(ids));
    }

    /**
     * Used for plain modes in applyEffectIds. Simple modes go to buildSimpleEffect. Colors come
     * from the SKU set or the palette, ID intensities are applied, and buildEffect gets a stored
     * intensity in 0..100.
     */
    private EffectResult buildEffectFromId(int duration, int offset, EffectId id) {
        BeautyMode mode = id.effect.beautyMode;
        if (ApplyEffectUtility.SIMPLE_MODES.contains(mode)) {
            return buildSimpleEffect(id);
        }
        String skuSetGuid = id.skuSetGuid;
        boolean patternMajor = TemplateUtils.isPatternMajor(mode);
        // For pattern-major modes the ID's SKU and sub-palette GUIDs trade roles, so the palette
        // is looked up by the ID's sub-palette GUID.
        String skuGuid = patternMajor ? id.subPaletteGuid : id.skuGuid;
        String subPaletteGuid = patternMajor ? id.skuGuid : id.subPaletteGuid;
        Template.Palette palette = PaletteRepository.getPalette(skuGuid);
        List<Template.Color> colors = GuidUtils.isSkuSetGuid(skuSetGuid) ? ApplyEffectUtility.getSkuSetColors(mode, skuSetGuid)
                : TemplateCache.getColors(palette);
        int intensityBase = MakeupState.getIntensityBase(mode);
        IntensityUtils.Colors.applyIntensities(colors, id.intensities, intensityBase);
        int storedIntensity = PaletteRepository.getIntensity(subPaletteGuid, skuGuid);
        // Values outside 0..100 become 0. Example: -1 or 150 both give 0; 70 stays 70.
        int intensity = storedIntensity >= 0 && storedIntensity <= 100 ? storedIntensity : 0;
        return buildEffect(duration, offset, id.effect, skuSetGuid, id.productGuid, skuGuid, subPaletteGuid, id.skuGuid,
                id.subPaletteGuid, colors, intensity);
    }

    private static Pair<List<Template.Color>, List<Integer>> getColorsAndIntensities(MakeupState state,
            MakeupEffect effect) {
        // Returns two empty lists when the effect is not applied or has no colors. Otherwise the
        // lists are parallel, index i of intensities belonging to color i.
        if (state.isEffectApplied(effect.beautyMode, effect.subType)) {
            BeautyMode mode = effect.beautyMode;
            List<Template.Color> colors;
            if (mode == BeautyMode.FACE_CONTOUR) {
                colors = FaceContourHelper.getColors(effect.subType);
            } else {
                colors = state.getColors(mode);
            }
            if (CollectionUtils.isEmpty(colors)) {
                return Pair.create(Collections.emptyList(), Collections.emptyList());
            }
            List<Integer> intensities = new ArrayList<>();
            for (int i = 0; i < colors.size(); i++) {
                intensities.add(Integer.valueOf(colors.get(i).getIntensity()));
            }
            return Pair.create(colors, intensities);
        }
        return Pair.create(Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Builds an effect straight from a downloaded SKU. Eye shadow goes to buildEyeShadowEffect,
     * which does not use the transition duration or offset.
     */
    private EffectResult buildEffectFromSku(VtoSetting setting, int duration, int offset, SkuInfo sku) {
        ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.toApplySkuInfo(setting, sku);
        BeautyMode mode = info.getBeautyMode();
        String skuSetGuid = info.getSkuSetGuid();
        String productGuid = info.getProductGuid();
        String skuGuid = info.getSkuGuid();
        String patternGuid = info.getPatternGuid();
        String itemGuid = info.getItemGuid();
        String subPaletteGuid = info.getSubPaletteGuid();
        List<Template.Color> colors = info.getColors();
        MakeupEffect effect = MakeupEffect.of(mode, BeautySubType.of(mode, sku.getSubType()));
        int intensity = info.getIntensity();
        if (mode == BeautyMode.EYE_SHADOW) {
            return buildEyeShadowEffect(effect, skuSetGuid, productGuid, itemGuid, skuGuid, subPaletteGuid, patternGuid,
                    colors, null);
        }
        return buildEffect(duration, offset, effect, skuSetGuid, productGuid, skuGuid, patternGuid, itemGuid,
                subPaletteGuid, colors, intensity);
    }

    private void removePlugin(PluginPosition position) {
        // A null live filter makes checkNotNull throw before the map or the listeners change.
        switch (position) {
            case FRONT:
                ModelPathChecker.checkNotNull(camera.getSession().getLiveFilter()).g1();
                break;
            case BACK:
                ModelPathChecker.checkNotNull(camera.getSession().getLiveFilter()).k1();
                break;
            default:
                break;
        }
        // With no plugin at this position, remove returns null and frameListeners.remove(null)
        // returns false, leaving the queue unchanged.
        PluginAdapter adapter = plugins.remove(position);
        frameListeners.remove(adapter);
    }

    /**
     * Registers the adapter with the live filter for the position, then stores it and adds it to
     * frameListeners so it also gets frames.
     */
    private void addPlugin(PluginAdapter adapter, PluginPosition position) {
        switch (position) {
            case FRONT:
                ModelPathChecker.checkNotNull(camera.getSession().getLiveFilter()).l0(Collections.singletonList(adapter));
                break;
            case BACK:
                ModelPathChecker.checkNotNull(camera.getSession().getLiveFilter()).n0(Collections.singletonList(adapter), false);
                break;
            default:
                break;
        }
        plugins.put(position, adapter);
        frameListeners.add(adapter);
    }

    /**
     * Combines per-mode results into one composite output. The first result per mode gives the
     * output, while entries of every result are kept for reporting.
     */
    private EffectResult mergeResults(boolean clearOthers, List<EffectResult> results) {
        List<LiveMakeupCtrl.Output> outputs = new ArrayList<>();
        Collection<EffectResult.EffectEntry> entries = new ArrayList<>();
        Set<BeautyMode> remainingModes = EnumSet.copyOf(LiveMakeupCtrl.SUPPORTED_MODES);
        for (EffectResult result : results) {
            entries.addAll(result.entries);
            // remove returns false for a mode already seen. Example: two HAIR_DYE results apply
            // only the first output, yet both entries are reported.
            if (remainingModes.remove(result.beautyMode)) {
                outputs.add(result.output);
            }
        }
        // With clearOthers, every supported mode without a result gets a clear output, so the
        // composite replaces the whole makeup.
        if (clearOthers) {
            outputs.addAll(Collections2.transform(remainingModes, this::clearOutput));
        }
        LiveMakeupCtrl.CompositeOutput output = new LiveMakeupCtrl.CompositeOutput(outputs);
        EffectResult merged = new EffectResult(BeautyMode.UNDEFINED, output);
        merged.addEntries(entries);
        return merged;
    }

    /**
     * Builds IDs for all applied, supported, non-simple effects. Contour IDs come after the
     * others, sorted by FaceContourHelper.getOrder of their subtype, and simple-mode IDs are added
     * last.
     */
    private List<EffectId> collectEffectIds() {
        ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
        MakeupState state = MakeupState.getInstance();
        List<EffectId> contourIds = new LinkedList<>();
        for (MakeupEffect effect : MakeupEffect.values()) {
            if (LiveMakeupCtrl.SUPPORTED_MODES.contains(effect.beautyMode) && state.isEffectApplied(effect.beautyMode, effect.subType)
                    && !ApplyEffectUtility.SIMPLE_MODES.contains(effect.beautyMode)) {
                if (effect.beautyMode == BeautyMode.FACE_CONTOUR) {
                    contourIds.addAll(createEffectIds(state, effect));
                } else {
                    builder.addAll(createEffectIds(state, effect));
                }
            }
        }
        if (!contourIds.isEmpty()) {
            Collections.sort(contourIds, (first, second) -> FaceContourHelper.getOrder(first.effect.subType)
                    - FaceContourHelper.getOrder(second.effect.subType));
            builder.addAll(contourIds);
        }
        addBeautyEffectIds(builder);
        return builder.build();
    }

    /**
     * Turns one look effect into the info applyLook needs. The SKU GUID comes from the pattern for
     * pattern-major modes and from the palette otherwise. A missing SKU gives an empty GUID with
     * subtype NONE, and a missing color gives "".
     */
    private static LiveMakeupCtrl.LookSettings.EffectInfo toEffectInfo(Map<String, String> colorMap,
            Template.LookEffect lookEffect) {
        BeautyMode mode = lookEffect.getBeautyMode();
        String skuGuid;
        if (TemplateUtils.isPatternMajor(mode)) {
            skuGuid = lookEffect.getPatternGuid();
        } else {
            skuGuid = lookEffect.getPaletteGuid();
        }
        BeautySubType subType = BeautySubType.NONE;
        Optional<SkuInfo> sku = SkuDao.find(skuGuid);
        String guid;
        if (sku.isPresent()) {
            SkuInfo info = sku.get();
            guid = info.getGuid();
            subType = BeautySubType.of(mode, info.getSubType());
        } else {
            guid = "";
        }
        String color = Strings.nullToEmpty(colorMap.get(lookEffect.getId()));
        return new LiveMakeupCtrl.LookSettings.EffectInfo(guid, skuGuid, color, subType);
    }

    // Throws when a newer download task has been started since this one.
    final void checkDownloadTaskSn(int expectedSn) {
        // Example: request A captures 5; request B raises the counter to 6; A's next check sees 6
        // and throws.
        int currentSn = downloadTaskSn.get();
        if (currentSn != expectedSn) {
            throw new TaskCanceledException("currentDownloadTaskSN(" + currentSn
                    + ") != expectedDownloadTaskSN(" + expectedSn + ")");
        }
    }

    /**
     * Runs on LOOK_TRANSFORM_EXECUTOR. It preloads the look's templates, builds the per-effect
     * color map, then lets the controller build the look. Each payload carries the transition
     * timing and each effect is described by toEffectInfo.
     */
    private static LiveMakeupCtrl.Output buildLookOutput(Template.Look look, LiveMakeupCtrl ctrl, int duration,
            int offset) {
        TemplateCache.preload(look);
        Map<String, String> colorMap = getPatternColorMap(look);
        return ctrl.applyLook(look, request -> createLookPayload(duration, offset, request),
                lookEffect -> toEffectInfo(colorMap, lookEffect)).build();
    }

    private LiveMakeupCtrl.Output clearOutput(BeautyMode mode) {
        // A null mode fails in checkNotNull; clearOthers in mergeResults calls this for each mode
        // still left.
        return camera.getCtrl().clear(ModelPathChecker.checkNotNull(mode));
    }

    /**
     * Applies a look already present locally. It raises only the apply serial and does not cancel
     * currentTask, so a running download-and-apply keeps downloading.
     */
    private void applyLookByGuid(String lookGuid, MakeupCam.Callback callback) {
        Logger.info("MakeupCamInternal", "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);
        int taskSn = applyTaskSn.incrementAndGet();
        // findLook runs on an io thread and throws LookNotFoundException for an unknown GUID,
        // which reaches callback.onFailure.
        Disposable disposable = Single.fromCallable(() -> findLook(lookGuid)).subscribeOn(Schedulers.io())
                .observeOn(applyScheduler).compose(applyLook(taskSn, lookGuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
                    callback.onSuccess();
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, e);
                    } else {
                        Logger.error("MakeupCamInternal", "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, e);
                        callback.onFailure(e);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Picks the build strategy for one mode's SKUs. Contours are merged into one result, eye
     * shadow uses only the first setting of its group, hair dye may combine several SKUs, and any
     * other mode gives one result per SKU.
     */
    private ObservableSource<EffectResult> buildResultsForSkuGroup(EffectConfig config,
            GroupedObservable<BeautyMode, Pair<VtoSetting, SkuInfo>> group) {
        if (group.getKey() == BeautyMode.FACE_CONTOUR) {
            return group.map(pair -> toEffectId(pair.first, pair.second)).toList()
                    .map(ids -> buildFaceContourEffect(group.getKey(), ids, false)).toObservable();
        }
        if (group.getKey() == BeautyMode.EYE_SHADOW) {
            // toList collects the whole group first so the group completes, and take(1) then keeps
            // only the first eye-shadow setting.
            return group.toList().flattenAsObservable(Functions.identity()).take(1L)
                    .map(pair -> toEffectId(pair.first, pair.second)).map(this::buildEyeShadowEffectFromId);
        }
        if (group.getKey() == BeautyMode.HAIR_DYE) {
            return group.toList().flatMapObservable(pairs -> buildHairDyeFromSkus(pairs, config));
        }
        return group.concatMapSingle(pair -> Single.just(pair.second).compose(skuToEffect(pair.first)));
    }

    // Reports the applied entries (the first entry of each beauty mode) and passes the output on.
    private LiveMakeupCtrl.Output reportAndGetOutput(EffectResult result) {
        // No scheduler is set, so this runs to completion on the calling io thread before the
        // output is returned. Every entry is recorded as recent usage, but only the first entry
        // per beauty mode is reported.
        Observable.fromIterable(result.entries)
                .doOnNext(entry -> RecentUsage.record(Databases.getReadable(), entry.guid, System.currentTimeMillis()))
                .groupBy(entry -> entry.effect.beautyMode)
                .concatMapSingle(group -> group.toList().doAfterSuccess(entries -> effectReporter.reportEffect(entries.get(0))))
                .subscribe();
        return result.output;
    }

    private SingleSource<LiveMakeupCtrl.Output> clearAllEffectsSingle() {
        // Clears the remembered look GUID so later intensity and effect reports no longer refer to
        // the removed look.
        effectReporter.reset();
        List<LiveMakeupCtrl.Output> outputs = new ArrayList<>();
        // One clear output per supported mode, applied together as one composite.
        for (BeautyMode mode : LiveMakeupCtrl.SUPPORTED_MODES) {
            outputs.add(camera.getCtrl().clear(mode));
        }
        return FutureSingles.from(camera.apply(new LiveMakeupCtrl.CompositeOutput(outputs)), CallbackExecutor.ANY);
    }

    /**
     * Picks the build strategy for one mode's EffectIds. The order of the checks decides the
     * route: contour, eye shadow (first ID only), palette-only modes, hair dye, then the generic
     * buildEffectFromId.
     */
    private ObservableSource<EffectResult> buildResultsForEffectGroup(boolean clearOthers, int duration, int offset,
            GroupedObservable<BeautyMode, EffectId> group) {
        if (group.getKey() == BeautyMode.FACE_CONTOUR) {
            return group.toList().map(ids -> buildFaceContourEffect(group.getKey(), ids, clearOthers)).toObservable();
        }
        if (group.getKey() == BeautyMode.EYE_SHADOW) {
            return group.toList().flattenAsObservable(Functions.identity()).take(1L).map(this::buildEyeShadowEffectFromId);
        }
        if (PALETTE_ONLY_MODES.contains(group.getKey())) {
            return group.map(id -> buildPaletteEffect(duration, offset, id));
        }
        if (group.getKey() == BeautyMode.HAIR_DYE) {
            return group.toList().flatMapObservable(this::buildHairDyeFromEffectIds);
        }
        return group.map(id -> buildEffectFromId(duration, offset, id));
    }

    private LiveMakeupCtrl.Output onLookApplied(String lookGuid, LiveMakeupCtrl.Output output) {
        // The look GUID is stored by reportLook, so later effect and intensity reports name this
        // look until clearAllEffects resets it.
        RecentUsage.record(Databases.getReadable(), lookGuid, System.currentTimeMillis());
        effectReporter.reportLook(lookGuid);
        return output;
    }

    /**
     * Merges several hair-dye IDs into one payload, one entry per ID. Blend strength and coverage
     * come from the first ID's config, and each ID must have at least one color.
     */
    private EffectResult buildHairDyeEffect(List<EffectId> ids) {
        HairDyeEffectConfig hairDye = ids.get(0).effectConfig.getHairDye();
        List<String> skuGuids = Lists.transform(ids, id -> ModelPathChecker.checkNotNull(id).skuGuid);
        List<Template.Color> colors = Lists.transform(ids, id -> ModelPathChecker.checkNotNull(id).colors.get(0));
        List<HairDyePayload.Entry> entries = HairDyePayload.createEntries(skuGuids, colors);
        // createEntries does not receive product GUIDs, so each entry is given its ID's product
        // and SKU GUID by index.
        for (int i = 0; i < ids.size(); i++) {
            HairDyePayload.Entry entry = entries.get(i);
            EffectId id = ids.get(i);
            entry.setProductGuid(id.productGuid);
            entry.setSkuGuid(id.skuGuid);
        }
        // Blend strength is stored as a whole number and passed on as a fraction. Example: 40
        // becomes 0.4F.
        HairDyePayload payload = new HairDyePayload.Builder()
                .setEntries(entries).setBlendStrength(hairDye.getBlendStrength() / 100.0F)
                .setCoverageRatio(hairDye.getCoverageRatio()).build();
        LiveMakeupCtrl ctrl = camera.getCtrl();
        BeautyMode mode = BeautyMode.HAIR_DYE;
        // The merged effect covers several SKUs, so its own GUID fields are empty strings; the
        // per-SKU GUIDs live in the payload entries.
        LiveMakeupCtrl.Output output = ctrl.edit(mode).setSkuSetGuid("").setProductGuid("").setItemGuid("")
                .setSkuGuid("").setPatternGuid("").setColors(colors).setPayload(payload).build();
        if (!output.isValid()) {
            throw new IllegalStateException("configuration is not valid");
        }
        EffectResult result = new EffectResult(mode, output);
        for (EffectId id : ids) {
            result.addEntry(new EffectResult.EffectEntry(MakeupEffect.of(BeautyMode.HAIR_DYE, BeautySubType.NONE), id.productGuid));
        }
        return result;
    }

    /**
     * Same branching as buildHairDyeFromEffectIds but for downloaded SKUs. A SKU-set pair or a
     * lone pair goes through skuToEffect; several pairs become config-carrying IDs merged by
     * buildHairDyeEffect.
     */
    final ObservableSource<EffectResult> buildHairDyeFromSkus(List<Pair<VtoSetting, SkuInfo>> pairs,
            EffectConfig config) {
        Optional<Pair<VtoSetting, SkuInfo>> skuSetPair = Iterables.tryFind(pairs,
                pair -> GuidUtils.isSkuSetGuid(ModelPathChecker.checkNotNull(pair).first.skuSetGuid));
        if (skuSetPair.isPresent()) {
            Pair<VtoSetting, SkuInfo> pair = skuSetPair.get();
            VtoSetting setting = pair.first;
            return Single.just(pair.second).compose(skuToEffect(setting)).toObservable();
        }
        int size = pairs.size();
        if (size <= 0) {
            return Observable.empty();
        }
        if (size == 1) {
            Pair<VtoSetting, SkuInfo> pair = pairs.get(0);
            VtoSetting setting = pair.first;
            return Single.just(pair.second).compose(skuToEffect(setting)).toObservable();
        }
        return Observable.just(buildHairDyeEffect(FluentIterable.from(pairs)
                .transform(pair -> toEffectIdWithConfig(ModelPathChecker.checkNotNull(pair).first, pair.second, config)).toList()));
    }

    /**
     * Looks up each setting's SKU on an io thread and groups pairs by the beauty mode of the SKU
     * type. concatMap keeps the groups in first-seen order. Results are applied with clearOthers
     * false, so modes not named stay as they are.
     */
    final Single<LiveMakeupCtrl.Output> applySkusSingle(int taskSn, List<VtoSetting> settings, EffectConfig config) {
        return Observable.fromIterable(settings).subscribeOn(Schedulers.io())
                .map(setting -> new Pair<>(setting, ApplyEffectUtility.querySku(setting)))
                .groupBy(pair -> TemplateUtils.toBeautyMode(pair.second.getTypeName()))
                .concatMap(group -> buildResultsForSkuGroup(config, group))
                .toList()
                .compose(applyResults(taskSn, false));
    }

    /**
     * Collections2.transform is lazy, so each builder's build runs when CompositeOutput reads the
     * collection; a null builder fails in checkNotNull.
     */
    private static LiveMakeupCtrl.CompositeOutput toCompositeOutput(List<LiveMakeupCtrl.EffectBuilder> builders) {
        return new LiveMakeupCtrl.CompositeOutput(Collections2.transform(builders, builder -> ModelPathChecker.checkNotNull(builder).build()));
    }

    /**
     * Groups IDs by beauty mode and builds each group in first-seen order. clearOthers reaches the
     * contour builder and the merge, where modes without an ID are cleared.
     */
    final Single<LiveMakeupCtrl.Output> applyEffectIdsSingle(int taskSn, boolean clearOthers, Iterable<EffectId> ids,
            int duration, int offset) {
        return Observable.fromIterable(ids).groupBy(id -> id.effect.beautyMode)
                .concatMap(group -> buildResultsForEffectGroup(clearOthers, duration, offset, group))
                .toList()
                .compose(applyResults(taskSn, clearOthers));
    }

    /**
     * Rebuilds one EffectId per hair-dye color from the applied payload, pairing color i with
     * entry i. Each ID has a single color and intensity plus a config made from the payload's
     * blend strength and coverage.
     */
    private static List<EffectId> createHairDyeEffectIds(MakeupState state, MakeupEffect effect) {
        HairDyePayload payload = (HairDyePayload) state.getPayload(effect.beautyMode);
        if (payload == null) {
            Logger.warn("MakeupCamInternal", "createHairDyeEffectId::payload is null.");
            return Collections.emptyList();
        }
        String patternGuid = EffectId.normalizeGuid(state.getPatternGuid(effect.beautyMode));
        List<Template.Color> colors = state.getColors(effect.beautyMode);
        List<HairDyePayload.Entry> entries = payload.getEntries();
        if (!CollectionUtils.isEmpty(colors) && !CollectionUtils.isEmpty(entries)) {
            // Colors and entries must line up one-to-one; a size mismatch gives no IDs instead of
            // pairing wrong entries.
            if (CollectionUtils.size(colors) != CollectionUtils.size(entries)) {
                Logger.warn("MakeupCamInternal", "createHairDyeEffectId::color list size is different.");
                return Collections.emptyList();
            }
            EffectConfig config = EffectConfig.builder()
                    .setHairDye(HairDyeEffectConfig.builder().setBlendStrength((int) (payload.getBlendStrength() * 100.0F))
                    .setCoverageRatio(payload.getCoverageRatio()).build()).build();
            ImmutableList.Builder<EffectId> builder = ImmutableList.builderWithExpectedSize(colors.size());
            for (int i = 0; i < colors.size(); i++) {
                Template.Color color = colors.get(i);
                HairDyePayload.Entry entry = entries.get(i);
                builder.add(EffectId.builder(effect).setProductGuid(entry.getProductGuid()).setSkuGuid(entry.getSkuGuid())
                        .setSubPaletteGuid(patternGuid).setColors(Collections.singletonList(color))
                        .setIntensities(Collections.singletonList(color.getIntensity())).setEffectConfig(config).build());
            }
            return builder.build();
        }
        Logger.warn("MakeupCamInternal", "createHairDyeEffectId::color list is empty.");
        return Collections.emptyList();
    }

    /**
     * A true key means SKU-set GUIDs, fetched together in one downloadSkuSets call. A false key
     * means plain settings, fetched one at a time with progress. Both run on the download thread.
     */
    private SingleSource downloadGroup(int taskSn, DownloadCacheStrategy strategy, TaskCancelable cancelable,
            Consumer<Double> progress, GroupedObservable<Boolean, VtoSetting> group) {
        // Checked when the group arrives, and the download methods check again, so a newer request
        // stops this one between downloads.
        checkDownloadTaskSn(taskSn);
        if (group.getKey()) {
            return group.map(setting -> setting.skuSetGuid).toList().observeOn(downloadScheduler)
                    .map(guids -> downloadSkuSets(taskSn, strategy, cancelable, guids));
        }
        return group.observeOn(downloadScheduler).map(setting -> downloadSku(taskSn, strategy, cancelable, progress, setting))
                .toList();
    }

    final CameraSession.PictureResult takePictureInternal(boolean isFrontCamera, boolean flipForFrontCamera,
            boolean continueCapture, boolean needOriginal) {
        // Must not run on the main thread, since taking the picture blocks; takePicture moves it
        // to an io thread.
        PerfectLib.assertWorkerThread();
        checkGpuReady();
        Logger.info("MakeupCamInternal",
                "[takePicture] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera + ", continueCapture=" + continueCapture
                + ", needOriginal=" + needOriginal);
        // The session takes the opposite flag of isFrontCamera. A null frame lets the session use
        // its own frame, unlike the buffer variant below.
        CameraSession.PictureResult result = camera.getSession().takePicture(!isFrontCamera, flipForFrontCamera, false,
                continueCapture, needOriginal, null);
        // Reported after each capture along with the current look GUID.
        effectReporter.reportIntensity(camera.getSession().getSkinSmoothIntensity());
        return result;
    }

    // Throws when a newer apply task has been started since this one.
    final void checkApplyTaskSn(int expectedSn) {
        // Example: an apply captured as 3 that reaches this check after a new apply raised the
        // counter to 4 throws instead of applying.
        int currentSn = applyTaskSn.get();
        if (currentSn != expectedSn) {
            throw new TaskCanceledException("currentApplyTaskSN(" + currentSn + ") != expectedApplyTaskSN("
                    + expectedSn + ")");
        }
    }

    final CameraSession.PictureResult takePictureByBufferInternal(boolean isFrontCamera, boolean flipForFrontCamera,
            boolean continueCapture, boolean needOriginal, byte[] buffer, int width, int height) {
        PerfectLib.assertWorkerThread();
        checkGpuReady();
        Logger.info("MakeupCamInternal",
                "[takePictureByBuffer] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera + ", continueCapture=" + continueCapture
                + ", needOriginal=" + needOriginal);
        // The NV21 buffer is wrapped as a frame so the picture is rendered from it instead of the
        // live camera frame.
        CameraSession.FrameData frame = Nv21Frames.create(buffer, width, height);
        Logger.info("MakeupCamInternal", "[takePictureByBuffer] frame=" + frame);
        CameraSession.PictureResult result = camera.getSession().takePicture(!isFrontCamera, flipForFrontCamera, false,
                continueCapture, needOriginal, frame);
        effectReporter.reportIntensity(camera.getSession().getSkinSmoothIntensity());
        return result;
    }

    private SingleSource<EffectResult> applyResultOutput(int taskSn, EffectResult result) {
        // The serial is checked right before camera.apply, so a superseded request is stopped
        // before its output reaches the camera.
        checkApplyTaskSn(taskSn);
        // The camera output is dropped and the EffectResult passed on, so the later reporting step
        // still has its entries.
        return FutureSingles.from(camera.apply(result.output), CallbackExecutor.ANY).map(output -> result);
    }

    /**
     * Fetches one SKU by its product GUID at normal priority and blocks the download thread until
     * Results.unwrap returns the SKU or throws.
     */
    private SkuInfo downloadSku(int taskSn, DownloadCacheStrategy strategy, TaskCancelable cancelable,
            Consumer<Double> progress, VtoSetting setting) {
        checkDownloadTaskSn(taskSn);
        return (SkuInfo) Results.unwrap(ApplyEffectUtility.downloadSku(setting.productGuid,
                strategy, imageSource, cancelable, DownloadTask.Priority.NORMAL, progress).blockingGet());
    }

    /**
     * Clears one effect. For an applied contour it rebuilds the payload without the cleared part
     * instead of clearing the mode. Example: clearing the CONTOUR subtype while a highlight and a
     * contour are applied leaves a payload with only the highlight.
     */
    final ListenableFuture<LiveMakeupCtrl.Output> createClearEffectTask(MakeupEffect effect) {
        PerfectLib.assertWorkerThread();
        BeautyMode mode = effect.beautyMode;
        BeautyMode faceContour = BeautyMode.FACE_CONTOUR;
        if (mode == faceContour && MakeupState.getInstance().isApplied(effect.beautyMode)) {
            FaceContourPayload.Part highlight = FaceContourHelper.getHighlight();
            FaceContourPayload.Part contour = null;
            // The highlight is dropped when it is the subtype being cleared.
            if (highlight != null && highlight.getSubType() == effect.subType) {
                highlight = null;
            }
            FaceContourPayload.Part currentContour = FaceContourHelper.getContour();
            // The contour is kept only when it exists and is not the subtype being cleared.
            if (currentContour == null || currentContour.getSubType() != effect.subType) {
                contour = currentContour;
            }
            // Keep the other contour part when only one of highlight and contour is cleared.
            if (highlight != null || contour != null) {
                FaceContourPayload payload = new FaceContourPayload.Builder()
                        .setHighlight(highlight).setContour(contour).setStyle(FaceContourHelper.getStyle()).build();
                LiveMakeupCtrl.Output output = camera.getCtrl().edit(faceContour).setPayload(payload).build();
                return camera.apply(output);
            }
        }
        // Reached for other modes, for a contour that is not applied, and when neither contour
        // part would remain.
        LiveMakeupCtrl.Output output = camera.getCtrl().clear(effect.beautyMode);
        return camera.apply(output);
    }

    private SingleSource<LiveMakeupCtrl.Output> applyLookTemplate(int taskSn, String lookGuid, int duration, int offset,
            Template.Look look) {
        // Checked on the apply thread before the transform starts.
        checkApplyTaskSn(taskSn);
        Logger.info("MakeupCamInternal", "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
        ListenableFuture<LiveMakeupCtrl.Output> transformed = transformLook(camera.getCtrl(), look, duration, offset);
        LiveMakeupCamera liveCamera = camera;
        AsyncFunction<LiveMakeupCtrl.Output, LiveMakeupCtrl.Output> apply = liveCamera::apply;
        CallbackExecutor executor = CallbackExecutor.ANY;
        // transformAsync hands the built output to camera.apply once the transform finishes;
        // FutureSingles wraps the chained future.
        return FutureSingles.from(Futures.transformAsync(transformed, apply, executor), executor);
    }

    static ListenableFuture<LiveMakeupCtrl.Output> transformLook(LiveMakeupCtrl ctrl, Template.Look look, int duration,
            int offset) {
        // The task itself is the returned future, so callers get the built output, or its
        // exception, when LOOK_TRANSFORM_EXECUTOR runs it.
        ListenableFutureTask<LiveMakeupCtrl.Output> task = ListenableFutureTask.create(() -> buildLookOutput(look, ctrl,
                duration, offset));
        LOOK_TRANSFORM_EXECUTOR.execute(task);
        return task;
    }

    /**
     * Adds IDs for skin smoothing above 0, and for reshaper and enlarger intensities other than 0
     * and -1000. Unlike putBeautyIntensities, it looks only at the stored intensity and not at
     * isApplied.
     */
    final void addBeautyEffectIds(ImmutableList.Builder<EffectId> builder) {
        int skinSmooth = camera.getSession().getSkinSmoothIntensity();
        if (skinSmooth > 0) {
            builder.add(new EffectId(BeautyMode.SKIN_SMOOTHER, Collections.singletonList(skinSmooth)));
        }
        MakeupState state = MakeupState.getInstance();
        BeautyMode reshaper = BeautyMode.FACE_RESHAPER;
        int reshaperIntensity = state.getIntensity(reshaper);
        if (reshaperIntensity != 0 && reshaperIntensity != -1000) {
            builder.add(new EffectId(reshaper, Collections.singletonList(reshaperIntensity)));
        }
        MakeupState enlargerState = MakeupState.getInstance();
        BeautyMode enlarger = BeautyMode.EYE_ENLARGER;
        int enlargerIntensity = enlargerState.getIntensity(enlarger);
        if (enlargerIntensity != 0 && enlargerIntensity != -1000) {
            builder.add(new EffectId(enlarger, Collections.singletonList(enlargerIntensity)));
        }
    }

    /**
     * Copies the request the controller built and overrides only the transition duration and
     * offset.
     */
    private static Object createLookPayload(int duration, int offset, LiveMakeupCtrl.ApplyRequest request) {
        return TemplateCache.createPayload(new LiveMakeupCtrl.ApplyRequest.Builder(request)
                .setTransitionDuration(duration).setTransitionOffset(offset).build());
    }

    /**
     * Like collectEffectIds but for getProductIds: IDs lacking both a SKU-set and a product GUID
     * are dropped, contour IDs are not reordered, and simple-mode IDs are not added.
     */
    private static List<EffectId> collectVisibleEffectIds() {
        ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
        MakeupState state = MakeupState.getInstance();
        for (MakeupEffect effect : MakeupEffect.values()) {
            if (LiveMakeupCtrl.SUPPORTED_MODES.contains(effect.beautyMode) && state.isEffectApplied(effect.beautyMode, effect.subType)
                    && !ApplyEffectUtility.SIMPLE_MODES.contains(effect.beautyMode)) {
                for (EffectId id : createEffectIds(state, effect)) {
                    if ("N/A".equals(id.skuSetGuid) && "N/A".equals(id.productGuid)) {
                        continue;
                    }
                    builder.add(id);
                }
            }
        }
        return builder.build();
    }

    private String startRelease() {
        // Runs on the main thread because listenRelease subscribes to the release Single there.
        PerfectLib.assertMainThread();
        camera.getSession().stop();
        // Fire-and-forget on an io thread, because finishRecording asserts a worker thread.
        Completable.fromAction(this::finishRecording).subscribeOn(Schedulers.io()).subscribe(CompletableObservers.noOp());
        releaseInternal();
        // The returned tag flows through finishRelease to every ReleaseCallback.
        return "MakeupCamInternal";
    }

    private String finishRelease(String tag) {
        // Runs on an io thread after startRelease, as the last step of the release Single.
        camera.getSession().onReleased();
        return tag;
    }

    private List downloadSkuSets(int taskSn, DownloadCacheStrategy strategy, TaskCancelable cancelable,
            List<String> skuSetGuids) {
        // All SKU-set GUIDs go in one call; the raw list is only used as a completion signal by
        // downloadAndApplySkusInternal.
        checkDownloadTaskSn(taskSn);
        return (List) Results.unwrap(ApplyEffectUtility.downloadSkus(skuSetGuids, strategy, imageSource, cancelable,
                DownloadTask.Priority.NORMAL, false).blockingGet());
    }

    // Replaces the product and SKU GUIDs of an effect ID with the ones found by the product mapping.
    private static SingleSource<EffectId> resolveProductGuid(EffectId id) {
        // Simple modes carry no product, so they skip the product mapping lookup.
        if (ApplyEffectUtility.SIMPLE_MODES.contains(id.effect.beautyMode)) {
            return Single.just(id);
        }
        return ProductMapping.findProductGuids(id.productGuid, id.skuGuid)
                .map(result -> EffectId.toBuilder(id).setProductGuid(result.getProductGuid())
                        .setSkuGuid(result.getSkuGuid()).build());
    }

    final SingleTransformer<EffectResult, LiveMakeupCtrl.Output> toOutput() {
        // Runs reportAndGetOutput on the subscribing thread, an io thread in applyResults.
        return results -> results.map(this::reportAndGetOutput);
    }

    private SingleSource<LiveMakeupCtrl.Output> applyOutput(LiveMakeupCtrl.CompositeOutput output) {
        // Used by setIntensities to apply the composite built from the intensity configs.
        return FutureSingles.from(camera.apply(output), CallbackExecutor.ANY);
    }

    /**
     * Rebuilds the EffectIds of one applied effect from MakeupState. Usually one ID, several for
     * hair dye, none for a mismatched eyelash effect. A real SKU-set GUID short-cuts to one ID
     * that carries the effect config.
     */
    static List<EffectId> createEffectIds(MakeupState state, MakeupEffect effect) {
        BeautyMode mode = effect.beautyMode;
        String skuSetGuid = EffectId.normalizeGuid(state.getSkuSetGuid(mode));
        Pair<List<Template.Color>, List<Integer>> colorsAndIntensities = getColorsAndIntensities(state, effect);
        List<Template.Color> colors = colorsAndIntensities.first;
        List<Integer> intensities = colorsAndIntensities.second;
        if (GuidUtils.isSkuSetGuid(skuSetGuid)) {
            return Collections.singletonList(EffectId.builder(effect).setSkuSetGuid(skuSetGuid).setColors(colors)
                    .setIntensities(intensities).setEffectConfig(getEffectConfig(state, effect)).build());
        }
        BeautyMode faceContour = BeautyMode.FACE_CONTOUR;
        String notAvailable = "N/A";
        String productGuid;
        String skuGuid;
        String subPaletteGuid;
        String patternGuid;
        // Contour GUIDs depend on the subtype and come from FaceContourHelper; other modes read
        // them from MakeupState.
        if (mode == faceContour) {
            productGuid = FaceContourHelper.getProductGuid(effect.subType);
            skuGuid = FaceContourHelper.getSkuGuid(effect.subType);
            subPaletteGuid = FaceContourHelper.getSubPaletteGuid(effect.subType);
            patternGuid = FaceContourHelper.getPatternGuid(effect.subType);
        } else {
            BeautyMode eyeShadow = BeautyMode.EYE_SHADOW;
            subPaletteGuid = "";
            if (mode == eyeShadow) {
                EyeShadowPayload payload = (EyeShadowPayload) state.getPayload(mode);
                productGuid = state.getProductGuid(mode);
                skuGuid = state.getItemGuid(mode);
                if (payload != null) {
                    // The sub-palette GUID is read from the first payload entry, so it stays ""
                    // when no payload is stored.
                    subPaletteGuid = ((EyeShadowPayload.Entry) payload.getEntries().get(0)).getSubPaletteGuid();
                }
                patternGuid = state.getPatternGuid(mode);
            } else if (mode == BeautyMode.LIP_LINER) {
                LipLinerPayload payload = (LipLinerPayload) state.getPayload(mode);
                productGuid = state.getProductGuid(mode);
                skuGuid = state.getItemGuid(mode);
                if (payload != null) {
                    subPaletteGuid = ((LipLinerPayload.Entry) payload.getEntries().get(0)).getSubPaletteGuid();
                }
                patternGuid = state.getPatternGuid(mode);
            } else {
                // Hair dye may hold several SKUs, so it gets one ID per color.
                if (mode == BeautyMode.HAIR_DYE) {
                    return createHairDyeEffectIds(state, effect);
                }
                productGuid = state.getProductGuid(mode);
                skuGuid = state.getItemGuid(mode);
                // For pattern-major modes the stored SKU GUID sits in the sub-palette field; for
                // the rest the stored pattern GUID does, and the pattern field becomes "N/A".
                subPaletteGuid = TemplateUtils.isPatternMajor(mode) ? state.getSkuGuid(mode) : state.getPatternGuid(mode);
                patternGuid = "N/A";
            }
        }
        // normalizeGuid is applied to every GUID before the "N/A" tests below.
        String normalizedProductGuid = EffectId.normalizeGuid(productGuid);
        String normalizedSkuGuid = EffectId.normalizeGuid(skuGuid);
        String normalizedSubPaletteGuid = EffectId.normalizeGuid(subPaletteGuid);
        String normalizedPatternGuid = EffectId.normalizeGuid(patternGuid);
        // Without product and SKU GUIDs, the palette (or pattern) GUID is used as the SKU GUID.
        if ("N/A".equals(normalizedProductGuid) && "N/A".equals(normalizedSkuGuid)) {
            // Example: a non-pattern-major effect with neither product nor SKU GUID gets the
            // stored palette (SKU) GUID as its SKU GUID, or "N/A" if that is empty.
            String fallbackGuid;
            if (!TemplateUtils.isPatternMajor(mode)) {
                fallbackGuid = state.getSkuGuid(mode);
            } else {
                fallbackGuid = state.getPatternGuid(mode);
            }
            normalizedSkuGuid = !TextUtils.isEmpty(fallbackGuid) ? fallbackGuid : notAvailable;
        }
        // Several eyelash MakeupEffects share one beauty mode. Only the one matching the SKU's
        // subtype gets an ID, and with no SKU only MASCARA does.
        if (mode == BeautyMode.EYE_LASHES) {
            Optional<SkuInfo> sku = SkuDao.find(normalizedSkuGuid);
            if (sku.isPresent()) {
                if (MakeupEffect.of(mode, BeautySubType.of(mode, sku.get().getSubType())) != effect) {
                    return Collections.emptyList();
                }
            } else if (!"MASCARA".equals(effect.name())) {
                return Collections.emptyList();
            }
        }
        return Collections.singletonList(EffectId.builder(effect).setSkuSetGuid(skuSetGuid)
                .setProductGuid(normalizedProductGuid).setSkuGuid(normalizedSkuGuid)
                .setSubPaletteGuid(normalizedSubPaletteGuid).setPatternGuid(normalizedPatternGuid)
                .setColors(colors).setIntensities(intensities).build());
    }

    final SingleTransformer<SkuInfo, EffectResult> skuToEffect(VtoSetting setting) {
        // Transition values are copied when the transformer is made, not when each SKU is mapped.
        int duration = transitionDuration;
        int offset = transitionOffset;
        return skus -> skus.map(sku -> buildEffectFromSku(setting, duration, offset, sku));
    }

    private SingleSource<List<ProductId>> getProductIdsSingle(ListenableFutureTask<List<EffectId>> task,
            ListenableFuture<List<ProductId>> productIds) {
        // Posting the task starts collection on the camera; the Single waits for the derived
        // productIds future, which finishes only after the task and its transforms.
        camera.post(task);
        return FutureSingles.from(productIds, CallbackExecutor.ANY);
    }

    /**
     * Picks colors by sub-palette index: a single -1 index keeps them all. Unlike
     * buildEyeShadowEffect there is no fallback, so an index outside the list throws
     * IndexOutOfBoundsException. Example: indexes [2, 0] on colors [a, b, c] give [c, a].
     */
    private static List<Template.Color> selectSubPaletteColors(String skuGuid, String subPaletteGuid,
            List<Template.Color> colors) {
        List<Integer> indexes = ApplyEffectUtility.getSubPaletteIndexes(skuGuid, subPaletteGuid);
        if (indexes.isEmpty() || colors.isEmpty()) {
            throw new IllegalArgumentException("Invalid sub-palette GUID. paletteGuid=" + skuGuid + ", subPaletteGuid=" + subPaletteGuid);
        }
        if (indexes.size() == 1 && indexes.get(0).intValue() == -1) {
            return ImmutableList.copyOf(colors);
        }
        return FluentIterable.from(indexes).transform(colors::get).toList();
    }

    /**
     * Builds one hair-dye effect from a single ID. The sub-palette GUID serves as pattern GUID and
     * the SKU GUID as item GUID, with the ID's colors and intensity 0.
     */
    private EffectResult buildSingleHairDyeEffect(EffectId id) {
        int duration = transitionDuration;
        int offset = transitionOffset;
        MakeupEffect effect = id.effect;
        String skuSetGuid = id.skuSetGuid;
        String productGuid = id.productGuid;
        String skuGuid = id.skuGuid;
        String subPaletteGuid = id.subPaletteGuid;
        return buildEffect(duration, offset, effect, skuSetGuid, productGuid, skuGuid, subPaletteGuid, skuGuid,
                subPaletteGuid, id.colors, 0);
    }

    /**
     * Runs as a task posted to the camera. Builds one effect builder per mode with new
     * intensities. Simple modes get their first value as payload, colored modes get copied colors
     * with new intensities, and all contour subtypes are merged into one builder at the end.
     */
    final List<LiveMakeupCtrl.EffectBuilder> buildIntensityConfigs(Map<MakeupEffect, int[]> map) {
        List<LiveMakeupCtrl.EffectBuilder> builders = new ArrayList<>();
        MakeupState state = MakeupState.getInstance();
        int eyeLashesAdded = 0;
        for (Map.Entry<MakeupEffect, int[]> entry : map.entrySet()) {
            BeautyMode mode = entry.getKey().beautyMode;
            // Skips a non-simple mode that is not applied, every eyelash entry after the first one
            // used, and contour entries, which are handled after the loop.
            if (!state.isApplied(mode) && !ApplyEffectUtility.SIMPLE_MODES.contains(mode) || mode == BeautyMode.EYE_LASHES && eyeLashesAdded != 0
                    || mode == BeautyMode.FACE_CONTOUR) {
                continue;
            }
            int[] value = entry.getValue();
            if (ApplyEffectUtility.SIMPLE_MODES.contains(mode)) {
                // A null or empty array adds nothing for a simple mode, leaving its current value.
                if (value != null && value.length > 0) {
                    builders.add(camera.getCtrl().edit(mode).setPayload(Integer.valueOf(value[0])));
                }
                continue;
            }
            List<Template.Color> colors = state.getColors(mode);
            Collection<Template.Color> adjustedColors = new ArrayList<>();
            // When the stored colors or the array are null, no builder is added, so the mode keeps
            // its current look.
            if (colors != null && value != null) {
                // Only the overlap gets new intensities. Example: three colors with {50, 60}
                // become 50, 60 and the third color's old intensity.
                int count = Math.min(colors.size(), value.length);
                for (int i = 0; i < count; i++) {
                    Template.Color color = new Template.Color(colors.get(i));
                    color.setIntensity(value[i]);
                    adjustedColors.add(color);
                }
                for (; count < colors.size(); count++) {
                    adjustedColors.add(colors.get(count));
                }
                // An animated payload has setAnimation(0, 0) called on it, and a hair-dye payload
                // is copied with the new values, so the updated intensities appear in the payload
                // too.
                Object payload = state.getPayload(mode);
                if (payload instanceof AnimatedPayload) {
                    ((AnimatedPayload) payload).setAnimation(0, 0);
                } else if (payload instanceof HairDyePayload) {
                    HairDyePayload hairDyePayload = (HairDyePayload) payload;
                    payload = new HairDyePayload.Builder().copyWithIntensities(hairDyePayload, value).build();
                }
                builders.add(camera.getCtrl().edit(mode).setPatternGuid(state.getPatternGuid(mode)).setSkuGuid(state.getSkuGuid(mode))
                        .setColors(adjustedColors).setPayload(payload).setSkuSetGuid(state.getSkuSetGuid(mode))
                        .setProductGuid(state.getProductGuid(mode)).setItemGuid(state.getItemGuid(mode))
                        .setIntensity(state.getGlobalIntensity()));
                if (mode == BeautyMode.EYE_LASHES) {
                    eyeLashesAdded = 1;
                }
            }
        }
        // Collects each contour subtype's array so FaceContourHelper can build one payload with
        // all of them.
        ImmutableMap.Builder<BeautySubType, int[]> contourIntensities = new ImmutableMap.Builder<>();
        for (Map.Entry<MakeupEffect, int[]> entry : map.entrySet()) {
            if (entry.getKey().beautyMode == BeautyMode.FACE_CONTOUR) {
                contourIntensities.put(entry.getKey().subType, entry.getValue());
            }
        }
        FaceContourPayload.Builder contourBuilder = FaceContourHelper.createBuilder(contourIntensities.build());
        // A null builder means no contour builder is added.
        if (contourBuilder != null) {
            FaceContourPayload payload = contourBuilder.build();
            builders.add(camera.getCtrl().edit(BeautyMode.FACE_CONTOUR).setPayload(payload));
        }
        return builders;
    }

    final SingleTransformer<EffectResult, EffectResult> applyEffectResult(int taskSn) {
        // Uses flatMap so the apply serial is checked on the apply thread just before each apply.
        return results -> results.flatMap(result -> applyResultOutput(taskSn, result));
    }

    /**
     * Posts the collection to the camera. With product mapping on, the result is copied on the
     * AsyncTask pool first. The Single emits that possibly copied future.
     */
    private SingleSource<List<EffectId>> effectIdsSingle(boolean productMappingEnabled) {
        ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(this::collectEffectIds);
        ListenableFuture<List<EffectId>> effectIds = productMappingEnabled
                ? Futures.transform(task, ImmutableList::copyOf, AsyncTask.THREAD_POOL_EXECUTOR) : task;
        camera.post(task);
        return FutureSingles.from(effectIds, CallbackExecutor.ANY);
    }

    /**
     * Collects pattern colors for contour, eye-shadow and lip-liner effects, the only modes
     * toEffectInfo gets a color for. Groups are added contour first, eye shadow next, lip liner
     * last.
     */
    static Map<String, String> getPatternColorMap(Template.Look look) {
        HashMap<String, String> map = new HashMap<>();
        List<Template.LookEffect> contourEffects = new ArrayList<>();
        List<Template.LookEffect> eyeShadowEffects = new ArrayList<>();
        List<Template.LookEffect> lipLinerEffects = new ArrayList<>();
        for (Template.LookEffect effect : look.getEffects()) {
            if (effect.getBeautyMode() == BeautyMode.FACE_CONTOUR) {
                contourEffects.add(effect);
                continue;
            }
            if (effect.getBeautyMode() == BeautyMode.EYE_SHADOW) {
                eyeShadowEffects.add(effect);
                continue;
            }
            if (effect.getBeautyMode() == BeautyMode.LIP_LINER) {
                lipLinerEffects.add(effect);
            }
        }
        ApplyEffectUtility.putColors(map, contourEffects);
        ApplyEffectUtility.putColors(map, eyeShadowEffects);
        ApplyEffectUtility.putColors(map, lipLinerEffects);
        return map;
    }

    private static Template.Look findLook(String lookGuid) {
        // An unknown look GUID fails with LookNotFoundException instead of an empty Optional.
        Optional<Template.Look> look = ApplyEffectUtility.findLook(lookGuid);
        if (!look.isPresent()) {
            throw new LookNotFoundException("Can't find look=" + lookGuid);
        }
        return look.get();
    }

    /**
     * Raises both serials, so any earlier download or apply stops at its next check. Cancels the
     * previous task and returns the new one. The look is downloaded on the download thread,
     * applied on the apply thread, and reported on the main thread.
     */
    private Cancelable downloadAndApplyLookInternal(String lookGuid, DownloadCacheStrategy strategy,
            MakeupCam.DownloadAndApplyCallback callback) {
        Logger.info("MakeupCamInternal", "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
        int downloadSn = downloadTaskSn.incrementAndGet();
        int applySn = applyTaskSn.incrementAndGet();
        // The old task is cancelled before currentTask is replaced, so its own cancelable can stop
        // a download already under way.
        currentTask.cancel();
        TaskCancelable task = new TaskCancelable("downloadAndApplyLook");
        currentTask = task;
        // LookHandler gets the pending task so it can be reached outside this chain; its use is
        // outside this class.
        LookHandler.setPendingTask(task);
        Disposable disposable = Single.fromCallable(() -> downloadLook(downloadSn, lookGuid, strategy, callback, task))
                .subscribeOn(downloadScheduler).observeOn(applyScheduler)
                .compose(applyLook(applySn, lookGuid)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                    callback.onSuccess();
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, e);
                    } else {
                        Logger.error("MakeupCamInternal", "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, e);
                        callback.onFailure(e);
                    }
                });
        disposables.add(disposable);
        return task;
    }

    /**
     * Only hair dye has a config of its own, built from the applied payload; every other case,
     * including a missing hair-dye payload, gets EffectConfig.DEFAULT.
     */
    private static EffectConfig getEffectConfig(MakeupState state, MakeupEffect effect) {
        Logger.info("MakeupCamInternal", "getEffectConfig::makeupEffect=" + effect);
        BeautyMode mode = effect.beautyMode;
        if (mode == BeautyMode.HAIR_DYE) {
            HairDyePayload payload = (HairDyePayload) state.getPayload(mode);
            if (payload == null) {
                Logger.warn("MakeupCamInternal", "getEffectConfig::payload is null.");
                return EffectConfig.DEFAULT;
            }
            return EffectConfig.builder()
                    .setHairDye(HairDyeEffectConfig.builder().setBlendStrength((int) (payload.getBlendStrength() * 100.0F))
                    .setCoverageRatio(payload.getCoverageRatio()).build()).build();
        }
        return EffectConfig.DEFAULT;
    }

    /**
     * Fetches the palette colors with the ID intensities applied, then builds the eye shadow with
     * the SKU GUID as the item GUID too.
     */
    final EffectResult buildEyeShadowEffectFromId(EffectId id) {
        String skuGuid = id.skuGuid;
        String subPaletteGuid = id.subPaletteGuid;
        String patternGuid = id.patternGuid;
        List<Template.Color> colors = ApplyEffectUtility.getColors(patternGuid, skuGuid, subPaletteGuid, id.intensities, 0);
        return buildEyeShadowEffect(id.effect, id.skuSetGuid, id.productGuid, id.skuGuid, skuGuid, subPaletteGuid,
                patternGuid, colors, id.intensities);
    }

    private SingleTransformer<Template.Look, LiveMakeupCtrl.Output> applyLook(int taskSn, String lookGuid) {
        // Transition values are taken when the transformer is made, so the whole look uses one
        // duration and offset.
        int duration = transitionDuration;
        int offset = transitionOffset;
        return looks -> looks.flatMap(look -> applyLookTemplate(taskSn, lookGuid, duration, offset, look))
                .observeOn(Schedulers.io()).map(output -> onLookApplied(lookGuid, output));
    }

    /**
     * Throws GpuNotReadyException while either the renderer's w() or x() value is not positive, so
     * no picture is taken before that.
     */
    private void checkGpuReady() {
        com.torletro.clgpuimage.k0_2 renderer = camera.getGpuImage().i();
        if (renderer.w() <= 0 || renderer.x() <= 0) {
            throw new GpuNotReadyException();
        }
    }

    public void sendCameraBuffer(CameraFrame frame) {
        // Frames are fed from a worker thread; a released instance throws here before the frame is
        // touched.
        PerfectLib.assertWorkerThread();
        checkNotReleased();
        videoRecorder.onFrame();
        // System.nanoTime divided by 1000 gives microseconds from a monotonic clock, not wall
        // time. Example: 5,000,000 ns becomes 5,000 µs.
        long timestampUs = System.nanoTime() / 1000L;
        CameraSession.FrameData data = new CameraSession.FrameData();
        data.data = frame.data;
        data.width = frame.width;
        data.height = frame.height;
        // The listener queue is attached to each frame, so the makeup listener and plugin adapters
        // are told about it.
        data.listener = frameListeners;
        data.timestampUs = timestampUs;
        data.rotation = frame.rotation;
        // The frame may set more FrameData fields after the common ones are filled in.
        frame.applyTo(data);
        camera.getSession().processFrame(data);
    }

    /**
     * The recorder's filter always comes first. With withFrameFilter a new FrameFilter is made and
     * stored for getFrameFilter, replacing any earlier one.
     */
    void setCameraView(CameraView view, boolean withFrameFilter) {
        CLMakeupLiveFilter filter = camera.getSession().getLiveFilter();
        List<com.torletro.clgpuimage.d2_2> filters = new ArrayList<>();
        filters.add(videoRecorder.getFilter());
        if (withFrameFilter) {
            filters.add((frameFilter = new FrameFilter(this)).getFilter());
        }
        ModelPathChecker.checkNotNull(filter).O0(filters);
        view.setFilter(filter);
    }

    void clearAllEffects(MakeupCam.Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        Logger.info("MakeupCamInternal", "clearAllEffects");
        MakeupCam.Callback nonNull = nonNullCallback(callback);
        // Built inside defer on an io thread. It leaves the task serials alone, and failures,
        // TaskCanceledException included, go straight to onFailure.
        Disposable disposable = Single.defer(this::clearAllEffectsSingle).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[clearAllEffects] success");
                    nonNull.onSuccess();
                }, e -> {
                    Logger.error("MakeupCamInternal", "[clearAllEffects] failed", e);
                    nonNull.onFailure(e);
                });
        disposables.add(disposable);
    }

    /**
     * Validates arguments on the main thread and swaps a null callback for NOP before starting the
     * download.
     */
    Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy strategy,
            MakeupCam.DownloadAndApplyCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(lookGuid, "lookGuid can't be null");
        ModelPathChecker.checkNotNull(strategy, "cacheStrategy can't be null");
        MakeupCam.DownloadAndApplyCallback nonNull = nonNullDownloadCallback(callback);
        Logger.info("MakeupCamInternal", "downloadAndApplyLook::lookGuid=" + lookGuid);
        return downloadAndApplyLookInternal(lookGuid, strategy, nonNull);
    }

    Cancelable downloadAndApplySkus(List<VtoSetting> settings, EffectConfig config, DownloadCacheStrategy strategy,
            MakeupCam.Callback callback, Consumer<Double> progressCallback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(settings, "vtoSettings can't be null");
        ModelPathChecker.checkNotNull(config, "effectConfig can't be null");
        ModelPathChecker.checkNotNull(strategy, "cacheStrategy can't be null");
        MakeupCam.Callback nonNull = nonNullCallback(callback);
        // Empty input reports success through runOnMainThread and returns TaskCancelable.EMPTY; the
        // serials are not advanced.
        if (settings.isEmpty()) {
            // Posted rather than called directly, so onSuccess runs after this method has
            // returned.
            AppContextHolder.post(nonNull::onSuccess);
            return TaskCancelable.EMPTY;
        }
        // Wrapped here so the rest of the chain gets a Consumer even when progressCallback is null
        // or needs adapting.
        Consumer<Double> progress = ApplyEffectUtility.wrapProgressCallback(progressCallback);
        // Copied up front so later changes to the caller's list cannot affect the chain.
        ImmutableList<VtoSetting> copiedSettings = ImmutableList.copyOf(settings);
        Logger.info("MakeupCamInternal", "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedSettings));
        int downloadSn = downloadTaskSn.incrementAndGet();
        int applySn = applyTaskSn.incrementAndGet();
        // Cancelling the previous task disposes its mapping subscription and stops its download
        // through its cancelable.
        currentTask.cancel();
        TaskCancelable task = new TaskCancelable("downloadAndApplySkus");
        currentTask = task;
        SkuHandler.setPendingTask(task);
        // With product mapping, each setting is resolved one after another on an io thread;
        // otherwise ApplyEffectUtility.mapVtoSettings maps them. Either subscription is stored in
        // the task so cancel can dispose it.
        if (ProductMapping.isEnabled()) {
            task.setDisposables(Collections.singletonList(Observable.fromIterable(copiedSettings).subscribeOn(Schedulers.io())
                    .concatMapSingle(MakeupCamInternal::resolveVtoSetting).toList()
                    .subscribe(mapped -> onVtoSettingsReady(downloadSn, applySn, config, strategy, nonNull, task, progress,
                            "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=", mapped),
                            e -> {
                                Logger.error("MakeupCamInternal",
                                        "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + Iterables.toString(copiedSettings), e);
                                // Mapping failures are posted to the main thread, the thread on
                                // which the other callback paths report.
                                AppContextHolder.post(() -> nonNull.onFailure(e));
                            })));
        } else {
            task.setDisposables(Collections.singletonList(ApplyEffectUtility.mapVtoSettings(copiedSettings, true)
                    .subscribe(mapped -> onVtoSettingsReady(downloadSn, applySn, config, strategy, nonNull, task, progress,
                            "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=", mapped),
                            e -> {
                                Logger.error("MakeupCamInternal", "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + Iterables.toString(copiedSettings), e);
                                AppContextHolder.post(() -> nonNull.onFailure(e));
                            })));
        }
        return task;
    }

    void getEffectIds(MakeupCam.EffectIdCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(callback, "effectIdCallback can't be null");
        boolean productMappingEnabled = ProductMapping.isEnabled();
        // The flag is read once on the main thread, so a change during collection does not switch
        // paths.
        Disposable disposable = Single.defer(() -> effectIdsSingle(productMappingEnabled)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    Logger.info("MakeupCamInternal", "getEffectIds success");
                    callback.onSuccess(ids);
                }, e -> {
                    Logger.error("MakeupCamInternal", "getEffectIds failed", e);
                    callback.onFailure(e);
                });
        disposables.add(disposable);
    }

    void stopRecording() {
        PerfectLib.assertWorkerThread();
        checkNotReleased();
        // finishRecording repeats the worker-thread assertion.
        finishRecording();
    }

    void getIntensities(MakeupCam.IntensitiesCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        MakeupCam.IntensitiesCallback nonNull = ModelPathChecker.checkNotNull(callback, "intensitiesCallback can't be null");
        Logger.info("MakeupCamInternal", "getIntensities");
        // getIntensitiesSingle posts its task at once; the result is delivered on the main thread.
        Disposable disposable = getIntensitiesSingle().observeOn(AndroidSchedulers.mainThread())
                .subscribe(intensities -> {
                    Logger.info("MakeupCamInternal", "[getIntensities] complete");
                    nonNull.onSuccess(intensities);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[getIntensities] task canceled.", e);
                    } else {
                        Logger.error("MakeupCamInternal", "[getIntensities] failed", e);
                        nonNull.onFailure(e);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Reads the face count, and with bit 1 of flags set also the rectangles, under the session
     * lock so both come from one frame. Example: flags 3 includes rectangles, flags 2 does not.
     */
    MakeupCam.FrameInfo getFrameInfo(int flags) {
        checkNotReleased();
        MakeupCam.FrameInfo info = new MakeupCam.FrameInfo();
        CameraSession session = camera.getSession();
        synchronized (session.lock) {
            info.faceCount = session.faceCount;
            if ((flags & 1) == 1) {
                fillFaceRects(info);
            }
            return info;
        }
    }

    void getProductIds(MakeupCam.ProductIdCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(callback, "callback can't be null");
        boolean productMappingEnabled = ProductMapping.isEnabled();
        // Chains three steps: collect visible IDs on the camera, copy them on the AsyncTask pool
        // when product mapping is on, then turn them into product IDs there.
        ListenableFutureTask<List<EffectId>> task = ListenableFutureTask.create(MakeupCamInternal::collectVisibleEffectIds);
        ListenableFuture<List<ProductId>> productIds = Futures.transform(productMappingEnabled
                ? Futures.transform(task, ImmutableList::copyOf, AsyncTask.THREAD_POOL_EXECUTOR) : task,
                MakeupCamInternal::toProductIds, AsyncTask.THREAD_POOL_EXECUTOR);
        Disposable disposable = Single.defer(() -> getProductIdsSingle(task, productIds))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    Logger.info("MakeupCamInternal", "[getProductIds] success");
                    callback.onSuccess(ids);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[getProductIds] task canceled.", e);
                    } else {
                        Logger.error("MakeupCamInternal", "[getProductIds] failed", e);
                        callback.onFailure(e);
                    }
                });
        disposables.add(disposable);
    }

    void release(MakeupCam.ReleaseCallback callback) {
        PerfectLib.assertMainThread();
        // A second call does not start a new release; it only listens for the result of the first.
        if (releaseTask.get() != null) {
            Logger.info("MakeupCamInternal", "Listen to existed release task.");
            listenRelease(callback);
            return;
        }
        // cache() makes the release run once and replay its tag to every subscriber. onErrorReturn
        // turns any failure into the tag, so ReleaseCallback only ever gets onSuccess.
        Single<String> task = Single.fromCallable(this::startRelease).observeOn(Schedulers.io()).map(this::finishRelease)
                .onErrorReturn(e -> {
                    Logger.error("MakeupCamInternal", "release failed", e);
                    return "MakeupCamInternal";
                }).cache();
        // Only the first stored Single counts; listenRelease then reads whichever Single is
        // stored.
        if (releaseTask.compareAndSet(null, task)) {
            Logger.info("MakeupCamInternal", "Ready to release instance.");
        } else {
            Logger.info("MakeupCamInternal", "Already has release task");
        }
        listenRelease(callback);
    }

    void clearEffect(MakeupEffect effect, MakeupCam.Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(effect, "makeupEffect can't be null");
        MakeupCam.Callback nonNull = nonNullCallback(callback);
        Logger.info("MakeupCamInternal", "[clearEffect] beautyMode=" + effect);
        // createClearEffectTask asserts a worker thread, so defer with subscribeOn(io) keeps it
        // off the main thread.
        Disposable disposable = Single.defer(() -> FutureSingles.from(createClearEffectTask(effect), CallbackExecutor.ANY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[clearEffect] success");
                    nonNull.onSuccess();
                }, e -> {
                    Logger.error("MakeupCamInternal", "[clearEffect] failed", e);
                    nonNull.onFailure(e);
                });
        disposables.add(disposable);
    }

    /**
     * Replaces whatever plugin sits at this position; a null plugin only removes it.
     */
    void setPlugin(MakeupPlugin plugin, PluginPosition position) {
        ModelPathChecker.checkNotNull(position, "pluginPosition can't be null");
        synchronized (plugins) {
            removePlugin(position);
            if (plugin != null) {
                addPlugin(new PluginAdapter(plugin), position);
            }
        }
    }

    /**
     * Null unless setCameraView was called with withFrameFilter true.
     */
    Object getFrameFilter() {
        checkNotReleased();
        return frameFilter;
    }

    /**
     * Starts recording with width and height ordered from screen orientation and the combined
     * camera and display rotation, then attaches the callback.
     */
    void startRecording(String path, int width, int height, int param1, int param2, MakeupCam.VideoCallback callback) {
        PerfectLib.assertWorkerThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(callback, "videoCallback can't be null.");
        int landscape;
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        if (AppContextHolder.getContext().getResources().getConfiguration().orientation == 2) {
            landscape = 1;
        } else {
            landscape = 0;
        }
        int displayRotation = getDisplayRotation();
        // Result is 0 when both rotations add up to a multiple of 180. Example: camera 270 plus
        // display 0 gives 90; camera 90 plus display 90 gives 0.
        int rotation = (camera.getSession().getCameraRotation() + displayRotation) % 180;
        // Swap width and height when the screen orientation and the camera rotation disagree.
        if (landscape != 0 && rotation == 0 || landscape == 0 && rotation != 0) {
            // Example: portrait with rotation 90 records as width by height; landscape with
            // rotation 0 records as height by width.
            if (landscape != 0) {
                videoRecorder.start(path, height, width, param1, param2);
            } else {
                videoRecorder.start(path, width, height, param1, param2);
            }
        } else if (landscape == 0) {
            videoRecorder.start(path, height, width, param1, param2);
        } else {
            videoRecorder.start(path, width, height, param1, param2);
        }
        // Set after start, so the callback is attached only once the recorder has begun.
        videoRecorder.setCallback(new VideoRecordCallback(this, callback));
    }

    void applyLookGuid(String guid, MakeupCam.DownloadAndApplyCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        String lookGuid = ModelPathChecker.checkNotNull(guid, "lookGuid can't be null");
        MakeupCam.DownloadAndApplyCallback nonNull = nonNullDownloadCallback(callback);
        Logger.info("MakeupCamInternal", "applyLookGuid::lookGuid=" + lookGuid);
        // ApplyLookCallback adapts the download-style callback to the plain callback that
        // applyLookByGuid reports to.
        applyLookByGuid(lookGuid, new ApplyLookCallback(this, nonNull));
    }

    void releaseInternal() {
        // Disposing first stops running chains before the session they use is released.
        disposeAll();
        camera.getSession().release();
        // Removing the instance lets the constructor accept a new one.
        PerfectLib.activeObjects.remove(this);
    }

    /**
     * Applies SKUs already on the device. It raises only the apply serial, so a running
     * download-and-apply is not cancelled, and an empty list posts onSuccess without any work.
     */
    void applySkus(List<VtoSetting> settings, EffectConfig config, MakeupCam.Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(settings, "vtoSettings can't be null");
        ModelPathChecker.checkNotNull(config, "effectConfig can't be null");
        MakeupCam.Callback nonNull = nonNullCallback(callback);
        if (settings.isEmpty()) {
            AppContextHolder.post(nonNull::onSuccess);
            return;
        }
        ImmutableList<VtoSetting> copiedSettings = ImmutableList.copyOf(settings);
        Logger.info("MakeupCamInternal", "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedSettings));
        int taskSn = applyTaskSn.incrementAndGet();
        // With product mapping, each setting is resolved one by one on an io thread; otherwise
        // mapVtoSettings maps them with false as its flag, unlike the true passed by
        // downloadAndApplySkus.
        Disposable disposable = (ProductMapping.isEnabled()
                ? Observable.fromIterable(copiedSettings).subscribeOn(Schedulers.io())
                .concatMapSingle(MakeupCamInternal::resolveVtoSetting).toList()
                .flatMap(resolved -> applySkusSingle(taskSn, resolved, config))
                : ApplyEffectUtility.mapVtoSettings(copiedSettings, false)
                .flatMap(mapped -> applySkusSingle(taskSn, mapped, config)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[applySkus] succeed.");
                    nonNull.onSuccess();
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[applySkus] task canceled.", e);
                    } else {
                        Logger.error("MakeupCamInternal", "[applySkus] failed.", e);
                        nonNull.onFailure(e);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Transition values and the apply serial are taken on the main thread before the chain starts.
     * Either path builds effects off the main thread.
     */
    void applyEffectIds(List<EffectId> ids, boolean clearOthers, MakeupCam.Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(ids, "effectIds can't be null");
        MakeupCam.Callback nonNull = nonNullCallback(callback);
        int taskSn = applyTaskSn.incrementAndGet();
        int duration = transitionDuration;
        int offset = transitionOffset;
        // With product mapping, each ID is resolved one after another on an io thread before the
        // group build; otherwise the build is subscribed on an io thread directly.
        Disposable disposable = (ProductMapping.isEnabled()
                ? Observable.fromIterable(ids).subscribeOn(Schedulers.io())
                .concatMapSingle(MakeupCamInternal::resolveProductGuid).toList()
                .flatMap(resolved -> applyEffectIdsSingle(taskSn, clearOthers, resolved, duration, offset))
                : applyEffectIdsSingle(taskSn, clearOthers, ids, duration, offset).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[applyEffectIds] success");
                    nonNull.onSuccess();
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[applyEffectIds] task canceled.", e);
                    } else {
                        Logger.error("MakeupCamInternal", "[applyEffectIds] failed", e);
                        nonNull.onFailure(e);
                    }
                });
        disposables.add(disposable);
    }

    void setIntensities(Map<MakeupEffect, int[]> intensities, MakeupCam.Callback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(intensities, "intensities can't be null");
        MakeupCam.Callback nonNull = nonNullCallback(callback);
        Logger.info("MakeupCamInternal", "setIntensities::intensities=" + intensities);
        // The task is posted to the camera right away, not on subscription; defer only waits for
        // the finished builders.
        ListenableFutureTask<List<LiveMakeupCtrl.EffectBuilder>> task = ListenableFutureTask.create(() -> buildIntensityConfigs(
                intensities));
        camera.post(task);
        Disposable disposable = Single.defer(() -> FutureSingles.from(task, CallbackExecutor.ANY)).observeOn(Schedulers.io())
                .map(MakeupCamInternal::toCompositeOutput).flatMap(this::applyOutput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(output -> {
                    Logger.info("MakeupCamInternal", "[setIntensities] complete");
                    nonNull.onSuccess();
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.debug("MakeupCamInternal", "[setIntensities] task canceled.", e);
                    } else {
                        Logger.error("MakeupCamInternal", "[setIntensities] failed", e);
                        nonNull.onFailure(e);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Has no thread assertion and only checks that the instance is not released and the live
     * filter exists.
     */
    void setFilterEnabled(boolean enabled) {
        checkNotReleased();
        ModelPathChecker.checkNotNull(camera.getSession().getLiveFilter()).o0(enabled);
    }

    void takePicture(boolean isFrontCamera, boolean flipForFrontCamera, boolean continueCapture, boolean needOriginal,
            MakeupCam.PictureCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(callback, "pictureCallback can't be null");
        Logger.info("MakeupCamInternal", "takePicture");
        // takePictureInternal must run off the main thread, so the capture is moved to an io
        // thread.
        Disposable disposable = Single.fromCallable(() -> takePictureInternal(isFrontCamera, flipForFrontCamera,
                continueCapture, needOriginal)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.info("MakeupCamInternal", "takePicture success");
                    callback.onPictureTaken(result.bitmap, result.originalBitmap);
                }, e -> {
                    Logger.error("MakeupCamInternal", "takePicture failed", e);
                    callback.onFailure(e);
                });
        disposables.add(disposable);
    }

    void takePictureByBuffer(boolean isFrontCamera, boolean flipForFrontCamera, boolean continueCapture,
            boolean needOriginal, byte[] nv21Buffer, int width, int height, MakeupCam.PictureCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        ModelPathChecker.checkNotNull(nv21Buffer, "nv21Buffer can't be null");
        ModelPathChecker.checkNotNull(callback, "pictureCallback can't be null");
        Logger.info("MakeupCamInternal", "takePictureByBuffer");
        // The buffer is not copied here; the caller's array is used when the io task runs.
        Disposable disposable = Single.fromCallable(() -> takePictureByBufferInternal(isFrontCamera, flipForFrontCamera,
                continueCapture, needOriginal, nv21Buffer, width, height)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.info("MakeupCamInternal", "takePictureByBuffer success");
                    callback.onPictureTaken(result.bitmap, result.originalBitmap);
                }, e -> {
                    Logger.error("MakeupCamInternal", "takePictureByBuffer failed", e);
                    callback.onFailure(e);
                });
        disposables.add(disposable);
    }

    void disposeAll() {
        // Disposed composites stay disposed, so subscriptions added after this are disposed at
        // once.
        disposables.dispose();
    }

    /**
     * Only checks that the instance is not released and that a live filter exists.
     */
    void setFilterLevel(float level) {
        checkNotReleased();
        ModelPathChecker.checkNotNull(camera.getSession().getLiveFilter()).W0(level);
    }

    void setTransition(int durationInMs, int offset) {
        PerfectLib.assertMainThread();
        checkNotReleased();
        // Negative durations are rejected; the offset is not checked. Chains built after this call
        // use the new values.
        Preconditions.checkArgument(durationInMs >= 0, "durationInMS can't less than 0");
        transitionDuration = durationInMs;
        transitionOffset = offset;
    }

    /**
     * Forwards each override to the matching MakeupPlugin method. The adapter is given to the live
     * filter and also added to frameListeners, so frames reach onFrameReady.
     */
    private static final class PluginAdapter extends com.torletro.clgpuimage.d2_2
            implements com.torletro.clgpuimage.q0_2.d_2<com.torletro.clgpuimage.q0_2.f_2> {
        private final MakeupPlugin plugin;

        PluginAdapter(MakeupPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public boolean A() {
            return plugin.isEnabled();
        }

        @Override
        public void a(com.torletro.clgpuimage.q0_2.f_2 frame) {
            plugin.onFrameReady(frame.a());
        }

        @Override
        public void c() {
            plugin.onInit();
        }

        @Override
        public void e(int width, int height) {
            plugin.onOutputSizeChanged(width, height);
        }

        @Override
        public void l(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            plugin.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void o() {
            plugin.onDestroy();
        }
    }

    /**
     * Subclass of IllegalStateException, so callers catching that type also catch a GPU that is
     * not ready yet.
     */
    private static final class GpuNotReadyException extends IllegalStateException {
        GpuNotReadyException() {
            super("GPU filter not ready yet.");
        }
    }

    /**
     * Sends analytics events for effects, looks and intensity. lookGuid is volatile because
     * reportLook writes it on an io thread while other threads read it for reports.
     */
    private static final class EffectReporter {
        private volatile String lookGuid = "";

        private void reportIntensity(int intensity) {
            MakeupEvent event = EventItems.newIntensityEvent();
            event.setIntensity(intensity);
            // Sent with the look GUID currently remembered, "" after a reset or before any look.
            event.send(new LookSource(lookGuid));
        }

        /**
         * Builds one live-camera report for an entry's category. Contour entries list their parts,
         * and the three special modes use their own item types.
         */
        private void reportEffect(EffectResult.EffectEntry entry) {
            EffectReport report = new LiveEffectReport(entry.effect.category, LiveEffectReport.Mode.LIVE_CAM);
            report.setLookGuid(lookGuid);
            List<MakeupEvent.Item> items = new ArrayList<>();
            BeautyMode mode = entry.effect.beautyMode;
            if (mode == BeautyMode.FACE_CONTOUR) {
                for (FaceContourPayload.Part part : entry.contourParts) {
                    items.add(EventItems.contour(part));
                }
                // Report only the contour part with the higher priority.
                if (items.size() > 1) {
                    MakeupEvent.ContourItem first = (MakeupEvent.ContourItem) items.get(0);
                    MakeupEvent.ContourItem second = (MakeupEvent.ContourItem) items.get(1);
                    // Example: priorities 2 and 1 keep only the first item; equal priorities keep
                    // both.
                    if (first.getPriority() > second.getPriority()) {
                        items.clear();
                        items.add(first);
                    } else if (first.getPriority() < second.getPriority()) {
                        items.clear();
                        items.add(second);
                    }
                }
            } else if (mode == BeautyMode.EYE_SHADOW) {
                items.add(EventItems.eyeShadow());
            } else if (mode == BeautyMode.LIP_LINER) {
                items.add(EventItems.lipLiner());
            } else if (mode == BeautyMode.HAIR_DYE) {
                items.add(EventItems.hairDye());
            } else {
                items.add(EventItems.forMode(mode));
            }
            EffectReport.addItems(entry.effect.category, items, report);
            report.toEvent().send();
        }

        /**
         * Remembers the look so later effect and intensity reports name it.
         */
        private void reportLook(String lookGuid) {
            this.lookGuid = lookGuid;
            EffectReport report = new LiveEffectReport(Category.Looks, LiveEffectReport.Mode.LIVE_CAM);
            report.setLookGuid(lookGuid);
            report.toEvent().send();
        }

        /**
         * Called from clearAllEffectsSingle.
         */
        public void reset() {
            lookGuid = "";
        }
    }

    /**
     * A mode, its camera output, and the entries used for usage recording and reporting. Merged
     * results use BeautyMode.UNDEFINED with a composite output.
     */
    static class EffectResult {
        /**
         * CopyOnWriteArrayList, since entries are added while building on one thread and read
         * while reporting on another.
         */
        final List<EffectEntry> entries = new CopyOnWriteArrayList<>();
        final BeautyMode beautyMode;
        final LiveMakeupCtrl.Output output;

        EffectResult(BeautyMode beautyMode, LiveMakeupCtrl.Output output) {
            this.beautyMode = beautyMode;
            this.output = output;
        }

        void addEntry(EffectEntry entry) {
            entries.add(entry);
        }

        void addEntries(Collection<EffectEntry> entries) {
            this.entries.addAll(entries);
        }

        static final class EffectEntry {
            final MakeupEffect effect;
            /**
             * The product GUID that reportAndGetOutput records as recent usage.
             */
            final String guid;
            /**
             * Empty except for contour entries, where it holds the highlight and contour parts
             * merged up to that entry.
             */
            final List<FaceContourPayload.Part> contourParts;

            EffectEntry(MakeupEffect effect, String guid) {
                this(effect, guid, Collections.emptyList());
            }

            EffectEntry(MakeupEffect effect, String guid, List<FaceContourPayload.Part> contourParts) {
                this.effect = effect;
                this.guid = guid;
                this.contourParts = contourParts;
            }
        }
    }

    /**
     * Passes each frame to every registered listener. The concurrent queue lets setPlugin add or
     * remove adapters while frames are being delivered.
     */
    private static final class FrameListenerQueue implements com.torletro.clgpuimage.q0_2.d_2<com.torletro.clgpuimage.q0_2.f_2> {
        private final Queue<com.torletro.clgpuimage.q0_2.d_2<? super com.torletro.clgpuimage.q0_2.f_2>> listeners = new ConcurrentLinkedQueue<>();

        FrameListenerQueue() {}

        void add(com.torletro.clgpuimage.q0_2.d_2<? super com.torletro.clgpuimage.q0_2.f_2> listener) {
            listeners.add(listener);
        }

        @Override
        public void a(com.torletro.clgpuimage.q0_2.f_2 frame) {
            // Iteration is weakly consistent, so a listener added or removed during delivery may
            // or may not see the current frame.
            for (com.torletro.clgpuimage.q0_2.d_2<? super com.torletro.clgpuimage.q0_2.f_2> listener : listeners) {
                listener.a(frame);
            }
        }

        boolean remove(com.torletro.clgpuimage.q0_2.d_2<? super com.torletro.clgpuimage.q0_2.f_2> listener) {
            return listeners.remove(listener);
        }
    }
}
