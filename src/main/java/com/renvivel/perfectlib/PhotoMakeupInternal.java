/*
 * Runs makeup editing for one photo: face detection, applying looks, SKUs, effect ids and
 * intensities, clearing effects, and reading back what is applied. Each request is an RxJava chain
 * that starts on the main thread, moves to the IO, download or apply executors, and returns to the
 * main thread for its callback. Requests take serial numbers from applyTaskSn and downloadTaskSn;
 * a stage whose captured number is no longer current throws TaskCanceledException, so only the
 * newest request finishes. Work is done on a copy of the shared MakeupState, which becomes the
 * current state under stateLock only after a successful render. Calls must follow detectFace, then
 * setFace2, then the apply methods; release ends the instance.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Pair;

import com.renvivel.perfectlib.ApplyEffectUtility.ApplySkuInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import com.renvivel.perfectlib.al.r_2;
import com.renvivel.perfectlib.check.Requirements;
import futures.FutureCallbacks;
import db.Databases;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.renvivel.perfectlib.download.Downloader;
import com.renvivel.perfectlib.engine.RenderEngine;
import com.renvivel.perfectlib.engine.RotateMode;
import com.renvivel.perfectlib.engine.StyleEngine;
import com.renvivel.perfectlib.engine.StyleResult;
import com.renvivel.perfectlib.event.EventInfo;
import com.renvivel.perfectlib.event.EventInfoBuilder;
import com.renvivel.perfectlib.exceptions.DetectFailedException;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.MultipleInstancesException;
import com.renvivel.perfectlib.face.FaceDetection;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.renvivel.perfectlib.graphics.BitmapChecks;
import com.renvivel.perfectlib.image.ImageBuffer;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.internal.TaskCanceledException;
import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.jniproxy.StyleProcessor;
import com.renvivel.perfectlib.makeup.Feature;
import com.renvivel.perfectlib.makeup.LookData;
import makeup.BeautyMode;
import model.BeautySubType;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import futures.FutureSingles;
import com.renvivel.perfectlib.state.FaceStore;
import com.renvivel.perfectlib.makeupcam.camera.MakeupState;
import com.renvivel.perfectlib.text.TextChecks;
import threads.CallbackExecutor;
import threads.ThreadFactories;
import com.renvivel.perfectlib.usage.UsageRecords;
import com.renvivel.perfectlib.utility.ArrayConverter;
import util.CollectionUtils;
import util.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuQueries;
import com.renvivel.perfectlib.ymk.template.TemplateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import com.google.common.primitives.Ints;
import com.google.common.base.Optional;
import io.reactivex.internal.functions.Functions;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

/**
 * Internal implementation of PhotoMakeup.
 */
final class PhotoMakeupInternal {
    /**
     * Constructor.
     */
    PhotoMakeupInternal() {
        // Prevent creating multiple instances.
        final Set<Object> instances = PerfectLib.instances;
        // PerfectLib.instances is a shared set. Any instance still registered makes this
        // constructor throw, and only the release task removes an instance. A second
        // PhotoMakeupInternal can therefore be built only after the previous one has been
        // released.
        if (!instances.isEmpty()) {
            throw new MultipleInstancesException();
        }
        // Registration happens only after the check passes, so a constructor that throws leaves
        // the set unchanged.
        instances.add(this);
    }

    /**
     * Holds what the current editing session has applied: the GUID of the last applied look and
     * the ApplySkuInfo settings appended since the last lifecycle flush. lookGuid is volatile
     * because applyLookTransformer writes it on an IO thread while other threads read it. settings
     * is a synchronized list because appendSettings adds to it from the apply thread while
     * getLifecycleTransformer drains it.
     */
    private static final class EditSession {
        /**
         * The empty string means no look is active; clearAllEffects puts it back to this value,
         * and recordEffect sends whatever value is current.
         */
        private volatile String lookGuid = "";
        private final List<ApplySkuInfo> settings = Collections.synchronizedList(new LinkedList<ApplySkuInfo>());

        /**
         * The GUID is stored before the event is sent, so every later recordEffect call tags its
         * event with this look until another look is recorded or clearLookGuid runs.
         */
        private void recordLook(String lookGuid) {
            this.lookGuid = lookGuid;

            // Log look event.
            final EventInfo eventInfo = new EventInfoBuilder(Feature.Looks, EventInfoBuilder.Source.PHOTO_EDITING);
            eventInfo.setLookGuid(lookGuid);
            eventInfo.build().send();
        }

        /**
         * Sends one event for the beauty mode of info, with its result items and the current
         * lookGuid, which is empty when no look is recorded. Effect events applied on top of a
         * look are therefore linked to that look.
         */
        private void recordEffect(ApplySkuInfo info) {
            // Log effect event.
            final Feature feature = info.getBeautyMode().getEventFeature();
            final EventInfo eventInfo = new EventInfoBuilder(feature, EventInfoBuilder.Source.PHOTO_EDITING);
            eventInfo.setLookGuid(lookGuid);
            EventInfo.putItems(feature, info.getResultItems(), eventInfo);
            eventInfo.build().send();
        }

        public void clearLookGuid() {
            lookGuid = "";
        }

        void addSetting(ApplySkuInfo info) {
            settings.add(info);
        }

        void addSettings(List<ApplySkuInfo> infoList) {
            settings.addAll(infoList);
        }

        /**
         * Returns the live synchronized list, not a copy. Any caller that iterates it must hold
         * the list's own lock, as getLifecycleTransformer does, or it can race with
         * appendSettings.
         */
        List<ApplySkuInfo> getSettings() {
            return settings;
        }

        void clearSettings() {
            settings.clear();
        }
    }

    /**
     * Whether is detecting face.
     */
    boolean faceDetecting;
    /**
     * The buffer of the photo whose faces were detected. Null until a detection succeeds.
     */
    volatile ImageBuffer originalBuffer;
    /**
     * The face chosen by #setFace2. Null until it is set.
     */
    volatile FaceDetection faceData;
    /**
     * Whether is detecting hair.
     */
    private boolean hairDetecting;
    /**
     * Whether is style transform enabled or not.
     */
    private volatile boolean styleTransformEnabled;
    /**
     * Whether use native render.
     */
    private volatile boolean useNativeRender;
    /**
     * Whether forces to refresh(render from scratch.)
     */
    private boolean forceRefresh;
    /**
     * The scheduler of download task.
     */
    private final ExecutorService downloadExecutor =
            Executors.newSingleThreadExecutor(ThreadFactories.named("PhotoMakeupInternal#downloadTaskExecutor"));
    /**
     * The download executor has a single thread, so download stages from all requests run one at a
     * time in the order they were queued. Shutting the executor down in release stops it from
     * taking new work.
     */
    final Scheduler downloadScheduler = Schedulers.from(downloadExecutor);
    /**
     * The serial number of download task.
     */
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    /**
     * The scheduler of apply task.
     */
    private final ExecutorService applyExecutor =
            Executors.newSingleThreadExecutor(ThreadFactories.named("PhotoMakeupInternal#applyTaskExecutor"));
    /**
     * The render stages of all requests run one at a time on this single thread. Because stages
     * queue behind each other, a stale request usually reaches checkApplyTaskSn only after a newer
     * one has raised the serial, and it then cancels itself before rendering.
     */
    final Scheduler applyScheduler = Schedulers.from(applyExecutor);
    /**
     * The serial number of apply task.
     */
    private final AtomicInteger applyTaskSn = new AtomicInteger();

    /**
     * The cancelable of the latest download request. downloadAndApplyLookInternal and
     * downloadAndApplySkus cancel it before replacing it. It starts as TaskCancelable.EMPTY so
     * that cancel can always be called without a null check. Only main-thread methods touch it.
     */
    private Cancelable currentTask = TaskCancelable.EMPTY;

    /**
     * The image source.
     */
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

    /**
     * The task of release.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();

    /**
     * The detected faces.
     */
    final List<FaceDetection> detectedFaces = Collections.synchronizedList(new ArrayList<FaceDetection>());

    /**
     * The composite disposables.
     */
    final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Guards only the makeupState reference. getMakeupState, setMakeupState and
     * getCurrentReshaperIntensity synchronize on it because worker threads read the reference
     * while the main thread replaces it.
     */
    private final Object stateLock = new Object();

    /**
     * The last state that rendered successfully. Apply methods copy it with new MakeupState(...)
     * and change only the copy, so a failed or canceled request leaves it as it was.
     * bindMakeupState and setMakeupState are the only code that replaces it.
     */
    private MakeupState makeupState = new MakeupState();

    /**
     * The edit session.
     */
    final EditSession session = new EditSession();

    /**
     * Builds one HAIR_DYE EffectId per SKU metadata entry of a color look. Index i of the
     * metadata, colors, SKU GUIDs and intensities lists is used together, so each of those lists
     * needs at least as many entries as the metadata list, or get throws
     * IndexOutOfBoundsException. For example, a look with two metadata entries yields two ids,
     * each with one color and one intensity, the look's secondary GUID as palette, and the same
     * effect config.
     */
    private static List<EffectId> getHairDyeEffectIds(MakeupState state) {
        // Get look state.
        final MakeupState.LookSetting looksMode = state.getLookSetting();
        if (looksMode == null) {
            // No look setting means no hair dye ids, even if a hair dye setting exists elsewhere
            // in the state.
            return Collections.emptyList();
        }

        // Is color look?
        if (!SkuQueries.isColorLook(looksMode.getLookGuid())) {
            // A look that is not a color look contributes nothing here, and getSubItemEffects then
            // returns an empty list for hair dye.
            return Collections.emptyList();
        }

        // Get SkuMetadata list in current Look.
        final List<SkuMetadata> metadataList = looksMode.getSkuMetadataList();

        // Get HairDye Makeup effect.
        final MakeupEffect makeupEffect = MakeupEffect.of(BeautyMode.HAIR_DYE, BeautySubType.NONE);

        // Create effect ids by metadata list.
        final ImmutableList.a_2<EffectId> listBuilder = ImmutableList.L(metadataList.size());
        // The metadata size sets the loop bound and the capacity given to the list builder, so the
        // result holds exactly one id per metadata entry.
        for (int index = 0; index < metadataList.size(); ++index) {
            // Get color item.
            final LookData.Item showItem = looksMode.getColors().get(index);

            final EffectId.Builder builder = EffectId.newBuilder(makeupEffect).setProductGuid(metadataList.get(index).getProductGuid());

            // Set SKU GUID.
            builder.setSkuGuid(looksMode.getSkuGuids().get(index));

            // Set palette GUID.
            builder.setPaletteGuid(looksMode.getSecondaryGuid());

            // Set color item.
            builder.setColors(Collections.singletonList(showItem));

            // Set intensity.
            builder.setIntensities(Collections.singletonList(looksMode.getIntensities().get(index)));

            // Set blend strength and coverage ratio at HairDyeEffectConfig.
            builder.setEffectConfig(createEffectConfig(makeupEffect, state));

            // Add to list.
            listBuilder.j(builder.build());
        }

        return listBuilder.g();
    }

