/*
 * Runs the SDK's lifecycle as a four-state machine (RELEASED, INITIALIZING, INITIALIZED,
 * RELEASING) and offers static settings calls that depend on it. init and release are main-thread
 * entry points that change the volatile state and chain their work through futures. Each new init
 * waits on the latest releaseFuture, each release waits on the latest initFuture, and callers'
 * callbacks are attached to whichever future is current. The init pipeline runs off the main
 * thread, creates the SKU and look handlers under handlerLock, and publishes INITIALIZED and the
 * configuration back on the main thread. Teardown logs and skips most failing steps, then resets
 * the shared statics and completes the release future.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.torletro.clgpuimage.GpuImageRenderer;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.DatabaseOpenFailedException;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.internal.DebugConfigLoader;
import com.renvivel.perfectlib.internal.ErrorConverter;
import com.renvivel.perfectlib.makeupcam.camera.CameraSession;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuTables;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import app.AppContextHolder;
import updates.UpdateRecordStore;
import db.DbUtils;
import device.DeviceInfo;
import futures.FutureCallbacks;
import history.UndoHistory;
import locale.Validator2;
import util.Logger;
import logging.LogConfig;
import makeup.MakeupSession;
import makeup.PreviewController;
import makeup.TestConfig;
import render.RenderConfig;
import result.InitResultType;
import futures.FutureSingles;
import rxsupport.RxErrorHandler;
import rxsupport.SilentObserver;
import sdkstate.SdkComponents;
import sdkstate.SdkState;
import settings.LiveSettings;
import settings.SdkSettings;
import setup.ContextInitializer;
import setup.SdkConfig;
import db.Databases;
import threads.CallbackExecutor;
import tracking.AnalyticsAgent;
import tracking.ApiTracker;
import tracking.CountryCodeUpdater;
import tracking.SessionTracker;
import dbutil.CursorUtils;
import com.google.common.base.MoreObjects;
import util.CollectionUtils;
import venus.model.ModelSetup;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import static check.ModelPathChecker.checkNotNull;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

/**
 * Static-only facade. The shared fields below are statics touched from the main thread and from Rx
 * worker threads, so the lifecycle fields are volatile and the two handlers are guarded by
 * handlerLock.
 */
@Keep
@KeepPublicClassMembers
public final class PerfectLib {
    /**
     * Holds the configuration of the last successful init. It is assigned only in the init success
     * callback on the main thread, and both release outcomes in chainToFuture put it back to
     * Configuration.DEFAULT.
     */
    static volatile Configuration configuration = Configuration.DEFAULT;
    /** current state of PerfectLib State Machine */
    static volatile State state = State.RELEASED;
    /** Default setting is {@link DownloadCacheStrategy#CACHE_FIRST}. */
    static volatile DownloadCacheStrategy downloadCacheStrategy = DownloadCacheStrategy.CACHE_FIRST;

    /**
     * The synchronizedSet wrapper synchronizes each single call on the set itself; iterating it
     * still requires holding the set's lock by hand.
     */
    static final Set<Object> activeObjects = Collections.synchronizedSet(CollectionUtils.newSet());

    /**
     * Disposed as the last step of buildShutdownChain and replaced by a fresh CompositeDisposable
     * when init succeeds. The replacement matters because a disposed CompositeDisposable disposes
     * anything added to it afterwards.
     */
    static volatile CompositeDisposable session = new CompositeDisposable();

    /** This future will be finished when {@link #initInternal} fail/succeed. */
    private static ListenableFuture<Object> initFuture = Futures.immediateFuture("PerfectLib");

    /** This future will be finished when {@link #release} fail/succeed. */
    private static ListenableFuture<Object> releaseFuture = Futures.immediateFuture("PerfectLib");

    /**
     * Starts as an already-completed future. buildShutdownChain swaps in a new SettableFuture and
     * hands it to CacheCleaner.cleanUp. initInternal calls cancel(false) on it before a new init,
     * which marks it cancelled without interrupting a running task.
     */
    private static ListenableFuture<Object> preloadFuture = Futures.immediateFuture("PerfectLib");

    /** Guard for {@link #skuHandler} and {@link #lookHandler}. */
    final static Object handlerLock = new Object();

    /**
     * Set by the first initInternal so the context setup and the global RxJava error handler are
     * installed at most once per process. It is not volatile; it is only touched inside
     * initInternal, after assertMainThread.
     */
    private static boolean hasRegisteredServices;

    /** SKU Handler. */
    static SkuHandler skuHandler;

    /** Look Handler. */
    static LookHandler lookHandler;

    /**
     * Replaced by a new Info on every release. Init fills in its camera and effect settings
     * mid-pipeline and its model path on success.
     */
    static volatile CameraSession.Info cameraState = new CameraSession.Info();

    /**
     * Started at the end of a successful init pipeline and stopped near the end of the cleanup
     * chain.
     */
    static final CacheManager cacheManager = CacheManager.create();

    private PerfectLib() {}

    /**
     * Log can provide information about the methods you're using.
     * <p>
     * <b>NOTE: Please remove me before shipping your application.</b>
     */
    public static void enableLogcat(int level) {
        // The tracker call comes before the debug check, so it runs even when the rest of the
        // method is skipped.
        ApiTracker.Api.enableLogcat();

        // When the loaded debug config controls logcat, the caller's request and level are
        // ignored.
        if (DebugConfig.current.logcat) {
            Logger.debug("PerfectLib", "[enableLogcat] debug flag on, skip this method");
            return;
        }

        LogConfig.setLogcatEnabled(true);
        LogConfig.setLogcatLevel(level);
    }

    /** Stop receiving log on {@link android.util.Log} */
    public static void disableLogcat() {
        ApiTracker.Api.disableLogcat();

        // Same override as enableLogcat: with the debug logcat flag on, logcat stays as the debug
        // config set it.
        if (DebugConfig.current.logcat) {
            Logger.debug("PerfectLib", "[disableLogcat] debug flag on, skip this method");
            return;
        }

        LogConfig.setLogcatEnabled(false);
    }

    /**
     * Log can output to file for debugging.
     */
    public static void enableFileLogger(File dirPath, int level) {
        ApiTracker.Api.enableFileLogger();

        // With the debug file flag on, the debug config owns file logging, and dirPath and level
        // are ignored.
        if (DebugConfig.current.file) {
            SdkLogger.logDebug("PerfectLib", "[enableFileLogger] debug flag on, skip this method");
            return;
        }

        // The directory is applied before the level.
        LogConfig.enableFileLog(dirPath);
        LogConfig.setFileLogLevel(level);
    }

    /**
     * Stop writing log to file.
     */
    public static void disabledFileLogger() {
        ApiTracker.Api.disabledFileLogger();

        // Same file-flag override as enableFileLogger.
        if (DebugConfig.current.file) {
            SdkLogger.logDebug("PerfectLib", "[disabledFileLogger] debug flag on, skip this method");
            return;
        }

        LogConfig.disableFileLog();
    }

    /**
     * Get current version of SDK.
     */
    public static String getVersion() {
        ApiTracker.Api.getVersion();
        // A fixed string; the init pipeline also calls this method to put the version into its
        // configuration log.
        return "2.9.2.81.44211133";
    }

    /**
     * Initialize SDK.
     *
     * @param configuration
     *         dependency configuration
     * @param initialCallback
     *         a {@link InitialCallback} instance.
     */
    public static void init(Context context, Configuration configuration, InitialCallback initialCallback) {
        // configuration.modelPath is read here, before initInternal runs its own checks, so a null
        // configuration fails on this dereference. The user callback is wrapped so preload errors
        // can be collected into one map, which is handed to both onInitialized and onFailure.
        initInternal(context, ModelLoader.create(configuration.modelPath), configuration, new InitialCallbackWrapper(initialCallback));
    }

    /** Return true if SDK complete initialized. */
    static boolean isInitialized() {
        // Only INITIALIZED counts. During INITIALIZING or RELEASING this returns false, so every
        // assertInitialized caller throws IllegalStateException in those states.
        return state == State.INITIALIZED;
    }

    /** Return the info of initialization. */
    public static Pair<String, String> getInitResult() {
        Pair<String, InitResultType> res = SdkState.getInitResult();
        // The enum half is turned into its name; null is returned when SdkState holds no result
        // yet.
        return (res != null) ? Pair.create(res.first, res.second.getName()) : null;
    }

    /**
     * Release Perfect SDK's resources
     *
     * @param releaseCallback a {@link ReleaseCallback} instance.
     */
    public static void release(ReleaseCallback releaseCallback) {
        // Lifecycle transitions are not synchronized; they depend on release and init both being
        // confined to the main thread by these assertions.
        assertMainThread();
        ApiTracker.Api.release();
        checkNotNull(releaseCallback, "releaseCallback can't be null");

        // An already-released SDK still answers asynchronously: the callback is posted rather than
        // invoked inside this call.
        if (state == State.RELEASED) {
            SdkLogger.logDebug("PerfectLib", "SDK already released.");
            AppContextHolder.post(() -> releaseCallback.onReleased());
            return;
        }

        // A release already in flight gets this callback attached to its releaseFuture; no second
        // teardown starts.
        if (state == State.RELEASING) {
            SdkLogger.logDebug("PerfectLib", "SDK is releasing.");
            addReleaseCallback(releaseCallback);
            return;
        }

        SdkLogger.logDebug("PerfectLib", "SDK start releasing.");

        // Reached from INITIALIZED or INITIALIZING. The state changes before anything asynchronous
        // starts, so a second release call now takes the RELEASING branch.
        state = State.RELEASING;

        // prepare a new one to observe.
        SettableFuture<Object> future = SettableFuture.create();
        // The field must hold the new future before addReleaseCallback below runs, because that
        // method attaches to whatever releaseFuture holds.
        releaseFuture = future;

        // Teardown is attached to initFuture, so a release requested while init is still running
        // waits for that init to finish or fail. The callback runs on AsyncTask's thread pool and
        // receives the new future to complete.
        FutureCallbacks.addCallback(initFuture, new ReleaseAfterInitCallback(future), AsyncTask.THREAD_POOL_EXECUTOR);
        addReleaseCallback(releaseCallback);
    }

    private static void addReleaseCallback(ReleaseCallback releaseCallback) {
        // Reads the releaseFuture field at call time, so the callback follows the newest release.
        FutureCallbacks.addCallback(releaseFuture, new ReleaseFinishedCallback(releaseCallback));
    }

    /**
     * Get SKU Handler instance, which can perform various operations to
     * query or mutate SKU state of Perfect SDK.</p> ONLY perform this operation after {@link
     * InitialCallback#onInitialized} is triggered.
     */
    public static SkuHandler getSkuHandler() {
        // The lock pairs with the writes in runInitPipeline and buildShutdownChain, which run on
        // other threads. The assertion above rejects calls made before INITIALIZED is published.
        assertInitialized();
        ApiTracker.Api.getSkuHandler();

        synchronized (handlerLock) {
            return skuHandler;
        }
    }

    /**
     * Get couple of operation related to Look.</p>
     * ONLY perform this operation after {@link InitialCallback#onInitialized} is triggered.
     */
    public static LookHandler getLookHandler() {
        // Same locking and state rule as getSkuHandler.
        assertInitialized();
        ApiTracker.Api.getLookHandler();

        synchronized (handlerLock) {
            return lookHandler;
        }
    }