    /**
     * Get effect config.
     *
     * @param makeupEffect The makeup effect.
     * @param state        The makeup state.
     * @return The EffectConfig.
     */
    private static EffectConfig createEffectConfig(MakeupEffect makeupEffect, MakeupState state) {
        // Only HAIR_DYE gets a specific config, built from the look setting of state; every other
        // effect gets EffectConfig.DEFAULT and ignores state.
        Logger.debug("PhotoMakeupInternal", "getEffectConfig::makeupEffect=" + makeupEffect);

        // Add intensities with EffectConfig if necessary.
        if (makeupEffect.beautyMode == BeautyMode.HAIR_DYE) {
            final HairDyeEffectConfig hairDyeEffectConfig;

            // Get all look related settings.
            final MakeupState.LookSetting looksMode = state.getLookSetting();

            // Use the default config when the look has no hair dye values.
            if ((looksMode.getBlendStrength() == -1000.0f)
                    || (looksMode.getCoverageRatio() == -1000.0f)) {
                // This branch is taken when either value equals the -1000.0f sentinel. One unset
                // value discards the other as well, so a look that gives only a coverage ratio
                // still gets the full default hair dye config.
                hairDyeEffectConfig = HairDyeEffectConfig.DEFAULT;
            } else {
                // The blend strength is multiplied by 100 and cast to int, which truncates toward
                // zero: 0.5 becomes 50 and 0.456 becomes 45. The coverage ratio is passed on
                // unscaled.
                hairDyeEffectConfig = HairDyeEffectConfig.builder().setBlendStrength((int) (looksMode.getBlendStrength() * 100.0f)).setCoverageRatio(looksMode.getCoverageRatio()).build();
            }

            return EffectConfig.builder().setHairDye(hairDyeEffectConfig).build();
        }

        return EffectConfig.DEFAULT;
    }

    /**
     * Records the usage of the applied settings, sends one event per makeup type and clears them.
     */
    final <T> Function<T, T> getLifecycleTransformer() {
        // The returned function passes its value through unchanged and flushes session settings as
        // a side effect. Each setting that is not canceled gets its SKU last-used time written to
        // the readable database with the current clock. The settings are then keyed by beauty
        // mode, and recordEffect is called with the first info of each group, so applying two
        // lipstick SKUs in one request sends one lipstick event.
        return value -> {
            final List<ApplySkuInfo> settings = session.getSettings();
            // The lock is held while the stream is built over the list, because iterating a
            // Collections.synchronizedList requires the caller to hold the list's own lock.
            synchronized (settings) {
                Observable.fromIterable(settings)
                        .filter(info -> !info.isCanceled())
                        .P(info -> UsageRecords.updateLastUsed(Databases.getReadable(), info.getSkuGuid(), System.currentTimeMillis()))
                        .r0(ApplySkuInfo::getBeautyMode)
                        .p0(group -> group.u0().m(infoList -> session.recordEffect(infoList.get(0))))
                        .s0();
            }
            // The list is cleared as a whole, so canceled settings, which the filter skipped, are
            // dropped without any usage record or event.
            session.clearSettings();
            return value;
        };
    }

    /**
     * Get its intensities by mode.
     *
     * @param state MakeupState.
     * @return map between makeupEffect and ints.
     */
    static Map<MakeupEffect, int[]> getIntensityMap(MakeupState state) {
        // Walks every MakeupEffect constant and fills an EnumMap. SKIN_SMOOTHER, FACE_RESHAPER and
        // EYE_ENLARGER always get an entry; the other modes get one only when the state has a
        // setting for them. Modes listed in the no-op case contribute nothing. Any other beauty
        // mode throws UnsupportedOperationException, so a MakeupEffect with a new beauty mode
        // needs a case here.
        final Map<MakeupEffect, int[]> intensities = new EnumMap<>(MakeupEffect.class);

        // Several MakeupEffect constants can share EYE_LASHES. This flag makes only the first of
        // them do the work, so the map gets one eyelash entry, keyed by the current variant.
        boolean eyeLashesDone = false;

        for (MakeupEffect me : MakeupEffect.values()) {
            switch (me.beautyMode) {
                case HAIR_DYE: {
                    final MakeupState.LookSetting looksMode = state.getLookSetting();
                    if (looksMode != null) {
                        final List<Integer> intensityList = looksMode.getIntensities();
                        intensities.put(me, Ints.toArray(intensityList));
                    }
                    break;
                }

                case SKIN_SMOOTHER: {
                    int intensity = state.getSkinSmootherIntensity();
                    // Zero and negative values are both reported as 0: -5 becomes 0, while 30
                    // stays 30.
                    intensity = (intensity <= 0) ? 0 : intensity;
                    intensities.put(me, new int[]{intensity});
                    break;
                }

                case FACE_RESHAPER: {
                    int intensity = state.getFaceReshaperIntensity();
                    // Only 0 and the -1000 sentinel are folded to 0. Other negative values are
                    // kept, so a reshaper intensity of -30 is reported as -30.
                    intensity = ((intensity == 0) || (intensity == -1000)) ? 0 : intensity;
                    intensities.put(me, new int[]{intensity});
                    break;
                }

                case EYE_ENLARGER: {
                    int intensity = state.getEyeEnlargerIntensity();
                    // Uses the same rule as the reshaper: -1000 gives 0, and -20 stays -20.
                    intensity = ((intensity == 0) || (intensity == -1000)) ? 0 : intensity;
                    intensities.put(me, new int[]{intensity});
                    break;
                }

                // Eye shadow yields one intensity per color item, in item order. For example,
                // three colors with intensities 40, 60 and 20 give {40, 60, 20}. A setting with no
                // colors leaves the key out entirely instead of mapping it to an empty array.
                case EYE_SHADOW: {
                    final MakeupState.EyeShadowSetting eyeShadowMode = state.getEyeShadowSetting();
                    if (eyeShadowMode != null) {
                        final List<LookData.Item> itemList = eyeShadowMode.getColors();
                        if (CollectionUtils.isEmpty(itemList)) {
                            break;
                        }
                        final int size = itemList.size();
                        final int[] intensityArray = new int[size];
                        for (int i = 0; i < size; ++i) {
                            intensityArray[i] = itemList.get(i).getIntensity();
                        }
                        intensities.put(me, intensityArray);
                    }
                    break;
                }

                case EYE_LINES: {
                    final MakeupState.IntensitySetting eyeLinesMode = state.getEyeLinerSetting();
                    if (eyeLinesMode != null) {
                        intensities.put(me, new int[]{eyeLinesMode.getIntensity()});
                    }
                    break;
                }

                case EYE_LASHES: {
                    if (!eyeLashesDone) {
                        final MakeupState.IntensitySetting eyeLashesMode = state.getEyelashSetting();
                        if (eyeLashesMode != null) {
                            // Get current sub-variant of this makeup mode.
                            final MakeupEffect subEffect;
                            {
                                // getSubItemEffects returns at most one id outside the hair dye
                                // path. Its makeupEffect carries the variant read from the SKU
                                // metadata, so the entry is keyed by the eyelash variant actually
                                // applied. MASCARA is used when no setting id exists.
                                final List<EffectId> subEffectList = getSubItemEffects(state, me.beautyMode);
                                MakeupEffect trimmedEffect = MakeupEffect.of(me.beautyMode, BeautySubType.MASCARA);
                                if (!subEffectList.isEmpty()) {
                                    trimmedEffect = subEffectList.get(0).makeupEffect;
                                }
                                subEffect = trimmedEffect;
                            }
                            intensities.put(subEffect, new int[]{eyeLashesMode.getIntensity()});
                            eyeLashesDone = true;
                        }
                    }
                    break;
                }

                case SKIN_TONER: {
                    final MakeupState.IntensitySetting skinToneMode = state.getSkinTonerSetting();
                    if (skinToneMode != null) {
                        intensities.put(me, new int[]{skinToneMode.getIntensity()});
                    }
                    break;
                }

                case BLUSH: {
                    final MakeupState.IntensitySetting blushMode = state.getBlushSetting();
                    if (blushMode != null) {
                        intensities.put(me, new int[]{blushMode.getIntensity()});
                    }
                    break;
                }

                case LIP_STICK: {
                    final MakeupState.IntensitySetting lipstickMode = state.getLipstickSetting();
                    if (lipstickMode != null) {
                        intensities.put(me, new int[]{lipstickMode.getIntensity()});
                    }
                    break;
                }

                case EYE_BROW: {
                    final MakeupState.IntensitySetting eyeBrowMode = state.getEyebrowSetting();
                    if (eyeBrowMode != null) {
                        intensities.put(me, new int[]{eyeBrowMode.getIntensity()});
                    }
                    break;
                }

                case EYE_CONTACT: {
                    final MakeupState.IntensitySetting eyeContactMode = state.getEyeContactSetting();
                    if (eyeContactMode != null) {
                        intensities.put(me, new int[]{eyeContactMode.getIntensity()});
                    }
                    break;
                }

                case EYE_WEAR:
                case HAIR_BAND:
                case FACE_ART:
                case FACE_ART_LAYER_2:
                case FACE_CONTOUR:
                case LIP_LINER: {
                    break;
                }

                // Reached only by a beauty mode missing from every case above. Because the loop
                // walks all constants, one such mode makes every call throw, whatever the state
                // holds.
                default: {
                    throw new UnsupportedOperationException("Unsupported beauty mode=" + me.beautyMode);
                }
            }
        }
        return intensities;
    }

    /**
     * Wrap the DownloadAndApplyCallback to ensure the callback is non-null.
     *
     * @param callback The DownloadAndApplyCallback that we want to wrap.
     * @return The callback we provided if it existed, or a non-null nop callback if it is null.
     */
    private static PhotoMakeup.DownloadAndApplyCallback orNopDownloadCallback(final PhotoMakeup.DownloadAndApplyCallback callback) {
        return (callback == null) ? PhotoMakeup.DownloadAndApplyCallback.NOP : callback;
    }

    /**
     * Check before apply makeup/look/sku.
     *
     * @throws IllegalStateException Throws if no face was detected.
     * @throws IllegalStateException Throws if face data not exist(#setFace2 not called).
     * @throws IllegalStateException Throws if hair detecting not finished.
     */
    final void checkApplyPreconditions() {
        // The checks run in a fixed order: main thread, not released, photo detected, face set,
        // hair detection finished. The first unmet step is the one reported. createInitObservable
        // runs this again when each chain is subscribed, so a request also fails if the instance
        // was released after it was built.
        PerfectLib.assertMainThread();
        checkNotReleased();

        final boolean hasFace = (faceData != null);
        Logger.debug("PhotoMakeupInternal", "[checkApplying] originalBuffer=" + originalBuffer + ",hasFace=" + hasFace + ",isHairDetecting=" + hairDetecting);

        if (originalBuffer == null) {
            throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
        }

        if (!hasFace) {
            throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
        }

        if (hairDetecting) {
            throw new IllegalStateException("Hair detecting task not finished yet.");
        }
    }