    /**
     * Returns the max cache size for Perfect SDK.
     */
    public static int getMaxCacheSize() {
        assertInitialized();
        ApiTracker.Api.getMaxCacheSize();

        // The value comes straight from SdkSettings, in megabytes. It is the same value the
        // release cleanup passes to CacheCleaner.cleanUp.
        return getCacheSizeInMb();
    }

    /**
     * Set the max cache size for Perfect SDK
     */
    public static void setMaxCacheSize(int maxCacheSizeInMb) {
        assertInitialized();
        ApiTracker.Api.setMaxCacheSize();

        // Zero is accepted. Only negative sizes throw, and only after the init check has passed.
        if (maxCacheSizeInMb < 0) {
            throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
        }

        // Stored in SdkSettings, so the cache cleanup reads it again during the next release.
        SdkSettings.getInstance().setMaxCacheSizeInMb(maxCacheSizeInMb);
        SdkLogger.logDebug("PerfectLib", "setMaxCacheSize=" + maxCacheSizeInMb);
    }

    /**
     * Set the download cache strategy.
     */
    public static void setDownloadCacheStrategy(DownloadCacheStrategy downloadCacheStrategy) {
        ApiTracker.Api.setDownloadCacheStrategy();
        // No init check: the strategy can be set in any state. chainToFuture does not reset it, so
        // it outlives a release.
        PerfectLib.downloadCacheStrategy = checkNotNull(downloadCacheStrategy, "downloadCacheStrategy can't be null");
    }