    private void checkNotReleased() {
        // releaseTask becomes non-null as soon as release() is first called, even before the
        // release work has run on its IO thread. Every guarded method rejects the instance from
        // that moment on.
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Add intensity EffectId to list builder if necessary.
     *
     * @param builder     The list builder.
     * @param makeupState The makeup state.
     */
    static void addIntensityEffectIds(final ImmutableList.a_2<EffectId> builder, final MakeupState makeupState) {
        // Adds the three whole-face intensity effects only when they are set. The smoother counts
        // only when positive. The reshaper and the enlarger count when they are neither 0 nor
        // -1000, so a reshaper of -20 produces an id. These are the same rules getIntensityMap
        // uses to fold values to 0.
        int intensity = makeupState.getSkinSmootherIntensity();
        if (intensity > 0) {
            builder.j(new EffectId(BeautyMode.SKIN_SMOOTHER, Collections.singletonList(intensity)));
        }
        intensity = makeupState.getFaceReshaperIntensity();
        if ((intensity != 0) && (intensity != -1000)) {
            builder.j(new EffectId(BeautyMode.FACE_RESHAPER, Collections.singletonList(intensity)));
        }
        intensity = makeupState.getEyeEnlargerIntensity();
        if ((intensity != 0) && (intensity != -1000)) {
            builder.j(new EffectId(BeautyMode.EYE_ENLARGER, Collections.singletonList(intensity)));
        }
    }

    /**
     * Listen to the progress of a render task.
     */
    static void listenRenderProgress(final RenderEngine.Task task, final PhotoMakeup.ApplyCallback callback,
                                     final com.renvivel.perfectlib.gl.a_2 container) {
        // Called right after each RenderEngine task is created in applyEffectTransform and
        // applyLookTransformer. RenderProgressListener is attached to the task's progress future,
        // so progress reaches the caller's ApplyCallback while the render runs.
        FutureCallbacks.addCallback(task.progress, new RenderProgressListener(callback, container), CallbackExecutor.ANY);
    }

    /**
     * Taking a new apply serial makes any earlier request that has not yet reached its render
     * stage cancel itself at checkApplyTaskSn. The download serial is left alone. The removal runs
     * on an IO thread, the render uses the cache mode of the cleared beauty mode, and the state is
     * bound and the callback called on the main thread.
     */
    private void clearEffectInternal(final MakeupState makeupState, final MakeupEffect clearingEffect, final PhotoMakeup.ApplyCallback applyCallback) {
        // Convert to nop callback, if user use null callback.
        final PhotoMakeup.ApplyCallback safeCallback = orNopApplyCallback(applyCallback);

        // Generate the task serial number.
        final int taskSN = applyTaskSn.incrementAndGet();

        // Read once on the main thread while the chain is built, so a later setForceRefresh call
        // does not change this request.
        final boolean needRender = forceRefresh;

        // Start clearing task.
        final Disposable disposable = createInitObservable().observeOn(Schedulers.io()) // To IO thread.
                .map(value -> {
                    // makeupState is the copy made by clearEffect. A failed removal ends the chain
                    // before any render and leaves the committed state untouched.
                    if (!MakeupStateUtil.removeSetting(makeupState, clearingEffect.beautyMode)) {
                        throw new RuntimeException("Remove setting from makeup state failed.");
                    }
                    return makeupState;
                })
                .observeOn(applyScheduler) // To worker thread.
                .k(applyMakeupTransformer(taskSN, makeupState, clearingEffect.beautyMode.getMakeupCacheMode(), needRender, safeCallback))
                .h(AndroidSchedulers.mainThread()) // To main thread.
                .k(bindMakeupState(makeupState))
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[clearEffect] success. effect=" + clearingEffect);
                    safeCallback.onSuccess(bitmap);
                }, e -> {
                    // A superseded request is only logged. Its caller gets neither onSuccess nor
                    // onFailure, which is the same in every chain in this class.
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[clearEffect] task canceled. effect=" + clearingEffect, e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[clearEffect] failed. effect=" + clearingEffect, e);
                        safeCallback.onFailure(e);
                    }
                });

        // Kept in the composite so that release can dispose this subscription if it is still
        // running.
        disposables.add(disposable);
    }

    /**
     * Writes the map into state without the folding done by getIntensityMap. Single-value modes
     * read element 0, so an empty array throws ArrayIndexOutOfBoundsException. Keys whose beauty
     * mode has no case here, such as EYE_WEAR or FACE_ART, throw UnsupportedOperationException,
     * although getIntensityMap skips them. Any EYE_LASHES variant key writes the same eyelash
     * setting.
     */
    private static void applyIntensities(final MakeupState makeupState, final Map<MakeupEffect, int[]> intensities) {
        for (Map.Entry<MakeupEffect, int[]> entry : intensities.entrySet()) {
            switch (entry.getKey().beautyMode) {
                case HAIR_DYE: {
                    final MakeupState.LookSetting looksMode = makeupState.getLookSetting();
                    if (looksMode != null) {
                        final List<Integer> intensityList = ArrayConverter.toList(entry.getValue());
                        looksMode.setIntensities(intensityList);
                    }
                    break;
                }

                case SKIN_SMOOTHER: {
                    makeupState.setSkinSmootherIntensity(entry.getValue()[0]);
                    break;
                }

                case FACE_RESHAPER: {
                    makeupState.setFaceReshaperIntensity(entry.getValue()[0]);
                    break;
                }

                case EYE_ENLARGER: {
                    makeupState.setEyeEnlargerIntensity(entry.getValue()[0]);
                    break;
                }

                case EYE_SHADOW: {
                    final MakeupState.EyeShadowSetting eyeShadowMode = makeupState.getEyeShadowSetting();
                    if (eyeShadowMode != null) {
                        final List<LookData.Item> itemList = eyeShadowMode.getColors();
                        if (CollectionUtils.isEmpty(itemList)) {
                            break;
                        }
                        final int[] intensityArray = entry.getValue();
                        // Only the overlapping prefix is written. With three colors and the array
                        // {10, 20}, the first two colors get 10 and 20 and the third keeps its
                        // value; extra array values are ignored.
                        final int size = Math.min(itemList.size(), intensityArray.length);
                        for (int i = 0; i < size; ++i) {
                            itemList.get(i).setIntensity(intensityArray[i]);
                        }
                    }
                    break;
                }

                case EYE_LINES: {
                    final MakeupState.IntensitySetting eyeLinesMode = makeupState.getEyeLinerSetting();
                    if (eyeLinesMode != null) {
                        eyeLinesMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                case EYE_LASHES: {
                    final MakeupState.IntensitySetting eyeLashesMode = makeupState.getEyelashSetting();
                    if (eyeLashesMode != null) {
                        eyeLashesMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                case SKIN_TONER: {
                    final MakeupState.IntensitySetting skinToneMode = makeupState.getSkinTonerSetting();
                    if (skinToneMode != null) {
                        skinToneMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                case BLUSH: {
                    final MakeupState.IntensitySetting blushMode = makeupState.getBlushSetting();
                    if (blushMode != null) {
                        blushMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                case LIP_STICK: {
                    final MakeupState.IntensitySetting lipstickMode = makeupState.getLipstickSetting();
                    if (lipstickMode != null) {
                        lipstickMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                case EYE_BROW: {
                    final MakeupState.IntensitySetting eyeBrowMode = makeupState.getEyebrowSetting();
                    if (eyeBrowMode != null) {
                        eyeBrowMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                case EYE_CONTACT: {
                    final MakeupState.IntensitySetting eyeContactMode = makeupState.getEyeContactSetting();
                    if (eyeContactMode != null) {
                        eyeContactMode.setIntensity(entry.getValue()[0]);
                    }
                    break;
                }

                default: {
                    throw new UnsupportedOperationException("Unsupported beauty mode=" + entry.getKey().beautyMode);
                }
            }
        }
    }

    /**
     * Get the effect ids of the setting of a makeup type in the state.
     *
     * @param state The makeup state.
     * @param type  The makeup type.
     * @return The effect ids, empty if the state has no setting of the type.
     */
    static List<EffectId> getSubItemEffects(final MakeupState state, final BeautyMode type) {
        final Optional<MakeupState.IntensitySetting> settingOptional = MakeupStateUtil.findSetting(state, type);
        if (!settingOptional.c()) {
            return Collections.emptyList();
        }

        // A non-empty SKU set GUID means the setting came from a SKU set. Such a setting yields
        // one id that carries the set GUID and its intensities instead of product, SKU, palette
        // and pattern GUIDs.
        final String skuSetGuid = settingOptional.d().getSkuSetGuid();
        final boolean isSkuSet = TextChecks.hasText(skuSetGuid);
        // Hair dye without a SKU set is expanded by getHairDyeEffectIds into one id per look
        // color, so its result can hold more than one element.
        if (!isSkuSet && type == BeautyMode.HAIR_DYE) {
            return getHairDyeEffectIds(state);
        }

        String skuGuid = settingOptional.d().getPrimaryGuid();
        String patternGuid = settingOptional.d().getSecondaryGuid();
        final String paletteGuid;
        if (type == BeautyMode.EYE_SHADOW) {
            // Eye shadow keeps the primary GUID as the SKU and the secondary GUID as the pattern,
            // and takes the palette from the first palette of the setting. The setting therefore
            // needs at least one palette, or get(0) throws IndexOutOfBoundsException.
            paletteGuid = ((MakeupState.EyeShadowSetting) settingOptional.d()).getPalettes().get(0).getGuid();
        } else {
            // For types where TemplateUtil marks the SKU GUID as secondary, the two GUIDs swap
            // roles. A primary of "P" and a secondary of "S" give SKU "S" and palette "P".
            // Otherwise the secondary is the palette. In both cases the pattern is cleared.
            if (TemplateUtil.isSkuGuidSecondary(type)) {
                paletteGuid = skuGuid;
                skuGuid = patternGuid;
            } else {
                paletteGuid = patternGuid;
            }
            patternGuid = "";
        }

        // Find product GUID and variant from the SKU in database.
        BeautySubType variant = BeautySubType.NONE;
        // The product GUID and the variant come from the local SKU metadata. When the SKU is
        // missing, the variant stays NONE and the product becomes "N/A", the marker that
        // getProductIds filters out.
        final Optional<SkuMetadata> metadataOptional = SkuQueries.findBySkuGuid(skuGuid);
        final String productGuid;
        if (metadataOptional.isPresent()) {
            final SkuMetadata metadata = metadataOptional.get();
            productGuid = metadata.getProductGuid();
            variant = BeautySubType.of(type, metadata.getSubType());
        } else {
            productGuid = "N/A";
        }

        final MakeupEffect effect = MakeupEffect.of(type, variant);
        final EffectConfig effectConfig = createEffectConfig(effect, state);
        final List<Integer> intensities = getIntensityValues(state, type);
        final EffectId.Builder builder;
        if (isSkuSet) {
            builder = EffectId.newBuilder(effect).setSkuSetGuid(skuSetGuid).setIntensities(intensities);
        } else {
            builder = EffectId.newBuilder(effect).setProductGuid(productGuid).setSkuGuid(skuGuid).setPaletteGuid(paletteGuid)
                    .setPatternGuid(patternGuid).setIntensities(intensities);
        }
        // Colors come through getColorsSafely, so a state that cannot supply colors for the type
        // gives an empty color list instead of failing the whole query.
        builder.setEffectConfig(effectConfig).setColors(getColorsSafely(state, type));
        return Collections.singletonList(builder.build());
    }

    /**
     * Reads the reshaper intensity of the committed state. applyEffectTransform compares it with
     * the intensity of the request to decide whether the photo must be restyled first.
     */
    private int getCurrentReshaperIntensity() {
        synchronized (stateLock) {
            return makeupState.getFaceReshaperIntensity();
        }
    }

    static Single<List<FaceDetection>> detectFaces(final ImageBuffer imgBuf) {
        // Wraps the engine's callback-based detection in a Single. The emitter is handed to
        // FaceDetectEmitter, through which the engine's result completes the Single. The image is
        // passed with ImageRotate0, so it is processed without rotation.
        return Single.create(emitter -> StyleEngine.getInstance().detectFaces(imgBuf, RotateMode.ImageRotate0, new FaceDetectEmitter(emitter)));
    }

    /**
     * Returns the shared reference itself. Every caller that changes state wraps it in new
     * MakeupState(...) first, so the committed state is never changed in place.
     */
    private MakeupState getMakeupState() {
        synchronized (stateLock) {
            return makeupState;
        }
    }

    /**
     * Download and apply look.
     *
     * @param lookGuid      The look guid.
     * @param cacheStrategy The cache strategy.
     * @param callback      The apply callback.
     * @return The Cancelable we can use to cancel the task we're going to start.
     */
    private Cancelable downloadAndApplyLookInternal(final String lookGuid, final DownloadCacheStrategy cacheStrategy, final PhotoMakeup.DownloadAndApplyCallback callback) {
        // Both serials are raised, so earlier requests stop at their next download or apply check.
        // The previous download request is canceled and replaced, and LookHandler gets the new
        // task so that it can cancel it when it is released. The look is then downloaded on the
        // download executor, rendered by applyLookTransformer, and committed from stateRef on the
        // main thread.
        Logger.debug("PhotoMakeupInternal", "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);

        // Generate serial numbers.
        final int downloadTaskSN = downloadTaskSn.incrementAndGet();
        final int applyTaskSN = applyTaskSn.incrementAndGet();

        // Cancel existed task.
        currentTask.cancel();

        // Create new TaskCancelable.
        final TaskCancelable newTask = new TaskCancelable("downloadAndApplyLook");
        currentTask = newTask;

        // Attach TaskCancelable to LookHandler.
        LookHandler.cancelOnRelease(newTask);

        // Prepare container for look data.
        final AtomicReference<MakeupState> stateRef = new AtomicReference<>();

        final boolean needRender = forceRefresh;

        // Begin downloading and applying look data.
        final Disposable disposable = createInitObservable().observeOn(downloadScheduler)
                .map(value -> {
                    // Checked just before downloading, so a request that was superseded while
                    // waiting in the download queue exits without fetching anything.
                    checkDownloadTaskSn(downloadTaskSN);
                    // getUnchecked blocks the download thread until the look is ready. Because
                    // that executor has one thread, a slow look download delays every download
                    // queued behind it. Progress reaches the caller through the MakeupCam callback
                    // adapter.
                    return FutureUtils.getUnchecked(ApplyEffectUtility.downloadLook(lookGuid, cacheStrategy, imageSource, toMakeupCamCallback(callback), newTask).asFuture());
                })
                .observeOn(applyScheduler).k(applyLookTransformer(applyTaskSN, stateRef, needRender, toApplyCallback(callback)))
                .h(AndroidSchedulers.mainThread()).k(bindMakeupState(getMakeupState()))
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                    // stateRef holds the state built from the look alone in applyLookTransformer.
                    // Committing it replaces the whole state, so SKU edits made before the look
                    // are not carried over.
                    setMakeupState(stateRef.get());
                    callback.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, e);
                        callback.onFailure(e);
                    }
                });

        // Add disposable and return TaskCancelable as result.
        disposables.add(disposable);
        // The caller gets the TaskCancelable to cancel the download. The subscription itself is
        // kept in disposables for release.
        return newTask;
    }

    /**
     * Wrap the ApplyCallback to ensure the callback is non-null.
     *
     * @param callback The callback we want to wrap.
     * @return The callback we provided if it existed, or a non-null nop callback if it is null.
     */
    private static PhotoMakeup.ApplyCallback orNopApplyCallback(final PhotoMakeup.ApplyCallback callback) {
        return (callback == null) ? PhotoMakeup.ApplyCallback.NOP : callback;
    }

    /**
     * A helper function to convert DownloadAndApplyCallback to ApplyCallback type.
     *
     * @param downloadAndApplyCallback The callback we want to convert.
     * @return The converted callback.
     */
    private static PhotoMakeup.ApplyCallback toApplyCallback(final PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new DownloadCallbackAdapter(downloadAndApplyCallback);
    }

    /**
     * Append sku setting to MakeupState.
     * Returns results synchronously.
     */
    final MakeupState appendSettings(final MakeupState state, final List<ApplySkuInfo> infoList, final EffectConfig effectConfig) {
        // Appends infoList to state on the apply thread and returns the same object. infoList must
        // not be empty, because get(0) is read when no entry has a SKU set. Each info that is
        // appended is also added to the session, so that getLifecycleTransformer can later record
        // and report it.
        PerfectLib.assertWorkerThread();

        final ApplySkuInfo targetInfo;

        {
            ApplySkuInfo tmpInfo = null;

            for (ApplySkuInfo info : infoList) {
                if (TextChecks.hasText(info.getSkuSetGuid())) {
                    tmpInfo = info;
                    break;
                }
            }

            // Only hair dye settings are appended together.
            if (tmpInfo == null) {
                // Picks what is appended. The first info with a SKU set GUID is appended alone.
                // Failing that, a first info of any mode other than HAIR_DYE is appended alone.
                // Only HAIR_DYE lists without a SKU set are appended whole. For example, [lipstick
                // A, lipstick B] appends only A, while [hair dye c1, hair dye c2] appends both.
                switch (infoList.get(0).getBeautyMode()) {
                    case HAIR_DYE: {
                        break;
                    }

                    default: {
                        tmpInfo = infoList.get(0);
                        break;
                    }
                }
            }

            targetInfo = tmpInfo;
        }

        if (targetInfo != null) {
            MakeupStateUtil.appendSetting(state, targetInfo, effectConfig);
            // An info that reports isCanceled after the append counts as a failed append. The
            // exception ends the chain before any render, and the info is not added to the
            // session.
            if (targetInfo.isCanceled()) {
                throw new RuntimeException("Append setting to makeup state failed. (single)");
            }
            session.addSetting(targetInfo);
        } else {
            MakeupStateUtil.appendSettings(state, infoList, effectConfig);

            for (ApplySkuInfo info : infoList) {
                if (info.isCanceled()) {
                    throw new RuntimeException("Append setting to makeup state failed. (multiple) size=" + infoList.size());
                }
            }

            // Every info in the list is recorded only after all of them passed the canceled check,
            // so a failing list adds none of its entries to the session.
            session.addSettings(infoList);
        }

        return state;
    }

    /**
     * Check the sn is same as current value or not.
     * If doesn't equal, throws TaskCanceledException immediately.
     *
     * @param expectedSN The expected serial number.
     * @throws TaskCanceledException Throws if sn is not same as expected value.
     */
    final void checkDownloadTaskSn(int expectedSN) {
        // Request A takes serial 5, then request B raises the counter to 6. A's next check reads
        // 6, which differs from 5, and throws TaskCanceledException. The subscribers treat that
        // exception as a cancellation and only log it.
        final int current = downloadTaskSn.get();
        if (current != expectedSN) {
            throw new TaskCanceledException("currentDownloadTaskSN(" + current + ") != expectedDownloadTaskSN(" + expectedSN + ")");
        }
    }

    /**
     * The core logic of PhotoMakeup#downloadAndApplySkus().
     * Download task uses downloadScheduler. Apply task uses applyScheduler, and callback runs on Android main thread.
     */
    final void downloadAndApplySkusInternal(final int downloadTaskSN, final int applyTaskSN, final List<VtoSetting> vtoSettings, final EffectConfig effectConfig,
                                            final MakeupState makeupState, final boolean needForceRefresh,
                                            final DownloadCacheStrategy cacheStrategy, final PhotoMakeup.ApplyCallback applyCallback,
                                            final TaskCancelable newTask,
                                            final Consumer<Double> progressCallback) {
        // Emits the settings on an IO thread and keys them by whether they have a SKU set GUID.
        // All SKU-set GUIDs are downloaded in one call, and every other setting is downloaded by
        // its product GUID. After all downloads finish, applySkusTransformer renders the settings
        // into makeupState, and the state is bound and the callback called on the main thread. The
        // download serial is checked before each download call.
        Logger.debug("PhotoMakeupInternal", "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));

        // Begin download/apply chain.
        final Disposable disposable = createInitObservable()
                // To IO thread.
                .observeOn(Schedulers.io())
                // Create source by vtoSettings.
                .flattenAsObservable(value -> vtoSettings)
                // Group settings by whether they have a SKU set GUID.
                .r0(setting -> TextChecks.hasText(setting.skuSetGuid))
                // Download the SKU sets or the SKUs.
                .p0(group -> {
                    checkDownloadTaskSn(downloadTaskSN);
                    // A key of true marks the group whose settings have a SKU set GUID; false
                    // marks the plain SKU group.
                    if ((Boolean) group.x0()) {
                        return group.t0(setting -> setting.skuSetGuid).u0().h(downloadScheduler)
                                .J(skuSetGuids -> {
                                    checkDownloadTaskSn(downloadTaskSN);
                                    // All SKU-set GUIDs of the group go into a single downloadSkus
                                    // call. No progress callback is passed, so only plain SKU
                                    // downloads report progress.
                                    return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSkus(skuSetGuids, cacheStrategy, imageSource, newTask,
                                            Downloader.Priority.NORMAL, false).asFuture());
                                });
                    }
                    // Plain settings are downloaded one by one on the download executor, each by
                    // its product GUID, with the wrapped progress callback.
                    return group.o(downloadScheduler).t0(setting -> {
                        checkDownloadTaskSn(downloadTaskSN);
                        return FutureUtils.getUnchecked(ApplyEffectUtility.downloadSku(setting.productGuid, cacheStrategy, imageSource, newTask,
                                Downloader.Priority.NORMAL, progressCallback).asFuture());
                    }).u0();
                })
                // Wait for all downloads.
                .u0()
                // Apply the settings and transform to Bitmap.
                .k(applySkusTransformer(applyTaskSN, Observable.fromIterable(vtoSettings), effectConfig, makeupState, needForceRefresh, applyCallback))
                // To main thread.
                .h(AndroidSchedulers.mainThread()).k(bindMakeupState(makeupState))
                // React on main thread.
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[downloadAndApplySkusInternal] success");
                    applyCallback.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[downloadAndApplySkusInternal] task canceled.", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[downloadAndApplySkusInternal] failed", e);
                        applyCallback.onFailure(e);
                    }
                });

        // Save Disposable.
        disposables.add(disposable);
    }

    /**
     * Get corresponding colors by mode.
     *
     * @param makeupType The makeup mode.
     * @return List of color items.
     */
    private static List<LookData.Item> getColorsSafely(final MakeupState makeupState, final BeautyMode makeupType) {
        // Any Throwable turns into an empty list with a warning. That includes the
        // NullPointerException thrown when getSetting returns null for a type the state does not
        // hold.
        try {
            return makeupState.getSetting(makeupType).getColors();
        } catch (final Throwable e) {
            Logger.warn("PhotoMakeupInternal", "[getColors] failed", e);
            return Collections.emptyList();
        }
    }

    static MakeupState appendIntensityEffect(final MakeupState state, final EffectId effectId) {
        // Writes one reshape-type intensity into state and sets the state's cache mode to that
        // beauty mode's mode first. Only the first intensity is read, so an id with no intensities
        // throws IndexOutOfBoundsException. Modes other than the three handled ones throw
        // IllegalArgumentException, which fails the chain that called it.
        PerfectLib.assertWorkerThread();

        final BeautyMode mode = effectId.makeupEffect.beautyMode;
        state.setCacheMode(mode.getMakeupCacheMode());

        switch (mode) {
            case SKIN_SMOOTHER: {
                state.setSkinSmootherIntensity(effectId.intensities.get(0));
                break;
            }

            case FACE_RESHAPER: {
                state.setFaceReshaperIntensity(effectId.intensities.get(0));
                break;
            }

            case EYE_ENLARGER: {
                state.setEyeEnlargerIntensity(effectId.intensities.get(0));
                break;
            }

            default: {
                Logger.info("PhotoMakeupInternal", "[appendIntensityEffectToMakeupState] failed. Mode not supported, mode=" + mode);
                throw new IllegalArgumentException("Unsupported mode=" + mode);
            }
        }
        return state;
    }

    final Single<ImageBuffer> applyStyleToBuffer(final ImageBuffer buffer, final StyleProcessor processor) {
        // useNativeRender is read when the call is made, so each styling call uses the current
        // value of the flag.
        return StyleEngine.getInstance().applyStyle(buffer, processor, useNativeRender);
    }

    /**
     * Check the sn is same as current value or not.
     * If doesn't equal, throws TaskCanceledException immediately.
     *
     * @param expectedSN The expected serial number.
     * @throws TaskCanceledException Throws if sn is not same as expected value.
     */
    final void checkApplyTaskSn(int expectedSN) {
        // Works like checkDownloadTaskSn but for the apply serial. Every apply-type method raises
        // that serial, and the render stages check it before starting, so only the newest request
        // renders.
        final int current = applyTaskSn.get();
        if (current != expectedSN) {
            throw new TaskCanceledException("currentApplyTaskSN(" + current + ") != expectedApplyTaskSN(" + expectedSN + ")");
        }
    }

    /**
     * Restyle the original buffer when the reshaper intensity changed, then apply the makeup state with RenderEngine.
     */
    final Single<StyleResult> applyEffectTransform(final MakeupState makeupState, final PhotoMakeup.ApplyCallback applyCallback,
                                                final StyleResult styleResult) {
        // Create intensity changing process.
        final Completable intensityChangingProcess;
        // A restyle step is added only when style transform is supported at runtime, enabled here,
        // and the request's reshaper intensity differs from the committed one. For example, with a
        // committed 0 and a requested 40, a state holding only reshaper 40 is rendered, and its
        // bitmap is restyled with the chosen face's style processor. The result is converted to a
        // Completable, so only its completion or error is passed on.
        if (PerfectLib.runtimeSettings.styleTransformSupported && styleTransformEnabled
                && getCurrentReshaperIntensity() != makeupState.getFaceReshaperIntensity()) {
            intensityChangingProcess = Single.defer(() -> {
                        // The render state is new apart from the reshaper intensity, so this first
                        // render applies only the reshape and no makeup.
                        final MakeupState reshapeState = new MakeupState();
                        reshapeState.setFaceReshaperIntensity(makeupState.getFaceReshaperIntensity());
                        final RenderEngine.Request request = new RenderEngine.Request.Builder(reshapeState, styleResult).build();
                        return FutureSingles.from(RenderEngine.getInstance().applyEffect(request, PerfectLib.runtimeSettings).result, CallbackExecutor.ANY);
                    })
                    .flatMap(result -> applyStyleToBuffer(new ImageBuffer(result.getBitmap()), faceData.styleProcessor))
                    .B();
        } else {
            // When no restyle is needed, the chain goes straight to the main render.
            intensityChangingProcess = Completable.complete();
        }

        return intensityChangingProcess
                .w(Schedulers.a())
                .q(Single.defer(() -> {
                    final RenderEngine.Request request = new RenderEngine.Request.Builder(makeupState, styleResult).build();
                    final RenderEngine.Task task = RenderEngine.getInstance().applyEffect(request, PerfectLib.runtimeSettings);
                    listenRenderProgress(task, applyCallback, disposables);
                    return FutureSingles.from(task.result, CallbackExecutor.ANY);
                }));
    }

    /**
     * Listen to the release task. The callback returns on Android main thread.
     *
     * @param callback The release callback that we want to listen to.
     */
    private void listenToRelease(final PhotoMakeup.ReleaseCallback callback) {
        // Get task.
        final Single<String> safeTask = releaseTask.get().observeOn(AndroidSchedulers.mainThread());

        // React on main-thread.
        safeTask.u(callback::onReleased)
                .a(new com.renvivel.perfectlib.jl.f_2<>(value -> Logger.debug("PhotoMakeupInternal", "Instance released."), e -> {
                    // The release Single turns every error into a value through onErrorReturn, so
                    // this error branch is not expected to run.
                    throw new AssertionError("Shouldn't get here.");
                }));
    }

    /**
     * Replaces the reference without copying the object. The state passed in becomes the shared
     * current state and must not be changed afterwards.
     */
    final void setMakeupState(final MakeupState state) {
        synchronized (stateLock) {
            makeupState = state;
        }
    }

    /**
     * Store the given state as the current state once the upstream succeeds.
     */
    private <T> r_2<T, T> bindMakeupState(final MakeupState state) {
        // The state to bind is fixed when the chain is built, not when it succeeds. The mapping
        // lambda checks the main thread again when it runs, so it must come after the chain moves
        // to the main thread. The state is stored only when a value arrives; errors and
        // cancellations leave the current state as it was.
        PerfectLib.assertMainThread();
        return single -> single.J(value -> {
            PerfectLib.assertMainThread();
            setMakeupState(state);
            return value;
        });
    }

    static MakeupCam.DownloadAndApplyCallback toMakeupCamCallback(final PhotoMakeup.DownloadAndApplyCallback callback) {
        return new MakeupCamCallbackAdapter(callback);
    }

    /**
     * Gives the intensity list for one beauty mode. Single-value modes give a one-element list,
     * eye shadow gives one value per color, and hair dye gives the look's list itself. A mode
     * without a setting, or one from the accessory group, gives an empty list. SKIN_SMOOTHER,
     * FACE_RESHAPER and EYE_ENLARGER have no case and throw UnsupportedOperationException.
     */
    private static List<Integer> getIntensityValues(final MakeupState state, final BeautyMode mode) {
        List<Integer> intensities = Collections.emptyList();
        switch (mode) {
            case EYE_BROW: {
                final MakeupState.IntensitySetting eyeBrowMode = state.getEyebrowSetting();
                if (eyeBrowMode != null) {
                    intensities = Collections.singletonList(eyeBrowMode.getIntensity());
                }
                break;
            }

            case EYE_LINES: {
                final MakeupState.IntensitySetting eyeLinesMode = state.getEyeLinerSetting();
                if (eyeLinesMode != null) {
                    intensities = Collections.singletonList(eyeLinesMode.getIntensity());
                }
                break;
            }

            case EYE_LASHES: {
                final MakeupState.IntensitySetting eyeLashesMode = state.getEyelashSetting();
                if (eyeLashesMode != null) {
                    intensities = Collections.singletonList(eyeLashesMode.getIntensity());
                }
                break;
            }

            case EYE_SHADOW: {
                final MakeupState.EyeShadowSetting eyeShadowMode = state.getEyeShadowSetting();
                if (eyeShadowMode != null) {
                    final List<LookData.Item> itemList = eyeShadowMode.getColors();
                    if (!CollectionUtils.isEmpty(itemList)) {
                        // A new list is needed here because the starting value,
                        // Collections.emptyList(), cannot be added to.
                        intensities = new ArrayList<>();
                        for (int i = 0; i < itemList.size(); ++i) {
                            intensities.add(itemList.get(i).getIntensity());
                        }
                    }
                }
                break;
            }

            case LIP_STICK: {
                final MakeupState.IntensitySetting lipstickMode = state.getLipstickSetting();
                if (lipstickMode != null) {
                    intensities = Collections.singletonList(lipstickMode.getIntensity());
                }
                break;
            }

            case BLUSH: {
                final MakeupState.IntensitySetting blushMode = state.getBlushSetting();
                if (blushMode != null) {
                    intensities = Collections.singletonList(blushMode.getIntensity());
                }
                break;
            }

            case SKIN_TONER: {
                final MakeupState.IntensitySetting skinToneMode = state.getSkinTonerSetting();
                if (skinToneMode != null) {
                    intensities = Collections.singletonList(skinToneMode.getIntensity());
                }
                break;
            }

            case EYE_CONTACT: {
                final MakeupState.IntensitySetting eyeContactMode = state.getEyeContactSetting();
                if (eyeContactMode != null) {
                    intensities = Collections.singletonList(eyeContactMode.getIntensity());
                }
                break;
            }

            case HAIR_DYE: {
                final MakeupState.LookSetting looksMode = state.getLookSetting();
                if (looksMode != null) {
                    intensities = looksMode.getIntensities();
                }
                break;
            }
            case EYE_WEAR:
            case HAIR_BAND:
            case FACE_ART:
            case FACE_ART_LAYER_2:
            case FACE_CONTOUR:
            case LIP_LINER: {
                break;
            }
            default: {
                throw new UnsupportedOperationException("[getIntensities] Unsupported beauty mode=" + mode);
            }
        }
        return intensities;
    }

    /**
     * Get transformer logic when applying Sku.
     * Run on current thread(should be applyScheduler) while apply Sku.
     *
     * @param currentTaskSN               The serial number of current apply task.
     * @param detailProductInfoObservable The source of VTO settings.
     * @param effectConfig                The EffectConfig.
     * @param makeupState                 The makeup state.
     * @param forceRefresh                Whether to render from scratch.
     * @param callback                    The apply callback.
     * @param <T>                         Scheduled result type.
     * @return The transformer which runs apply logic on apply scheduler.
     */
    private <T> r_2<T, Bitmap> applySkusTransformer(final int currentTaskSN, final ObservableSource<VtoSetting> detailProductInfoObservable, final EffectConfig effectConfig,
                                                    final MakeupState makeupState, final boolean forceRefresh, final PhotoMakeup.ApplyCallback callback) {
        // The upstream value is ignored and the settings source is subscribed in its place. Each
        // setting is paired with its SKU metadata, and the pairs are keyed by the makeup type of
        // the metadata. Each group is converted to ApplySkuInfo entries and appended with
        // appendSettings into the same makeupState. The state is then rendered on the apply
        // scheduler with CACHE_NONE, and the session settings are flushed.
        return single -> single.C(value -> detailProductInfoObservable)
                .t0(setting -> new Pair<>(setting, ApplyEffectUtility.findSkuMetadata(setting)))
                // Group the settings by makeup type.
                .r0(pair -> TemplateUtil.toMakeupType(pair.second.getType()))
                .k0(group -> group.u0().K().t0(pairs -> appendSettings(makeupState,
                        FluentIterable.h(pairs).n(pair -> MakeupStateUtil.fromVtoSettingPair(Requirements.requireNonNull(pair))).B(), effectConfig)))
                .u0()
                .h(applyScheduler)
                .k(applyMakeupTransformer(currentTaskSN, makeupState, CacheMode.CACHE_NONE, forceRefresh, callback))
                .J(getLifecycleTransformer());
    }

    static void resetSession() {
        // Called at the start of each face detection and inside the release task.
        PerfectLib.resetEngineState();
    }

    private r_2<LookData.Look, Bitmap> applyLookTransformer(final int currentTaskSN, final AtomicReference<MakeupState> stateRef,
                                                            final boolean needRender, final PhotoMakeup.ApplyCallback applyCallback) {
        // The state is built from the look alone, so current edits are dropped. It is stored in
        // stateRef before rendering so that the success handler can commit it. The render uses
        // CACHE_NONE and the captured refresh flag. On an IO thread, a failed result throws; a
        // successful one updates the look's last-used time, records the look in the session, and
        // checks the bitmap.
        return single -> single.n(look -> {
                    checkApplyTaskSn(currentTaskSN);
                    final StyleResult styleResult = StyleResult.builder().setImage(originalBuffer).useDefaults()
                            .setCacheMode(CacheMode.CACHE_NONE).setForceRefresh(needRender).build();
                    final MakeupState state = new MakeupState();
                    state.setLook(look, null);
                    stateRef.set(state);
                    state.setLookGuid(look.getGuid());
                    Logger.debug("PhotoMakeupInternal", "applyLookTransform::start apply style");
                    final RenderEngine.Request request = new RenderEngine.Request.Builder(state, styleResult).build();
                    final RenderEngine.Task task = RenderEngine.getInstance().applyLook(request, PerfectLib.runtimeSettings);
                    listenRenderProgress(task, applyCallback, disposables);
                    return FutureSingles.from(task.result, CallbackExecutor.ANY);
                })
                .h(Schedulers.io())
                .J(styleResult -> {
                    if (!styleResult.isSucceeded()) {
                        throw new RuntimeException("Applied look failed.");
                    }
                    // The GUID is read back from the state that was rendered, not from the look
                    // object, so the usage record and the session use the value set on that state.
                    final String lookGuid = stateRef.get().getLookGuid();
                    UsageRecords.updateLastUsed(Databases.getReadable(), lookGuid, System.currentTimeMillis());
                    session.recordLook(lookGuid);
                    final Bitmap bitmap = styleResult.getBitmap();
                    BitmapChecks.check(bitmap);
                    return bitmap;
                });
    }

    final <T> r_2<T, Bitmap> applyMakeupTransformer(final int taskSN, final MakeupState makeupState, final CacheMode cacheMode, final boolean needRender, final PhotoMakeup.ApplyCallback applyCallback) {
        // The render stage shared by SKUs, effect ids, intensities and clearing. It checks the
        // apply serial first, so a request superseded while queued does not render. It builds a
        // StyleResult over the detected photo with the given cache mode and refresh flag, renders
        // through applyEffectTransform, and turns an unsuccessful result into a RuntimeException.
        return single -> single.n(value -> {
            checkApplyTaskSn(taskSN);
            // Every render takes the buffer stored by detectFace as its input image.
            final StyleResult styleResult = StyleResult.builder().setImage(originalBuffer).useDefaults()
                    .setCacheMode(cacheMode).setForceRefresh(needRender).build();
            Logger.debug("PhotoMakeupInternal", "applyEffectTransform::start apply style");
            return applyEffectTransform(makeupState, applyCallback, styleResult).h(Schedulers.a())
                    .J(result -> {
                        if (!result.isSucceeded()) {
                            throw new RuntimeException("Applied effect failed.");
                        }
                        final Bitmap bitmap = result.getBitmap();
                        BitmapChecks.check(bitmap);
                        return bitmap;
                    });
        });
    }

    private Single<Object> createInitObservable() {
        // Must be built on the main thread. The callable runs checkApplyPreconditions when the
        // chain is subscribed, so a missing face or a released instance goes to the chain's error
        // handler and the caller's onFailure. It is not thrown from the apply method.
        PerfectLib.assertMainThread();
        return Single.fromCallable(() -> {
            checkApplyPreconditions();
            return this;
        });
    }

    /**
     * Download and apply look.
     *
     * @param lookGuid         The look guid.
     * @param cacheStrategy    The cache strategy to determine how to get JSON file of look.
     * @param downloadCallback The download callback.
     * @return The cancellable object.
     */
    Cancelable downloadAndApplyLook(final String lookGuid, final DownloadCacheStrategy cacheStrategy, final PhotoMakeup.DownloadAndApplyCallback downloadCallback) {
        // Null GUIDs and null strategies throw at once. A released instance is reported through
        // the callback's onFailure, from the precondition check in createInitObservable, and is
        // not thrown here.
        PerfectLib.assertMainThread();
        final String safeLookGuid = Requirements.requireNonNull(lookGuid, "lookGuid can't be null");
        Requirements.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        final PhotoMakeup.DownloadAndApplyCallback safeCallback = orNopDownloadCallback(downloadCallback);

        Logger.debug("PhotoMakeupInternal", "downloadAndApplyLook::lookGuid=" + safeLookGuid);

        return downloadAndApplyLookInternal(safeLookGuid, cacheStrategy, safeCallback);
    }

    /**
     * Download and apply Vto settings.
     *
     * @param vtoSettings      The list of Vto Settings.
     * @param effectConfig     The EffectConfig.
     * @param cacheStrategy    The DownloadCacheStrategy while download sku data, don't null.
     * @param applyCallback    The apply callback.
     * @param progressCallback The progress callback.
     * @return The cancellable object.
     */
    public Cancelable downloadAndApplySkus(final List<VtoSetting> vtoSettings, final EffectConfig effectConfig, final DownloadCacheStrategy cacheStrategy, final PhotoMakeup.ApplyCallback applyCallback, final Consumer<Double> progressCallback) {
        // Bad arguments and a released instance throw at once. The serials are raised and the base
        // state is copied before mapping, so state committed while mapping runs is not part of
        // this request. The mapping subscription is attached to the returned task, so canceling
        // the task stops the mapping. The download and apply chain started afterwards goes into
        // disposables.
        PerfectLib.assertMainThread();
        checkNotReleased();
        Requirements.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Requirements.requireNonNull(effectConfig, "effectConfig can't be null");
        Requirements.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        final PhotoMakeup.ApplyCallback safeCallback = orNopApplyCallback(applyCallback);
        final Consumer<Double> safeProgressCallback = ApplyEffectUtility.wrapCallback(progressCallback);

        // Copy vtoSettings. Make it can't be modified outside.
        final ImmutableList<VtoSetting> copiedSettings = ImmutableList.copyOf(vtoSettings);
        Logger.debug("PhotoMakeupInternal", "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedSettings) + ", effectConfig=" + effectConfig + ", cacheStrategy=" + cacheStrategy);

        // Generate serial numbers.
        final int downloadTaskSN = downloadTaskSn.incrementAndGet();
        final int applyTaskSN = applyTaskSn.incrementAndGet();

        // Create a new state from current state.
        final MakeupState makeupState = new MakeupState(getMakeupState());
        final boolean needForceRefresh = forceRefresh;

        // Cancel existed task.
        currentTask.cancel();

        // Create new TaskCancelable.
        final TaskCancelable newTask = new TaskCancelable("downloadAndApplySkus");
        currentTask = newTask;

        // Attach TaskCancelable to SkuHandler.
        SkuHandler.cancelOnReleased(newTask);

        // Attach the Disposable in order to make other task can cancel this task.
        if (SkuRouter.isEnabled()) {
            // Settings with a SKU set GUID pass through unchanged. Every other setting is replaced
            // by one carrying the mapped product and SKU GUIDs and the original palette and
            // pattern GUIDs. concatMapSingle keeps the input order.
            newTask.setDisposables(Collections.singletonList(Observable.fromIterable(copiedSettings)
                    // To IO thread.
                    .subscribeOn(Schedulers.io())
                    // Map settings without SKU set to their product and SKU GUIDs.
                    .concatMapSingle(setting -> TextChecks.hasText(setting.skuSetGuid) ? Single.just(setting)
                            : SkuRouter.findMapping(setting.productGuid, setting.skuGuid).J(result -> VtoSetting.builder()
                            .setProductGuid(result.getProductGuid()).setSkuGuid(result.getSkuGuid())
                            .setPaletteGuid(setting.paletteGuid).setPatternGuid(setting.patternGuid).build()))
                    .toList()
                    // To Android main thread.
                    .observeOn(AndroidSchedulers.mainThread())
                    // React on main thread.
                    .subscribe(mappedSettings -> {
                        Logger.debug("PhotoMakeupInternal", "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + Iterables.d(mappedSettings));
                        downloadAndApplySkusInternal(downloadTaskSN, applyTaskSN, mappedSettings, effectConfig, makeupState, needForceRefresh, cacheStrategy, safeCallback, newTask, safeProgressCallback);
                    }, e -> {
                        Logger.error("PhotoMakeupInternal", "[downloadAndApplySkus] mapping SKUs failed. copiedVtoSettings=" + Iterables.toString(copiedSettings), e);
                        // A mapping failure goes straight to onFailure; no download starts and the
                        // current state is unchanged.
                        safeCallback.onFailure(e);
                    })));
        } else {
            newTask.setDisposables(Collections.singletonList(ApplyEffectUtility.handleNoSkuGuidSettings(copiedSettings, true)
                    // Handle with old(no sku guid) ways, callback on Android main thread.
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mappedSettings -> {
                        Logger.debug("PhotoMakeupInternal", "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + Iterables.toString(mappedSettings));
                        downloadAndApplySkusInternal(downloadTaskSN, applyTaskSN, mappedSettings, effectConfig, makeupState, needForceRefresh, cacheStrategy, safeCallback, newTask, safeProgressCallback);
                    }, e -> {
                        Logger.error("PhotoMakeupInternal", "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + Iterables.toString(copiedSettings), e);
                        safeCallback.onFailure(e);
                    })));
        }
        return newTask;
    }

    /**
     * Apply a look that is already in the database.
     * The work is done on worker threads and the callback is invoked on Android main thread.
     */
    @SuppressLint("CheckResult")
    void applyLook(final String lookGuid, final PhotoMakeup.DownloadAndApplyCallback downloadCallback) {
        // Applies a look that is already stored locally, without a download. Only the apply serial
        // is raised, so pending download requests keep going until their own apply check. A
        // missing look throws LookNotFoundException on an IO thread, which reaches the callback
        // adapter's onFailure.
        PerfectLib.assertMainThread();
        checkNotReleased();

        // Generate serial number.
        final int applyTaskSN = applyTaskSn.incrementAndGet();

        // Convert to nop callback, if user use null callback.
        final PhotoMakeup.DownloadAndApplyCallback safeDownloadCallback = orNopDownloadCallback(downloadCallback);

        // Wrap the callback as an ApplyCallback.
        final LookApplyCallbackAdapter callbackAdapter = new LookApplyCallbackAdapter(this, safeDownloadCallback);

        // Prepare container for MakeupState.
        final AtomicReference<MakeupState> stateRef = new AtomicReference<>();

        final boolean needForceRefresh = forceRefresh;

        // Create the observable chain.
        final Disposable disposable = createInitObservable().observeOn(Schedulers.io())
                .map(value -> {
                    final Optional<LookData.Look> look = ApplyEffectUtility.findLook(lookGuid);
                    if (!look.isPresent()) {
                        throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");
                    }
                    return look.get();
                }).observeOn(applyScheduler)
                .k(applyLookTransformer(applyTaskSN, stateRef, needForceRefresh, callbackAdapter))
                .h(AndroidSchedulers.mainThread())
                .k(bindMakeupState(stateRef.get()))
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[applyLookGuid] complete. lookGuid=" + lookGuid);
                    // stateRef is filled only when applyLookTransformer runs, so the look's state
                    // is read here, on success, and committed as the current state.
                    setMakeupState(stateRef.get());
                    callbackAdapter.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[applyLookGuid] task canceled. lookGuid=" + lookGuid, e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[applyLookGuid] failed. lookGuid=" + lookGuid, e);
                        callbackAdapter.onFailure(e);
                    }
                });

        // Save the Disposable.
        disposables.add(disposable);
    }

    /**
     * Apply vto settings.
     * The work is done on worker threads and the callback is invoked on Android main thread.
     *
     * @param vtoSettings   The list of vto settings.
     * @param applyCallback The apply callback.
     */
    void applySkus(final List<VtoSetting> vtoSettings, final EffectConfig effectConfig, final PhotoMakeup.ApplyCallback applyCallback) {
        // Bad arguments and a released instance throw at once. The mapping source is only
        // assembled here and runs later, inside applySkusTransformer. Nothing is downloaded and
        // currentTask is not touched, but the new apply serial still cancels the render stage of
        // any earlier request.
        PerfectLib.assertMainThread();
        checkNotReleased();
        Requirements.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Requirements.requireNonNull(effectConfig, "effectConfig can't be null");

        // Convert to nop callback, if user use null callback.
        final PhotoMakeup.ApplyCallback safeCallback = orNopApplyCallback(applyCallback);

        // Copy vtoSettings. Make it can't be modified outside.
        final ImmutableList<VtoSetting> copiedSettings = ImmutableList.copyOf(vtoSettings);
        Logger.debug("PhotoMakeupInternal", "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedSettings));

        final Observable<VtoSetting> applyInfoSource;
        if (SkuRouter.isEnabled()) {
            applyInfoSource = Observable.fromIterable(copiedSettings)
                    // To IO thread.
                    .subscribeOn(Schedulers.io())
                    // Map settings without SKU set to their product and SKU GUIDs.
                    .concatMapSingle(setting -> TextChecks.hasText(setting.skuSetGuid) ? Single.just(setting)
                            : SkuRouter.findMapping(setting.productGuid, setting.skuGuid).J(result -> VtoSetting.builder()
                            .setProductGuid(result.getProductGuid()).setSkuGuid(result.getSkuGuid())
                            .setPaletteGuid(setting.paletteGuid).setPatternGuid(setting.patternGuid).build()));
        } else {
            // Handle with old(no sku guid) ways.
            applyInfoSource = ApplyEffectUtility.handleNoSkuGuidSettings(copiedSettings, false).flattenAsObservable(Functions.identity());
        }

        // Generate serial number.
        final int applyTaskSN = applyTaskSn.incrementAndGet();

        // Create a new state from current state.
        final MakeupState makeupState = new MakeupState(getMakeupState());
        final boolean needForceRefresh = forceRefresh;

        // Create the observable chain.
        final Disposable disposable = createInitObservable().observeOn(Schedulers.io())
                .k(applySkusTransformer(applyTaskSN, applyInfoSource, effectConfig, makeupState, needForceRefresh, safeCallback)).h(AndroidSchedulers.mainThread())
                .k(bindMakeupState(makeupState))
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[applySkus] success");
                    safeCallback.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[applySkus] task canceled.", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[applySkus] failed", e);
                        safeCallback.onFailure(e);
                    }
                });

        // Save the Disposable.
        disposables.add(disposable);
    }

    /**
     * Apply makeup effect by EffectIds.
     * The work is done on worker threads and the callback is invoked on Android main thread.
     *
     * @param effectIds     The list of EffectId.
     * @param applyCallback The apply callback.
     */
    void applyEffectIds(final List<EffectId> effectIds, final boolean fromScratch, final PhotoMakeup.ApplyCallback applyCallback) {
        // Reshape-type ids are split off and written into the state directly by
        // appendIntensityEffect, so they never go into the session. The other ids may be mapped
        // through SkuRouter, are keyed by beauty mode, and are appended per group. fromScratch
        // starts from an empty state instead of a copy of the current one.
        PerfectLib.assertMainThread();
        checkNotReleased();
        Requirements.requireNonNull(effectIds, "effectIds can't be null");

        // Convert to nop callback, if user use null callback.
        final PhotoMakeup.ApplyCallback safeCallback = orNopApplyCallback(applyCallback);

        // Generate serial number.
        final int applyTaskSN = applyTaskSn.incrementAndGet();

        // Split intensity effect ids if needed.
        final Collection<EffectId> commonEffectIds = new ArrayList<>();
        final Collection<EffectId> reshapeEffectIds = new ArrayList<>();
        for (final EffectId effectId : effectIds) {
            // reshapeBeautyModes decides which ids count as intensity effects;
            // appendIntensityEffect accepts only SKIN_SMOOTHER, FACE_RESHAPER and EYE_ENLARGER and
            // throws for any other mode.
            if ((ApplyEffectUtility.reshapeBeautyModes.contains(effectId.makeupEffect.beautyMode))) {
                reshapeEffectIds.add(effectId);
            } else {
                commonEffectIds.add(effectId);
            }
        }

        // Map the effect ids to their product and SKU GUIDs if needed.
        final Observable<EffectId> filteringSource;
        if (SkuRouter.isEnabled()) {
            filteringSource = Observable.fromIterable(commonEffectIds)
                    .subscribeOn(Schedulers.io())
                    .concatMapSingle(effectId -> SkuRouter.findMapping(effectId.productGuid, effectId.skuGuid)
                            .J(result -> EffectId.copyBuilder(effectId).setProductGuid(result.getProductGuid()).setSkuGuid(result.getSkuGuid()).build()));
        } else {
            filteringSource = Observable.fromIterable(commonEffectIds);
        }

        // Create a new state from current state, or an empty one.
        final MakeupState makeupState;
        if (fromScratch) {
            makeupState = new MakeupState();
        } else {
            makeupState = new MakeupState(getMakeupState());
        }
        final boolean needForceRefresh = forceRefresh;

        final Observable<MakeupState> intensityBinding = Observable.fromIterable(reshapeEffectIds).map(effectId -> appendIntensityEffect(makeupState, effectId));

        // Create the observable chain.
        final Disposable disposable = createInitObservable().observeOn(Schedulers.io())
                .flatMapObservable(value -> filteringSource)
                // Group the effect ids by makeup type.
                .r0(effectId -> effectId.makeupEffect.beautyMode)
                .k0(group -> group.u0().K().t0(groupIds -> appendSettings(makeupState,
                        Lists.h(groupIds, effectId -> MakeupStateUtil.fromEffectId(Requirements.requireNonNull(effectId))),
                        effectIds.get(0).effectConfig)))
                .M(intensityBinding)
                .u0()
                .h(applyScheduler).k(applyMakeupTransformer(applyTaskSN, makeupState, CacheMode.CACHE_NONE, needForceRefresh, safeCallback))
                .J(getLifecycleTransformer()).h(AndroidSchedulers.mainThread())
                .k(bindMakeupState(makeupState))
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[applyEffectIds] success");
                    safeCallback.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[applyEffectIds] task canceled", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[applyEffectIds] failed", e);
                        safeCallback.onFailure(e);
                    }
                });

        // Save the Disposable.
        disposables.add(disposable);
    }

    /**
     * Set beauty mode intensities.
     *
     * @param intensities   The intensities.
     * @param applyCallback The apply callback.
     */
    void setIntensities(final Map<MakeupEffect, int[]> intensities, final PhotoMakeup.ApplyCallback applyCallback) {
        // The map is written into a copy of the state on the main thread before the chain is
        // built. An unsupported key or an empty array therefore throws to the caller instead of
        // reaching onFailure. This path does not flush session settings, so no usage record or
        // effect event is produced.
        PerfectLib.assertMainThread();
        Requirements.requireNonNull(intensities, "intensities can't be null");
        final PhotoMakeup.ApplyCallback safeCallback = (applyCallback == null) ? PhotoMakeup.ApplyCallback.NOP : applyCallback;

        Logger.debug("PhotoMakeupInternal", "setIntensities::intensities=" + intensities);

        final int safeApplyTaskSN = applyTaskSn.incrementAndGet();
        final MakeupState makeupState = new MakeupState(getMakeupState());
        applyIntensities(makeupState, intensities);

        final boolean needForceRefresh = forceRefresh;

        final Disposable disposable = createInitObservable().observeOn(applyScheduler)
                .k(applyMakeupTransformer(safeApplyTaskSN, makeupState, CacheMode.CACHE_NONE, needForceRefresh, safeCallback)).h(AndroidSchedulers.mainThread())
                .k(bindMakeupState(makeupState))
                .r(bitmap -> {
                    Logger.debug("PhotoMakeupInternal", "[setIntensities] complete");
                    safeCallback.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[setIntensities] task canceled.", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[setIntensities] failed", e);
                        safeCallback.onFailure(e);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Set whether force PhotoMakeup to refresh(render from scratch) or not.
     *
     * @param needForceRefresh Need to force to refresh or not.
     */
    void setForceRefresh(final boolean needForceRefresh) {
        PerfectLib.assertMainThread();
        // Each request reads this flag while it is being built, so a change affects only requests
        // started after it.
        forceRefresh = needForceRefresh;
    }

    /**
     * Set face data.
     *
     * @param faceData The face data.
     * @return True for set face data successfully, otherwise false for failed.
     */
    boolean setFace2(final FaceData faceData) {
        // A face can be set once per instance; later calls return false, even with a different
        // face. Only faces from the last detection are accepted, because detectedFaces.contains
        // compares them with equals. An accepted face is passed to FaceStore, and its alignment
        // points and attributes are passed to RenderEngine.
        PerfectLib.assertMainThread();
        checkNotReleased();

        // Already set.
        if (this.faceData != null) {
            Logger.info("PhotoMakeupInternal", "Face already set.");
            return false;
        }

        // Only detected faces can be set.
        final boolean contains = detectedFaces.contains(faceData.faceDetection);
        if (contains) {
            // Set this as the current active face.
            this.faceData = faceData.faceDetection;

            // Pass the face to the face store and render engine.
            FaceStore.getInstance().setFace(faceData.faceDetection, false, null);
            RenderEngine.getInstance().setFacePoints(faceData.faceDetection.getFaceInfo().getAlignment().getPoints());
            RenderEngine.getInstance().setFaceAttributes(faceData.faceDetection.getFaceInfo().getAttributes());

            Logger.debug("PhotoMakeupInternal", "Face set.");
            return true;
        } else { // Has not been detected.
            Logger.info("PhotoMakeupInternal", "Unknown face data.");
            return false;
        }
    }

    /**
     * Detect faces on the bitmap.
     * The work is done on worker threads and the callback is invoked on Android main thread.
     *
     * @param bitmap   The photo.
     * @param callback The detect face callback.
     */
    void detectFace(final Bitmap bitmap, final PhotoMakeup.DetectFaceCallback callback) {
        // Detection can succeed once per instance. The guards run inside the callable on the main
        // thread when it is subscribed, and a failed guard reaches onFailure wrapped in
        // DetectFailedException. The ImageBuffer is built and faces detected on an IO thread. The
        // buffer is stored only on success, so a failed detection can be tried again.
        PerfectLib.assertMainThread();
        checkNotReleased();

        final PhotoMakeup.DetectFaceCallback safeCallback = (callback == null) ? PhotoMakeup.DetectFaceCallback.NOP : callback;

        // Define result data container.
        final AtomicReference<ImageBuffer> imageBufferContainer = new AtomicReference<>();
        // A one-element array lets the lambdas record that the guards passed. Without it, a call
        // rejected as "Face is detecting" would clear the flag of the detection still running.
        final boolean[] started = {false};

        final Disposable disposable = Single.fromCallable(() -> {
                    if (originalBuffer != null) {
                        throw new IllegalStateException("Face already detected.");
                    }
                    if (faceDetecting) {
                        throw new IllegalStateException("Face is detecting.");
                    }
                    resetSession();
                    faceDetecting = true;
                    started[0] = true;
                    return bitmap;
                })
                .observeOn(Schedulers.io())
                .map(source -> {
                    final ImageBuffer imageBuffer = new ImageBuffer(source);
                    imageBufferContainer.set(imageBuffer);
                    return imageBuffer;
                })
                .flatMap(PhotoMakeupInternal::detectFaces)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(faces -> {
                    Logger.debug("PhotoMakeupInternal", "detectFace success");
                    // Until this assignment checkApplyPreconditions rejects every apply, and the
                    // first detection guard rejects any further detectFace call.
                    originalBuffer = imageBufferContainer.get();
                    detectedFaces.addAll(faces);
                    faceDetecting = false;
                    // The callback gets FaceData wrappers around the FaceDetection objects kept in
                    // detectedFaces; setFace2 later matches a face against that list.
                    safeCallback.onSuccess(Lists.transform(faces, face -> new FaceData(Requirements.requireNonNull(face))));
                }, e -> {
                    Logger.error("PhotoMakeupInternal", "detectFace failed", e);
                    if (started[0]) {
                        faceDetecting = false;
                    }
                    safeCallback.onFailure(new DetectFailedException(e));
                });

        // Add the disposable into list.
        disposables.add(disposable);
    }

    /**
     * Clear the effect.
     *
     * @param makeupEffect The target MakeupEffect that we're going to clear it.
     * @param callback     The apply callback.
     */
    void clearEffect(final MakeupEffect makeupEffect, final PhotoMakeup.ApplyCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();

        Logger.debug("PhotoMakeupInternal", "clearEffect");

        // Create a new state from current state.
        final MakeupState makeupState = new MakeupState(getMakeupState());

        // Start common logic of clearing effect.
        clearEffectInternal(makeupState, makeupEffect, callback);
    }

    /**
     * Clear all effects.
     *
     * @param callback The apply callback.
     */
    void clearAllEffects(final PhotoMakeup.ApplyCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();

        Logger.debug("PhotoMakeupInternal", "clearAllEffects");

        // Generate serial number.
        final int applyTaskSN = applyTaskSn.incrementAndGet();

        // The callback must not be null.
        final PhotoMakeup.ApplyCallback safeCallback = Requirements.requireNonNull(callback);

        final boolean needForceRefresh = forceRefresh;
        // An empty state renders the photo with no effects, and that empty state becomes the
        // current state on success. Session settings are not flushed; only the look GUID is
        // cleared.
        final MakeupState makeupState = new MakeupState();

        final Disposable disposable = createInitObservable().observeOn(applyScheduler)
                .k(applyMakeupTransformer(applyTaskSN, makeupState, CacheMode.CACHE_NONE, needForceRefresh, safeCallback)).h(AndroidSchedulers.mainThread())
                .k(bindMakeupState(makeupState))
                .r(bitmap -> {
                    session.clearLookGuid();
                    Logger.debug("PhotoMakeupInternal", "[clearAllEffects] success");
                    safeCallback.onSuccess(bitmap);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[clearAllEffects] task canceled", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[clearAllEffects] failed", e);
                        safeCallback.onFailure(e);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Get effect ids.
     *
     * @param callback Callback to get result object.
     */
    void getEffectIds(final PhotoMakeup.EffectIdCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();

        final PhotoMakeup.EffectIdCallback safeCallback = (callback == null) ? PhotoMakeup.EffectIdCallback.NOP : callback;

        final boolean isLookCombineSkuEnabled = SkuRouter.isEnabled();

        // The effect ids are read from a copy taken on the main thread, so later edits do not
        // change this result.
        final MakeupState makeupState = new MakeupState(getMakeupState());

        final Disposable disposable = Single.just(makeupState)
                .subscribeOn(Schedulers.io()) // use io, executing the heavy task.
                .observeOn(Schedulers.io())
                .map(value -> {
                    final ImmutableList.a_2<EffectId> builder = ImmutableList.builder();
                    for (BeautyMode type : LiveMakeupCtrl.supportedMakeupTypes) {
                        // Each supported type adds the ids of its setting, so hair dye from a
                        // color look can add one id per color. The whole-face intensity ids are
                        // then added after all type ids.
                        builder.h(getSubItemEffects(makeupState, type));
                    }
                    addIntensityEffectIds(builder, makeupState);
                    return builder.g();
                })
                .map(effectIds -> isLookCombineSkuEnabled ? SkuRouter.applyMappings(effectIds) : effectIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(effectIds -> {
                    Logger.debug("PhotoMakeupInternal", "[getEffectIds] success.");
                    safeCallback.onSuccess(effectIds);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[getEffectIds] task canceled.", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[getEffectIds] failed.", e);
                        safeCallback.onFailure(e);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Get all beauty mode intensities.
     *
     * @param callback The intensities callback.
     */
    void getIntensities(final PhotoMakeup.IntensitiesCallback callback) {
        // No release or face check is done. The map is computed from a copy of the state on an IO
        // thread, and a null callback throws at once.
        PerfectLib.assertMainThread();
        final PhotoMakeup.IntensitiesCallback safeCallback = Requirements.requireNonNull(callback, "intensitiesCallback can't be null");

        Logger.debug("PhotoMakeupInternal", "getIntensities");

        final MakeupState makeupState = new MakeupState(getMakeupState());
        final Disposable disposable = Single.fromCallable(() -> getIntensityMap(makeupState))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(intensities -> {
                    Logger.debug("PhotoMakeupInternal", "[getIntensities] complete");
                    safeCallback.onSuccess(intensities);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[getIntensities] task canceled.", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[getIntensities] failed", e);
                        safeCallback.onFailure(e);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Get product ids.
     *
     * @param callback Callback to get result object.
     */
    void getProductIds(final PhotoMakeup.ProductIdCallback callback) {
        PerfectLib.assertMainThread();
        checkNotReleased();

        final PhotoMakeup.ProductIdCallback safeCallback = Requirements.requireNonNull(callback, "productIdCallback can't be null");

        final boolean isLookCombineSkuEnabled = SkuRouter.isEnabled();

        // Like getEffectIds, the ids come from a copy of the current state, but entries that fail
        // the "N/A" filter are dropped before mapping.
        final MakeupState makeupState = new MakeupState(getMakeupState());
        final Disposable disposable = Single.just(makeupState)
                .subscribeOn(Schedulers.io()) // use io, executing the heavy task.
                .observeOn(Schedulers.io())
                .map(value -> {
                    // Skip effects without a known SKU set or product.
                    final ImmutableList.a_2<EffectId> builder = ImmutableList.builder();
                    for (BeautyMode type : LiveMakeupCtrl.supportedMakeupTypes) {
                        for (EffectId effectId : getSubItemEffects(makeupState, type)) {
                            // getSubItemEffects uses "N/A" for a SKU missing from the database.
                            // Entries without a SKU set whose product is "N/A" are left out.
                            if (!TextChecks.hasText(effectId.skuSetGuid) && "N/A".equals(effectId.productGuid)) {
                                continue;
                            }
                            builder.j(effectId);
                        }
                    }
                    return builder.g();
                })
                .map(effectIds -> isLookCombineSkuEnabled ? SkuRouter.applyMappings(effectIds) : effectIds)
                .flattenAsObservable(Functions.identity())
                .k0(effectId -> {
                    // A SKU-set id expands into every ProductId that
                    // ApplyEffectUtility.toProductIds returns for it, so the result can be longer
                    // than the list of effect ids.
                    if (TextChecks.hasText(effectId.skuSetGuid)) {
                        return Observable.B(ApplyEffectUtility.toProductIds(effectId));
                    }
                    // An id without a SKU set becomes exactly one ProductId.
                    return Observable.V(new ProductId(effectId));
                })
                .u0()
                .h(AndroidSchedulers.mainThread())
                .r(productIds -> {
                    Logger.debug("PhotoMakeupInternal", "[getProductIds] success.");
                    safeCallback.onSuccess(productIds);
                }, e -> {
                    if (e instanceof TaskCanceledException) {
                        Logger.warn("PhotoMakeupInternal", "[getProductIds] task canceled.", e);
                    } else {
                        Logger.error("PhotoMakeupInternal", "[getProductIds] failed.", e);
                        safeCallback.onFailure(e);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Release all resources in this instance.
     *
     * @param callback Callback to get result object.
     */
    void release(final PhotoMakeup.ReleaseCallback callback) {
        // The first call builds the release task; later calls only listen to it. The task releases
        // the photo buffer, clears the detected faces, disposes every stored subscription, shuts
        // down both executors, resets engine state, and removes the instance from
        // PerfectLib.instances. Any error is logged and replaced by the same name string, so every
        // listener gets onReleased.
        PerfectLib.assertMainThread();

        // Listen to task if existed.
        if (releaseTask.get() != null) {
            Logger.debug("PhotoMakeupInternal", "Listen to existed release task.");
            listenToRelease(callback);
            return;
        }

        // Create a release task.
        final Single<String> task = Single.fromCallable(() -> {
                    if (originalBuffer != null) {
                        // The buffer is released and then set to null, so code that runs later
                        // finds no buffer.
                        originalBuffer.release();
                        originalBuffer = null;
                    }
                    detectedFaces.clear();
                    // Disposing the composite stops every chain the other methods added, and their
                    // callbacks then never fire. In RxJava, a disposed CompositeDisposable also
                    // disposes any disposable added to it afterwards.
                    disposables.dispose();
                    downloadExecutor.shutdown();
                    applyExecutor.shutdown();
                    resetSession();
                    // Removing the instance from the shared set is what allows a new instance to
                    // be constructed.
                    PerfectLib.instances.remove(this);
                    return "PhotoMakeupInternal";
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn(e -> {
                    Logger.error("PhotoMakeupInternal", "release failed", e);
                    return "PhotoMakeupInternal";
                }).c();

        // Set-if-not-set.
        if (releaseTask.compareAndSet(null, task)) {
            Logger.debug("PhotoMakeupInternal", "Ready to release instance.");
        } else {
            Logger.debug("PhotoMakeupInternal", "Already has release task");
        }

        // Listen to current release task.
        listenToRelease(callback);
    }
}