    /**
     * Enable or disable preview mode.
     */
    public static void setPreviewMode(boolean isEnable, PreviewModeCallback previewModeCallback) {
        // No init check here; when there is no look handler, the server-digest step is skipped.
        ApiTracker.Api.setPreviewMode();

        SdkLogger.logDebug("PerfectLib", "setPreviewMode start. isEnable=" + isEnable);
        checkNotNull(previewModeCallback, "previewModeCallback can't be null");

        // Requesting the current mode does no work but still reports completion by posting
        // onFinish.
        if (isPreviewMode() == isEnable) {
            SdkLogger.logDebug("PerfectLib", "setPreviewMode (unchanged) end. isEnable=" + isEnable);
            AppContextHolder.post(() -> previewModeCallback.onFinish());
            return;
        }

        // Three steps run in order: clear SKUs, refresh the look handler's server digest, then
        // store the flag. Completable.defer delays reading lookHandler until the SKU clear has
        // finished, rather than reading it when this method is called.
        SkuHandler.clearSkus()
                .andThen(Completable.defer(() -> {
                    Logger.debug("PerfectLib", "clear sku finish");
                    LookHandler handler;
                    // Snapshot taken under the lock. A concurrent release may have nulled the
                    // handler, in which case the step completes at once.
                    synchronized (handlerLock) {
                        handler = lookHandler;
                    }
                    return handler != null ? handler.fetchServerDigest() : Completable.complete();
                }))
                .andThen(Completable.fromAction(() -> {
                    Logger.debug("PerfectLib", "clear look finish");
                    // The flag is written only if both earlier steps succeeded. Any error skips
                    // this step, is logged by doOnError and swallowed by onErrorComplete, so the
                    // callback below still fires on the main thread with the mode unchanged.
                    SdkState.setPreviewMode(isEnable);
                }))
                .doOnError(throwable -> SdkLogger.logException("PerfectLib", "setPreviewMode failed.", throwable))
                .onErrorComplete()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    SdkLogger.logDebug("PerfectLib", "setPreviewMode end. isEnable=" + isEnable);
                    // Runs for success and failure alike. The callback carries no result, so the
                    // outcome has to be read with isPreviewMode afterwards.
                    previewModeCallback.onFinish();
                })
                .subscribe(SilentObserver.create());
    }

    /**
     * Get state of preview mode.
     */
    public static boolean isPreviewMode() {
        ApiTracker.Api.isPreviewMode();

        // Reads SdkSettings directly, without the init check.
        return SdkSettings.getInstance().isPreviewMode();
    }

    /** Get current downloadCacheStrategy setting. */
    public static DownloadCacheStrategy getDownloadCacheStrategy() {
        ApiTracker.Api.getDownloadCacheStrategy();

        return downloadCacheStrategy;
    }

    /** Returns the current Perfect SDK's state. */
    public static State getState() {
        ApiTracker.Api.getState();

        return state;
    }

    /** Set country code to SDK. */
    public static boolean setCountryCode(String countryCode) {
        assertInitialized();
        ApiTracker.Api.setCountryCode();

        // Invalid input is reported by a false return plus a log line, not an exception; only the
        // init check throws.
        if (TextUtils.isEmpty(countryCode)) {
            SdkLogger.logError("PerfectLib", "countryCode is empty string or null.");
            return false;
        }

        // Requires exactly two ASCII letters in any case: "us" and "TW" pass, while "USA", "u1"
        // and " us" fail. The value is stored as given, without changing case, and the pattern is
        // compiled on every call.
        if (!Pattern.compile("^[a-zA-Z]{2}$").matcher(countryCode).matches()) {
            SdkLogger.logError("PerfectLib", "countryCode doesn't match the pattern /" + "^[a-zA-Z]{2}$" + "/.");
            return false;
        }

        SdkLogger.logInfo("PerfectLib", "Set countryCode=\"" + countryCode + "\" to SDK.");
        Validator2.setCountryCode(countryCode);

        // After the code is stored, a CountryCodeUpdater built from it is run; setLocaleCode has
        // no such step.
        new CountryCodeUpdater(countryCode).update();

        return true;
    }

    /** Gets the country code of SDK. */
    public static String getCountryCode() {
        assertInitialized();
        ApiTracker.Api.getCountryCode();

        return Validator2.getCountryCode();
    }

    /** Set locale code to SDK. */
    public static boolean setLocaleCode(String localeCode) {
        assertInitialized();
        ApiTracker.Api.setLocaleCode();

        if (TextUtils.isEmpty(localeCode)) {
            SdkLogger.logError("PerfectLib", "localeCode is empty string or null.");
            return false;
        }

        // Requires two letters, an underscore, then two letters: "en_US" passes, while "en-US",
        // "en_USA" and "enUS" fail. Case is left as given.
        if (!Pattern.compile("^[a-zA-Z]{2}_[a-zA-Z]{2}$").matcher(localeCode).matches()) {
            SdkLogger.logError("PerfectLib", "localeCode doesn't match the pattern /" + "^[a-zA-Z]{2}_[a-zA-Z]{2}$" + ".");
            return false;
        }

        SdkLogger.logInfo("PerfectLib", "Set localeCode=\"" + localeCode + "\" to SDK.");
        // Only stored; unlike setCountryCode, no updater runs.
        Validator2.setLocaleCode(localeCode);

        return true;
    }

    /** Get locale code of SDK. */
    public static String getLocaleCode() {
        assertInitialized();
        ApiTracker.Api.getLocaleCode();

        return Validator2.getLocaleCode();
    }

    /** Open or close the mapping mode. */
    public static void setMappingMode(boolean isEnableMappingMode) {
        ApiTracker.Api.setMappingMode();
        // No init or thread check. The flag lives in ProductMappingUtility, whose clear is called
        // by the cleanup chain on release.
        ProductMappingUtility.setMappingMode(isEnableMappingMode);
    }

    /** Query whether mapping mode is opened or not. */
    public static boolean isMappingMode() {
        ApiTracker.Api.isMappingMode();
        return ProductMappingUtility.isMappingMode();
    }

    /** Update mapping table from server */
    public static void updateMappingFromServer(PerfectLib.EnableMappingModeCallback callback) {
        assertInitialized();
        // Needs both an initialized SDK and the main thread. The callback must be non-null and is
        // handed on unchanged.
        assertMainThread();
        ApiTracker.Api.updateMappingFromServer();

        checkNotNull(callback, "callback can't be null");

        ProductMappingUtility.updateMappingFromServer(callback);
    }

    /** Reset session state of SDK. */
    static void resetSessionState() {
        // Restore factory setting.
        UndoHistory.getInstance().clear();
        // Called at the start of each init pipeline on an io thread, and again when the pipeline
        // fails, so a failed init clears the same session state before the error is reported. The
        // undo history is cleared first, then each part of the makeup session, then the preview
        // controller.
        MakeupSession.getInstance().clearLook();
        MakeupSession.getInstance().clearEffects();
        MakeupSession.getInstance().setEnabled(false);
        MakeupSession.getInstance().clearFaceData();
        MakeupSession.getInstance().clearIntensities();
        MakeupSession.getInstance().clearPalettes();

        PreviewController.getInstance().reset();
    }

    private static void assertInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
    }

    /**
     * Checked through AppContextHolder. A violation throws UnsupportedOperationException, not
     * IllegalStateException.
     */
    static void assertMainThread() {
        if (!AppContextHolder.isMainThread()) {
            throw new UnsupportedOperationException("You must call this method on the main thread.");
        }
    }

    /**
     * Mirror of assertMainThread, for work that must stay off the main thread.
     */
    static void assertWorkerThread() {
        if (AppContextHolder.isMainThread()) {
            throw new UnsupportedOperationException("You must call this method on the worker thread.");
        }
    }

    /**
     * Read fresh from SdkSettings on each call, so a setMaxCacheSize takes effect at the next
     * release cleanup.
     */
    static int getCacheSizeInMb() {
        return SdkSettings.getInstance().getMaxCacheSizeInMb();
    }

    /** Updates the downloaded content recorded for the cache-first-then-update strategy. */
    static Single<Boolean> wrapResult(Boolean result) {
        // Replays the cache-first-then-update bookkeeping. Every stored record in the DOWNLOADED
        // state is applied according to its type, then the whole store is cleared and the incoming
        // result is passed through unchanged. Per-row failures are caught and logged, so one bad
        // row does not stop the rest. onErrorReturn turns a failure of queryAll or clear into the
        // same result, so this step never fails the init pipeline.
        return Single
                .fromCallable(() -> {
                    List<UpdateRecordStore.Record> rows = UpdateRecordStore.queryAll();
                    Logger.debug("PerfectLib", "[updateCacheStrategyCacheFirstThenUpdateContent] start update rows.size=" + rows.size());
                    for (UpdateRecordStore.Record row : rows) {
                        try {
                            // Rows in other states are not applied, but the clear below still
                            // removes them.
                            if (row.state == UpdateRecordStore.State.DOWNLOADED) {
                                switch (row.type) {
                                    case LOOK:
                                        // Looks and SKUs also take configuration.imageSource; SKU
                                        // sets need only the row.
                                        ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.updateDownloadedLook(row, configuration.imageSource);
                                        break;
                                    case SKU:
                                        SkuCacheUpdater.updateSku(row, configuration.imageSource);
                                        break;
                                    case SKU_SET:
                                        SkuCacheUpdater.updateSkuSet(row);
                                        break;
                                    default:
                                        // An unknown type is thrown inside the per-row try, so it
                                        // is logged like any other row failure and the loop goes
                                        // on.
                                        throw new UnsupportedOperationException("type '" + row.type + "' is not supported");
                                }
                            }
                        } catch (Throwable e) {
                            Logger.error("PerfectLib", "Error occurred while updating data. row=" + row, e);
                        }
                    }
                    Logger.debug("PerfectLib", "[updateCacheStrategyCacheFirstThenUpdateContent] update finished");
                    // Runs only after every row has been attempted; if it throws, onErrorReturn
                    // below still yields the result.
                    UpdateRecordStore.clear();
                    Logger.debug("PerfectLib",
                            "[updateCacheStrategyCacheFirstThenUpdateContent] UpdateRecordStore.clear() done");
                    return result;
                })
                .onErrorReturn(throwable -> {
                    Logger.error("PerfectLib", "Update CacheStrategyForCacheFirstThenUpdate data failed.", throwable);
                    // The input result is returned on failure, so init continues either way.
                    return result;
                });
    }

    /**
     * Abstraction over how init loads models. create always returns a ModelPathLoader for the
     * given path. runInitPipeline calls initModels inside a try that rethrows failures as
     * ModuleLoadFailedException, and on success getLocalPath becomes cameraState.modelPath.
     */
    abstract static class ModelLoader {
        static ModelLoader create(ModelPath modelPath) {
            return new ModelPathLoader(modelPath);
        }

        /**
         * The paths are applied first, and a rejection throws, so the venus model is initialized
         * only after the paths have taken effect.
         */
        static void setModelPath(ModelSetup.ModelPaths path) {
            if (!ModelSetup.applyModelPaths(path)) {
                throw new RuntimeException("setModelPath failed.");
            }
            ModelSetup.getVenusModel().initialize();
        }

        abstract void initModels();

        abstract String getLocalPath();
    }

    /**
     * Releases everything and completes the release future. buildCleanupChain is built
     * immediately, which already nulls the handlers and replaces preloadFuture on the calling
     * thread. The chain itself then runs on io, followed by the analytics stop, whose errors are
     * logged and ignored. Both outcomes run on the main thread, reset the same statics and flush
     * the log before the future completes. State therefore ends up RELEASED even when teardown
     * failed; the failure only shows as an exception on the future.
     */
    @SuppressLint("CheckResult")
    static void chainToFuture(SettableFuture<Object> future) {
        buildCleanupChain()
                .andThen(Completable.fromAction(() -> AnalyticsAgent.getInstance().onStop())
                        .onErrorResumeNext(throwable -> {
                            Logger.error("PerfectLib", "CLFlurryAgentHelper::onStop", throwable);
                            return Completable.complete();
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Resetting the configuration and the two developer-mode flags here returns
                    // rendering and tracking to their defaults for the next init.
                    state = State.RELEASED;
                    cameraState = new CameraSession.Info();
                    configuration = Configuration.DEFAULT;
                    SessionTracker.config = null;
                    GpuImageRenderer.developerMode = false;
                    RenderConfig.developerMode = false;
                    SdkLogger.logDebug("PerfectLib", "SDK released.");
                    // The flush happens before future.set, so it comes ahead of the release
                    // callbacks attached to this future.
                    LogConfig.flush();
                    future.set("PerfectLib");
                }, throwable -> {
                    state = State.RELEASED;
                    cameraState = new CameraSession.Info();
                    configuration = Configuration.DEFAULT;
                    SessionTracker.config = null;
                    GpuImageRenderer.developerMode = false;
                    RenderConfig.developerMode = false;
                    SdkLogger.logException("PerfectLib", "SDK release failed.", throwable);
                    LogConfig.flush();
                    // The failure branch mirrors the success branch but hands the throwable to the
                    // future.
                    future.setException(throwable);
                });
    }

    /**
     * Builds the handler and cache part of teardown. The handler swap and the new preloadFuture
     * happen when this method is called, not when the returned chain runs.
     */
    private static Completable buildShutdownChain() {
        SettableFuture<Object> future = SettableFuture.create();
        preloadFuture = future;

        // safe snapshot.
        SkuHandler skuHandler;
        LookHandler lookHandler;

        // Both handlers are taken and nulled in one locked block. The getters return null from
        // here on, while the old instances are released later, outside the lock.
        synchronized (handlerLock) {
            skuHandler = PerfectLib.skuHandler;
            lookHandler = PerfectLib.lookHandler;

            PerfectLib.skuHandler = null;
            PerfectLib.lookHandler = null;
        }

        // defer postpones cleanUp, and the cache-size read, until the chain is subscribed on the
        // io thread.
        Completable chain = Completable.defer(() -> CacheCleaner.cleanUp(getCacheSizeInMb(), future))
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "cleanUp", throwable);
                    return Completable.complete();
                });

        // Steps are appended only for handlers that existed. Each step is followed by
        // onErrorResumeNext, which covers everything earlier in the chain, so a failing step is
        // logged and the later steps still run.
        if (skuHandler != null) {
            chain = chain
                    .andThen(Completable.fromAction(skuHandler::release))
                    .onErrorResumeNext(throwable -> {
                        Logger.error("PerfectLib", "skuHandler::release", throwable);
                        return Completable.complete();
                    });
        }

        if (lookHandler != null) {
            // The look handler is disposed and cleared after the SKU handler is released.
            chain = chain.andThen(Completable.fromAction(lookHandler::disposeAndClear)).onErrorResumeNext(throwable -> {
                Logger.error("PerfectLib", "lookHandler::disposeAndClear", throwable);
                return Completable.complete();
            });
        }

        // The photo editor singleton is released, then the session. session::dispose below binds
        // the CompositeDisposable held when this method runs, not one assigned later by a new
        // init.
        chain = chain
                .andThen(Completable.fromAction(() -> PhotoEditor.releaseInstance()))
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "PerfectLib::releasePhotoEditorSingleton", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(session::dispose))
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "taskDisposables::dispose", throwable);
                    return Completable.complete();
                });

        return chain;
    }

    /**
     * Runs init in this order: reset session state, load the debug config, check the SDK config,
     * copy camera settings and start session tracking, authorize through preloadConfig, check the
     * database and refresh SKU tables, apply pending cache updates, run the optional preload, then
     * load models and create handlers. Failures in the debug-config part, the pending updates and
     * the preload are logged and skipped. Any other failure resets session state again and ends in
     * the failure branch.
     */
    @SuppressLint("CheckResult")
    static void runInitPipeline(ModelLoader loader, SettableFuture<Object> future, Configuration configuration, InitialCallbackWrapper initialCallback) {
        // subscribeOn moves the start of the chain to an io thread. Later steps run on whichever
        // thread the previous step completed on, until observeOn switches to the main thread for
        // the result.
        Completable.fromAction(PerfectLib::resetSessionState)
                .andThen(Completable.fromAction(() -> DebugConfigLoader.apply(DebugConfig.current)))
                .andThen(DebugConfigLoader.init())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "DebugConfig::init.", throwable);
                    return Completable.complete();
                })
                .andThen(Single.fromCallable(() -> {
                    SdkConfig.Values values = SdkConfig.current;
                    if (!values.isLoaded()) {
                        // A missing or unloaded config.json is fatal: the IOException skips every
                        // later step and lands in the failure branch, which sets state to
                        // RELEASED.
                        throw new IOException("Can't load config.json from assets.");
                    }
                    // Logs the configuration with the API key masked, so only "****" or null is
                    // printed, never the key itself.
                    SdkLogger.logDebug("PerfectLib",
                            MoreObjects.toStringHelper("SDK configurations").add("VERSION", getVersion()).add("COUNTLY_ID", values.countlyId)
                                    .add("API_KEY", values.apiKey != null ? "****" : null)
                                    .add("PARAMETER_PLATFORM", values.platform).add("PARAMETER_PRODUCT", values.product)
                                    .add("PARAMETER_VERSION", values.version).add("PARAMETER_VERSION_TYPE", values.versionType)
                                    .add("DOMAINS", values.domains).toString());
                    SdkLogger.logDebug("PerfectLib", "localeCode=" + Validator2.getLocaleCode());
                    SdkLogger.logDebug("PerfectLib", "countryCode=" + Validator2.getCountryCode());
                    return "PerfectLib";
                }))
                .map(tag -> {
                    // cameraState is filled here on a worker thread, before init is known to
                    // succeed.
                    cameraState.cameraSetting = SdkSettings.getInstance().getCameraSetting();
                    cameraState.effectSetting = SdkSettings.getInstance().getEffectSetting();
                    SessionTracker.init(AppContextHolder.getContext());
                    return tag;
                })
                .flatMap(tag -> preloadConfig(configuration))
                .map(result -> {
                    try {
                        // Any failure to open the writable database, including a null result, is
                        // rethrown as DatabaseOpenFailedException, which fails the init.
                        checkNotNull(Databases.getWritable());
                        return result;
                    } catch (Throwable e) {
                        SdkLogger.logException("PerfectLib", "Init DB failed.", e);
                        throw new DatabaseOpenFailedException(e);
                    }
                })
                .map(result -> {
                    SQLiteDatabase writableDatabase = Databases.getWritable();
                    // Tables are refreshed inside one transaction on the writable database.
                    CursorUtils.runInTransaction(writableDatabase, () -> SkuTables.refresh(writableDatabase));
                    return result;
                })
                .flatMap(PerfectLib::wrapResult)
                .flatMap(result -> {
                    // The preload runs only when the path is non-null and its text is non-empty.
                    // Its failure is logged and the existing result is passed on, so the preload
                    // never fails init. The callback wrapper and the image source are handed to
                    // PreloadTask.
                    Path preloadPath = configuration.preloadPath;
                    if (preloadPath != null && !TextUtils.isEmpty(preloadPath.path)) {
                        return new PreloadTask(preloadPath, initialCallback, configuration.imageSource).execute()
                                .onErrorResumeNext(throwable -> {
                                    Logger.error("PerfectLib", "preload failed.", throwable);
                                    return Completable.complete();
                                })
                                .toSingle(() -> result);
                    }
                    Logger.debug("PerfectLib", "preloadPath is empty, ignore preload step");
                    return Single.just(result);
                })
                .map(result -> {
                    // Models load after the live-settings reset, analytics init and context
                    // preparation. A model failure is rethrown as ModuleLoadFailedException and
                    // stops init before the handlers exist.
                    resetLiveSettings();
                    AnalyticsAgent.init();
                    ContextInitializer.prepare();
                    Logger.debug("PerfectLib", "is64bit=" + DeviceInfo.is64Bit());
                    try {
                        loader.initModels();
                    } catch (Throwable e) {
                        throw new ModuleLoadFailedException(e);
                    }
                    if (TestConfig.getInstance().isEnabled()) {
                        Logger.debug("PerfectLib", "enable test config");
                    }
                    // New handlers, built with the passed configuration's image source, replace
                    // any old ones under the lock.
                    synchronized (handlerLock) {
                        skuHandler = new SkuHandler(configuration.imageSource);
                        lookHandler = new LookHandler(configuration.imageSource);
                    }
                    // The cache manager starts only after both handlers exist.
                    cacheManager.start();
                    return result;
                })
                .doOnSuccess(result -> SessionTracker.onInitialized())
                .onErrorResumeNext(throwable -> Completable.fromAction(PerfectLib::resetSessionState).andThen(Single.error(throwable)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Runs on the main thread only after every step has succeeded. State becomes
                    // INITIALIZED, and the configuration, developer-mode flags and a fresh session
                    // are published before future.set wakes the init callbacks.
                    state = State.INITIALIZED;
                    cameraState.modelPath = loader.getLocalPath();
                    PerfectLib.configuration = configuration;
                    SessionTracker.config = configuration;
                    AnalyticsAgent.getInstance().onStart();
                    GpuImageRenderer.developerMode = configuration.developerMode;
                    RenderConfig.developerMode = configuration.developerMode;
                    session = new CompositeDisposable();
                    SdkLogger.logDebug("PerfectLib", "SDK initialized.");
                    future.set(result);
                }, throwable -> {
                    // A failed init returns to RELEASED without touching configuration or session;
                    // resetSessionState has already run in onErrorResumeNext above.
                    state = State.RELEASED;
                    SdkLogger.logException("PerfectLib", "SDK init failed.", throwable);
                    future.setException(throwable);
                });
    }

    /**
     * Shared by init, before model loading, and by the final step of the cleanup chain.
     */
    static void resetLiveSettings() {
        LiveSettings.reset();
    }

    /**
     * Reloads settings and reads the stored authorization-failed flag. authenticate() is started
     * every time but waited on only when the flag was set; otherwise TRUE is returned at once
     * without waiting. After the wait, a still-failed flag throws AuthorizationFailedException
     * unless developerMode is on. For example, flag set, developerMode false and still failed
     * after authentication gives an error; the same case with developerMode true gives TRUE.
     */
    static Single<Boolean> preloadConfig(Configuration configuration) {
        return Single
                .fromCallable(() -> {
                    SdkSettings.getInstance().reload();
                    return SdkSettings.getInstance().isAuthorizationFailed();
                })
                .flatMap(needAuthorization -> {
                    // Developer mode is handed to SdkState before authentication starts.
                    SdkComponents.getSdkState().setDeveloperMode(configuration.developerMode);
                    ListenableFuture<String> authFuture = SdkComponents.getAuthenticator().authenticate();
                    if (!needAuthorization) {
                        return Single.just(Boolean.TRUE);
                    }
                    return FutureSingles.from(authFuture, CallbackExecutor.ANY)
                            .map(ignored -> {
                                if (SdkSettings.getInstance().isAuthorizationFailed() && !configuration.developerMode) {
                                    throw new AuthorizationFailedException();
                                }
                                return Boolean.TRUE;
                            })
                            .onErrorResumeNext(throwable -> {
                                try {
                                    // ErrorConverter.convert's result is thrown and caught, so
                                    // whatever it returns, or throws itself, becomes the Single's
                                    // error.
                                    throw ErrorConverter.convert(throwable);
                                } catch (Throwable e) {
                                    return Single.error(e);
                                }
                            });
                });
    }

    /**
     * Clears template settings, product mapping and the model engine, each logged and skipped on
     * failure. It then clears SdkState, runs the handler and cache shutdown chain, stops the cache
     * manager and resets live settings. Errors from the SdkState clear, cacheManager.stop and
     * resetLiveSettings are not swallowed and reach chainToFuture's failure branch.
     * buildShutdownChain and the SdkState lookup behind the method reference both run when this
     * method is called; the chain is then subscribed on io.
     */
    static Completable buildCleanupChain() {
        return Completable.fromAction(() -> LiveSettingCtrl.getInstance().clearTemplateSetting())
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "LiveSettingCtrl.getInstance().clearTemplateSetting()", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(ProductMappingUtility::clear))
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "ProductMappingUtility::clear", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(ModelSetup::releaseEngine))
                .onErrorResumeNext(throwable -> {
                    Logger.error("PerfectLib", "VenusModel.releaseInstance()", throwable);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(SdkComponents.getSdkState()::clear))
                .andThen(buildShutdownChain())
                .andThen(Completable.fromAction(cacheManager::stop))
                .andThen(Completable.fromAction(PerfectLib::resetLiveSettings))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Main-thread entry point: it settles the state, registers process-wide services once, then
     * queues the pipeline behind the latest release.
     */
    private static void initInternal(Context context, ModelLoader modelLoader, Configuration configuration, InitialCallbackWrapper initialCallback) {
        assertMainThread();
        checkNotNull(context, "applicationContext can't be null");
        checkNotNull(configuration, "configuration can't be null");
        ApiTracker.Api.init();

        SdkLogger.logDebug("PerfectLib", "SDK start init. configuration=" + configuration);

        // A new wrapper is built for every init call, so this caller receives an empty
        // preload-error map. The callback is posted, never called synchronously.
        if (state == State.INITIALIZED) {
            SdkLogger.logDebug("PerfectLib", "SDK already initialized.");
            AppContextHolder.post(() -> initialCallback.notifyInitialized());
            return;
        }

        // Joins the init in progress by attaching to its initFuture; no second pipeline starts.
        if (state == State.INITIALIZING) {
            SdkLogger.logDebug("PerfectLib", "SDK is initializing.");
            addInitCallback(initialCallback);
            return;
        }

        SdkLogger.logDebug("PerfectLib", "SDK start initializing.");
        // Reached from RELEASED or RELEASING; in RELEASING, the pipeline below waits for the
        // teardown to finish.
        state = State.INITIALIZING;

        if (!hasRegisteredServices) {
            // Services get the application context, not the caller's context.
            Context applicationContext = context.getApplicationContext();
            new ContextInitializer(applicationContext).init();
            // The RxJavaPlugins error handler is global and receives errors that no subscriber is
            // left to take.
            RxJavaPlugins.setErrorHandler(new RxErrorHandler());

            hasRegisteredServices = true;
        }

        // Cancels the future handed to the last release's cache cleanup before this init starts.
        preloadFuture.cancel(false);
        SettableFuture<Object> future = SettableFuture.create();
        // Must be assigned before addInitCallback below, and before any later release() attaches
        // its teardown to it.
        initFuture = future;

        // Initialization starts once any pending release has finished.
        FutureCallbacks.addCallback(releaseFuture, new InitAfterReleaseCallback(modelLoader, future, configuration, initialCallback),
                AsyncTask.THREAD_POOL_EXECUTOR);
        // The caller's callback is attached after the pipeline callback; both sit on the same
        // future.
        addInitCallback(initialCallback);
    }

    private static void addInitCallback(InitialCallbackWrapper initialCallback) {
        // Reads the initFuture field at call time, so callers that join attach to the newest init.
        FutureCallbacks.addCallback(initFuture, new InitFinishedCallback(initialCallback));
    }

    /** Represents current Perfect SDK's state. */
    @Keep
    @KeepPublicClassMembers
    public enum State {
        /**
         * Represents an initialized Perfect SDK, which has SKU information
         * ready to display to users.
         */
        INITIALIZED,

        /** An immediate state of Perfect SDK, waiting for the initialization task. */
        INITIALIZING,

        /** Represents the released state of Perfect SDK. */
        RELEASED,

        /** An immediate state of Perfect SDK,  waiting for the release task. */
        RELEASING,
    }

    /**
     * Wraps the user's callback with one map of preload errors keyed by type. ConcurrentHashMap
     * rejects null keys and values, so recording a null type or throwable throws
     * NullPointerException.
     */
    static class InitialCallbackWrapper {
        final InitialCallback callback;
        final Map<String, Throwable> preloadErrors = new ConcurrentHashMap<>();

        InitialCallbackWrapper(InitialCallback callback) {
            this.callback = checkNotNull(callback, "initialCallback can't be null!");
        }

        /**
         * The live map is passed, not a copy, so the callback sees the same instance the wrapper
         * holds.
         */
        void notifyInitialized() {
            SdkLogger.logDebug("InitialCallbackWrapper", "[onInitialized] preloadError=" + preloadErrors);
            callback.onInitialized(preloadErrors);
        }

        void recordPreloadError(String type, Throwable throwable) {
            // Only the first error per type is kept; a later one for the same type is dropped.
            if (!preloadErrors.containsKey(type)) {
                preloadErrors.put(type, throwable);
            }
        }

        void notifyFailure(Throwable e) {
            // The failure is logged as an error, and the same preload map goes to the callback
            // along with the throwable.
            SdkLogger.logError("InitialCallbackWrapper", "[onFailure] preloadError=" + preloadErrors);
            callback.onFailure(e, preloadErrors);
        }
    }

    /** Callback interface for retrieving the initialization result of Perfect SDK. */
    @Keep
    @KeepPublicClassMembers
    public interface InitialCallback {
        /**
         * @param preloadError
         *         Download error of preload resources.
         */
        void onInitialized(Map<String, Throwable> preloadError);

        /**
         * Receives the same map as onInitialized would, holding whatever preload errors were
         * recorded before the failure.
         */
        void onFailure(Throwable throwable, Map<String, Throwable> preloadError);
    }

    /** Callback for receiving the event that Perfect SDK is fully unloaded. */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        /** Triggers when PerfectLib is successfully released. */
        void onReleased();
    }

    /**
     * Handed unchanged to ProductMappingUtility by updateMappingFromServer.
     */
    @Keep
    @KeepPublicClassMembers
    public interface EnableMappingModeCallback {
        void onSuccess();

        void onFailure(Throwable t);
    }

    /**
     * Model location passed to ModelLoader.create during init. Every factory goes through the
     * constructor, which normalizes the path through DbUtils. assets() rejects null with a
     * message, file() leaves the null check to the constructor, and empty() builds a non-asset
     * path flagged forTesting.
     */
    @Keep
    @KeepPublicClassMembers
    public static final class ModelPath {
        final String path;
        final boolean isAssets;
        final boolean forTesting;

        private ModelPath(boolean isAssets, String path, boolean forTesting) {
            this.isAssets = isAssets;
            this.path = DbUtils.normalizePath(checkNotNull(path));
            this.forTesting = forTesting;
        }

        static ModelPath empty() {
            return new ModelPath(false, "", true);
        }

        public static ModelPath assets(String path) {
            return new ModelPath(true, checkNotNull(path, "path can't be null"), false);
        }

        public static ModelPath file(String path) {
            return new ModelPath(false, path, false);
        }

        @Override
        public String toString() {
            // Lists all three fields for log output.
            return MoreObjects.toStringHelper("ModelPath")
                    .add("isAssets", isAssets)
                    .add("path", path)
                    .add("forTesting", forTesting)
                    .toString();
        }
    }

    /**
     * Called once per setPreviewMode call, whether the change happened, failed or was not needed.
     */
    @Keep
    @KeepPublicClassMembers
    public interface PreviewModeCallback {
        void onFinish();
    }

    /**
     * Logs to both the SDK logger and {@link android.util.Log}.
     */
    private final static class SdkLogger {

        /**
         * Each method writes to the SDK Logger and to android.util.Log with the same tag and
         * message. The returned int is Log's return value, which no caller in this class uses.
         */
        public static int logException(String tag, String msg, Throwable tr) {
            Logger.error(tag, msg, tr);
            return Log.e(tag, msg, tr);
        }

        public static int logError(String tag, String msg) {
            Logger.error(tag, msg);
            return Log.e(tag, msg);
        }

        public static int logInfo(String tag, String msg) {
            Logger.info(tag, msg);
            return Log.i(tag, msg);
        }

        public static int logDebug(String tag, String msg) {
            Logger.debug(tag, msg);
            return Log.d(tag, msg);
        }
    }
}
