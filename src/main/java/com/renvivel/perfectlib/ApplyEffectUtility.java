/*
 * Resolves SKU, SKU-set and look identifiers into the values the live makeup renderer needs, and
 * downloads or refreshes those items under a chosen cache strategy. Lookups read local database
 * DAOs and the template cache. Network work is built as RxJava Singles and Observables, and
 * background refreshes are registered with the look or SKU handler through runLookTask or
 * runSkuTask so the handler can dispose them together. generateApplySkuInfo applies
 * per-beauty-mode rules to build an ApplySkuInfo with palette, pattern and colors, and the
 * fill*Parameters methods copy related values onto a LiveMakeupCtrl.ApplyParams builder. SKU
 * downloads run on one shared bounded thread pool exposed as scheduler.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.internal.FaceContourDefaults;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourConfig;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerConfig;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupCtrl;
import com.renvivel.perfectlib.makeupcam.camera.MakeupState;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadataDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetEntry;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuProductResponse;
import com.renvivel.perfectlib.ymk.template.EffectParams;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.SkuTypes;
import com.renvivel.perfectlib.ymk.template.TemplateCache;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

import makeup.BeautyMode;
import beauty.EffectModels;
import beauty.ItemSubType;
import db.Databases;
import dbutil.CursorUtils;
import filters.StringFilters;
import download.LookDownloader;
import network.DownloadEvents;
import network.NetworkTask;
import palettedb.PaletteDao;
import palettedb.PatternSupport;
import palettedb.PatternSupportDao;
import patterndb.PatternDao;
import patterndb.PatternPaletteDao;
import patterndb.PatternPaletteInfo;
import render.LiveMakeupState;
import requests.Requests;
import runtime.Initializer;
import threads.ThreadFactories;
import skudata.IntensityConfig;
import skudata.SkuSetHelper;
import skuquery.SkuMetadataQuery;
import app.AppContextHolder;
import updates.UpdateRecordStore;
import util.CollectionUtils;
import util.Exceptions;
import util.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.common.base.Optional;
import io.reactivex.Single;
import com.google.common.base.Joiner;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.Disposable;
import com.google.common.collect.ImmutableList;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import com.google.common.collect.ImmutableSet;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.google.common.collect.Lists;
import dagger.internal.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.FluentIterable;
import com.google.common.base.Predicates;

public final class ApplyEffectUtility {
    /**
     * Pool sizing follows the processor count. For example, 4 processors give 4 * 2 - 1 = 7 core
     * threads, and the maximum is the same 7. Because the work queue below is unbounded, a
     * ThreadPoolExecutor never grows past its core size anyway.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount * 2 - 1;
    private static final int maxPoolSize = corePoolSize;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Static fields are initialized in textual order, so this must stay below corePoolSize and
     * maxPoolSize. If it were moved above them, createExecutor would read them while they are
     * still 0 and the ThreadPoolExecutor constructor would reject a zero maximum pool size.
     */
    private static final Executor executor = createExecutor();
    /**
     * Scheduler over the shared pool. downloadSkuSets runs each per-SKU step on it, and
     * downloadPendingSkus runs each item download on it, so SKU and look download work shares
     * these threads.
     */
    static final Scheduler scheduler = Schedulers.from(executor);
    static final Set<BeautyMode> beautifyModes = ImmutableSet.of(BeautyMode.SKIN_SMOOTHER, BeautyMode.FACE_RESHAPER, BeautyMode.EYE_ENLARGER);

    /**
     * Result of resolving one SKU for application: the identifiers, colors and radius intensity
     * chosen by the generate* methods. It also holds a cancel flag and a list of renderer result
     * items that other threads may replace or read while it is in use.
     */
    public static class ApplySkuInfo {
        /**
         * Volatile, so a cancel() call on one thread is seen by isCanceled() on another thread
         * without any locking.
         */
        private volatile boolean canceled;
        /**
         * Both the writer and the reader lock on this list's own monitor. replaceResultItems
         * therefore swaps the contents as one step, and getResultItems copies the contents as one
         * step.
         */
        private final List<LiveMakeupState.ResultItem> resultItems = Collections.synchronizedList(new ArrayList<LiveMakeupState.ResultItem>());
        private final SkuInfo sku;
        private final BeautyMode beautyMode;
        private final String skuSetGuid;
        private final String skuGuid;
        private final String paletteGuid;
        private final String patternGuid;
        private final String skuItemGuid;
        private final String subItemGuid;
        private final List<EffectModels.ColorItem> colors;
        private final int radiusIntensity;

        /**
         * The clear and addAll run under one lock. Without it, a concurrent getResultItems could
         * copy the list between the two calls and see it empty or half filled.
         */
        public void replaceResultItems(List<LiveMakeupState.ResultItem> items) {
            synchronized (resultItems) {
                resultItems.clear();
                resultItems.addAll(items);
            }
        }

        public boolean isCanceled() {
            return canceled;
        }

        public void cancel() {
            canceled = true;
        }

        /**
         * Used for SKU-set application. Every per-item GUID is left empty and the radius intensity
         * is 0, because the colors alone carry what the set contributes.
         */
        ApplySkuInfo(SkuInfo sku, BeautyMode beautyMode, String skuSetGuid, List<EffectModels.ColorItem> colors) {
            this(sku, beautyMode, skuSetGuid, "", "", "", "", "", "", colors, 0);
        }

        /**
         * Used for single SKUs. The SKU-set GUID is passed on as an empty string, so getSkuSetGuid
         * is empty for anything built through this constructor.
         */
        ApplySkuInfo(SkuInfo sku,
                     BeautyMode beautyMode,
                     String skuGuid,
                     String paletteGuid,
                     String patternGuid,
                     String skuItemGuid,
                     String subItemGuid,
                     String subSubItemGuid,
                     List<EffectModels.ColorItem> colors,
                     int radiusIntensity) {
            this(sku, beautyMode, "", skuGuid, paletteGuid, patternGuid, skuItemGuid, subItemGuid, subSubItemGuid, colors, radiusIntensity);
        }

        // subSubItemGuid is accepted but not kept.
        ApplySkuInfo(SkuInfo sku,
                     BeautyMode beautyMode,
                     String skuSetGuid,
                     String skuGuid,
                     String paletteGuid,
                     String patternGuid,
                     String skuItemGuid,
                     String subItemGuid,
                     String subSubItemGuid,
                     List<EffectModels.ColorItem> colors,
                     int radiusIntensity) {
            this.sku = sku;
            this.beautyMode = beautyMode;
            this.skuSetGuid = skuSetGuid;
            this.skuGuid = skuGuid;
            this.paletteGuid = paletteGuid;
            this.patternGuid = patternGuid;
            this.skuItemGuid = skuItemGuid;
            this.subItemGuid = subItemGuid;
            this.colors = colors;
            this.radiusIntensity = radiusIntensity;
        }

        public SkuInfo getSku() {
            return sku;
        }

        public BeautyMode getBeautyMode() {
            return beautyMode;
        }

        public String getSkuSetGuid() {
            return skuSetGuid;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public String getPatternGuid() {
            return patternGuid;
        }

        public String getSkuItemGuid() {
            return skuItemGuid;
        }

        public String getSubItemGuid() {
            return subItemGuid;
        }

        public List<EffectModels.ColorItem> getColors() {
            return colors;
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        public int getRadiusIntensity() {
            return radiusIntensity;
        }

        /**
         * Returns an immutable snapshot. A later replaceResultItems does not change lists that
         * were returned earlier.
         */
        public List<LiveMakeupState.ResultItem> getResultItems() {
            synchronized (resultItems) {
                return ImmutableList.copyOf(resultItems);
            }
        }
    }

    /**
     * Serves a cached look at once and refreshes it in the background. UpdateRecordStore rows
     * keyed by look GUID mark a look as DOWNLOADING or DOWNLOADED. While a row exists,
     * isLookUpdating reports true, so no second refresh is started for that look until the row is
     * deleted.
     */
    static final class LookCacheFirstThenUpdateStrategy {
        /**
         * The metadata JSON is stored as an empty string when no metadata is known yet.
         * isLookUpdating marks with null before the server is asked; buildLookUpdateTask marks
         * again with the real metadata once an update is found.
         */
        static void markLookDownloading(String lookGuid, LookMetadata metadata) {
            UpdateRecordStore.insert(new UpdateRecordStore.Record(lookGuid, UpdateRecordStore.Type.LOOK, metadata != null ? metadata.toJson().toString() : "", UpdateRecordStore.State.DOWNLOADING));
        }

        /**
         * The lookup and the insert run in one database transaction. Any existing record, whatever
         * its state, returns true. Otherwise the look is marked DOWNLOADING and false is returned,
         * so the caller that gets false is the one expected to start the refresh.
         */
        static boolean isLookUpdating(String lookGuid) {
            return CursorUtils.callInTransaction(UpdateRecordStore.getDatabase(), () -> {
                Optional record = UpdateRecordStore.find(lookGuid);
                if (record.isPresent()) {
                    Logger.info("LookCacheFirstThenUpdateStrategy",
                            "Look is updating or updated. lookGuid=" + lookGuid + ", state=" + ((UpdateRecordStore.Record) record.get()).state);
                    return Boolean.TRUE;
                }
                markLookDownloading(lookGuid, null);
                return Boolean.FALSE;
            });
        }

        /**
         * Single.defer makes the cache check happen at each subscription rather than when the
         * Single is built. A cache hit is emitted straight away even when a refresh is started. A
         * miss falls through to a full download with the CACHE_FIRST_THEN_UPDATE strategy.
         */
        static Single<EffectModels.LookEffect> downloadLookCacheFirstThenUpdate(String lookGuid,
                                                                               Configuration.ImageSource imageSource,
                                                                               MakeupCam.DownloadAndApplyCallback callback,
                                                                               TaskCancelable cancelable) {
            return Single.defer(() -> {
                Optional<EffectModels.LookEffect> cachedLook = findLookCache(lookGuid);
                if (cachedLook.isPresent()) {
                    Logger.info("LookCacheFirstThenUpdateStrategy", "[newSingle] Look status checking. lookGuid=" + lookGuid);
                    // A true result means another refresh is already recorded, so only the cached
                    // look is returned. A false result has just created the DOWNLOADING record,
                    // which makes this call the one that starts the refresh below.
                    if (isLookUpdating(lookGuid)) {
                        return Single.just(cachedLook.get());
                    }
                    // runLookTask throws IllegalStateException when no LookHandler exists. The
                    // Disposable it registers lets the handler dispose the background refresh
                    // later.
                    runLookTask(() -> buildLookUpdateTask(lookGuid, imageSource, cancelable));
                    return Single.just(cachedLook.get());
                }
                Logger.info("LookCacheFirstThenUpdateStrategy", "[newSingle] Start downloading. lookGuid=" + lookGuid);
                return downloadLook(lookGuid, callback, DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE, imageSource, cancelable);
            });
        }

        /**
         * Applies a refresh that was recorded in an update row. It parses the stored metadata,
         * deletes the old files, force-downloads the look, stores the new modified time, then
         * updates the metadata table. The row is deleted on a parse failure and again in the
         * finally block, so each record is handled at most once whatever the outcome.
         */
        static void updateDownloadedLook(UpdateRecordStore.Record row, Configuration.ImageSource imageSource) {
            final LookMetadata newMetadata;
            try {
                newMetadata = new LookMetadata(new JSONObject(row.metadataJson));
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata parsed.");
            } catch (JSONException | ParseException e) {
                Logger.error("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Parse JSON failed. row=" + row, e);
                UpdateRecordStore.delete(row.guid);
                return;
            }

            try {
                // Old files are removed before the download starts. If the download then fails,
                // the look stays removed until another download succeeds.
                DownloadedFiles.delete(row.guid, true);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Old look deleted.");

                // Futures.getUnchecked blocks the calling thread until the download future
                // finishes. A failed download surfaces as an unchecked exception, which the catch
                // below logs, and the steps after it are then skipped.
                com.google.common.util.concurrent.Futures.getUnchecked(LookDownloader
                        .of(newMetadata)
                        .setForceUpdate(true)
                        .setImageSource(imageSource)
                        .build()
                        .downloadFuture(null));
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Look updated.");

                // Runs only after a successful download. After a failure the stored time stays
                // old, so the next getStoredModifiedTime comparison still sees the look as
                // outdated.
                LookHandler.saveLastModified(newMetadata);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Modified date updated.");

                LookMetadataDao.update(
                        Databases.getWritable(),
                        newMetadata.getId(),
                        newMetadata);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata updated.");

            } catch (Throwable t) {
                Logger.error("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] updateDownloadedLook failed.", t);
            } finally {
                UpdateRecordStore.delete(row.guid);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Record deleted.");
            }
        }

        /**
         * Asks the server for this one look's metadata and compares its last-modified time with
         * the stored one. A newer time marks the look DOWNLOADING with the metadata and downloads
         * it silently at LOW priority, without applying it. An equal or older time deletes the
         * record. Subscribing starts the work at once; the returned Disposable is only for
         * cancelling it.
         */
        static Disposable buildLookUpdateTask(String lookGuid, Configuration.ImageSource imageSource, TaskCancelable cancelable) {
            return new Requests.LookMetadataRequest(Collections.singletonList(lookGuid), true, true)
                    .execute()
                    .map(list -> list.get(0))
                    .flatMap(metadata -> {
                        // For example, a server time of 2000 against a stored 1500 triggers the
                        // update. Equal times of 1500 and 1500 count as up to date.
                        if (metadata.getLastModified() > LookHandler.getStoredModifiedTime(metadata)) {
                            // The metadata JSON saved here is what updateDownloadedLook later
                            // parses for this record.
                            markLookDownloading(lookGuid, metadata);
                            Logger.info("LookCacheFirstThenUpdateStrategy",
                                    "[startLookUpdateTask] Updating outdated look. lookGuid=" + lookGuid);
                            return LookDownloader.of(metadata)
                                    .setNotifyProgress(false)
                                    .setNotifyResult(false)
                                    .setApplyAfterDownload(false)
                                    .setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE)
                                    .setImageSource(imageSource)
                                    .setCancelable(cancelable)
                                    .setPriority(NetworkTask.Priority.LOW)
                                    .build()
                                    .downloadSingle()
                                    .onErrorResumeNext(LookUpdateResultHandler.create());
                        }
                        Logger.info("LookCacheFirstThenUpdateStrategy", "Look is up-to-date. lookGuid=" + lookGuid);
                        // Removing the record lets a later downloadLookCacheFirstThenUpdate call
                        // check the server again.
                        UpdateRecordStore.delete(lookGuid);
                        return Single.just(metadata);
                    })
                    .subscribe(result -> {
                        Logger.info("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Look updated. lookGuid=" + lookGuid);
                        // The record stays present with DOWNLOADED state. isLookUpdating treats
                        // any present record as updating, so no further refresh starts for this
                        // look while it exists.
                        UpdateRecordStore.updateState(lookGuid, UpdateRecordStore.State.DOWNLOADED);
                    }, t -> {
                        Logger.error("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Update look failed. lookGuid=" + lookGuid, t);
                        // Any failure along the chain deletes the record, so a later call can
                        // start a new refresh attempt.
                        UpdateRecordStore.delete(lookGuid);
                    });
        }
    }

    /**
     * The handler is checked before task.call, so the task is not even built once the SDK's
     * LookHandler is gone. Checked exceptions from the callable are rethrown through
     * Exceptions.propagate. The resulting Disposable joins the handler's set, so releasing the
     * handler can dispose it.
     */
    public static void runLookTask(Callable<Disposable> task) {
        LookHandler lookHandler = PerfectLib.getLookHandler();
        if (lookHandler == null) {
            throw new IllegalStateException("LookHandler is null. SDK might be released.");
        }
        Disposable d;
        try {
            d = task.call();
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
        lookHandler.disposables.add(d);
    }

    /**
     * SKU-side twin of runLookTask. The Disposable is registered with the current SkuHandler, and
     * a missing handler throws IllegalStateException before the task is built.
     */
    public static void runSkuTask(Callable<Disposable> task) {
        SkuHandler skuHandler = PerfectLib.getSkuHandler();
        if (skuHandler == null) {
            throw new IllegalStateException("SkuHandler is null. SDK might be released.");
        }
        Disposable d;
        try {
            d = task.call();
        } catch (Throwable t) {
            throw Exceptions.propagate(t);
        }
        skuHandler.disposables.add(d);
    }

    /**
     * Takes a Disposable that already exists and routes it through the same handler check and
     * registration that runSkuTask applies.
     */
    public static void submitSkuTask(Disposable d) {
        runSkuTask(() -> d);
    }

    public static void submitLookTask(Disposable d) {
        runLookTask(() -> d);
    }

    public static void releaseResources() {
        SkuHandler.clearStatusPreferences();
        LookHandler.clearStores();
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool stays at most
     * corePoolSize threads. allowCoreThreadTimeOut lets even core threads exit after 30 idle
     * seconds, so an idle pool shrinks to no threads. Threads are named with the given prefix.
     */
    private static Executor createExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30L,
                keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                ThreadFactories.named("SkuAndLookDownloadExecutor#"));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Chooses the look download path for the strategy. A null strategy makes the enum switch throw
     * NullPointerException before any branch runs.
     */
    static Single<EffectModels.LookEffect> getDownloadAndApplyLookSingle(String lookGuid,
                                                                        DownloadCacheStrategy cacheStrategy,
                                                                        Configuration.ImageSource imageSource,
                                                                        MakeupCam.DownloadAndApplyCallback callback,
                                                                        TaskCancelable cancelable) {
        Logger.info("ApplyEffectUtility", "[getDownloadAndApplyLookSingle] cacheStrategy=" + cacheStrategy);
        switch (cacheStrategy) {
            case CACHE_FIRST:
                return downloadLookCacheFirst(lookGuid, callback, imageSource, cancelable);
            case UPDATE_FIRST:
                return downloadLookUpdateFirst(lookGuid, callback, imageSource, cancelable);
            case CACHE_FIRST_THEN_UPDATE:
                return LookCacheFirstThenUpdateStrategy.downloadLookCacheFirstThenUpdate(lookGuid, imageSource, callback, cancelable);
            default:
                throw new IllegalArgumentException("[getDownloadAndApplyLookSingle] Unknown strategy=" + cacheStrategy);
        }
    }

    /**
     * Splits the requested sets into cached and uncached. Only the uncached GUIDs are sent to the
     * server. Cached sets yield SKU GUIDs from their local support groups, and their background
     * refresh is optional. Remote GUIDs are emitted first and cached GUIDs after them. All are
     * then collected into the container from SkuGuidContainerFactory and re-emitted in that
     * container's iteration order.
     */
    private static Observable<String> handleSkuSetCacheFirst(List<String> skuSetGuids, boolean containsAllReferences, boolean requestSkuSetIfNotCached) {
        Logger.info("ApplyEffectUtility", "[handleSkuSetCacheFirst] start, skuSetIds=" + skuSetGuids + " thenUpdate=" + requestSkuSetIfNotCached);

        return queryCachedSkuSets(skuSetGuids)
                .flatMapObservable(cachedAndUncached -> {
                    List<String> uncachedSkuSetGuids = cachedAndUncached.second;
                    Collection<SkuSetInfo> cachedSkuSets = cachedAndUncached.first;
                    Single<List<SkuSetResponse.SkuSet>> remoteSkuSets = SkuSetHelper.querySkuSets(uncachedSkuSetGuids, containsAllReferences);
                    Observable<String> cachedSkuGuids = Observable.fromIterable(cachedSkuSets)
                            .flatMap(skuSet -> Observable.fromIterable(TemplateUtils.SkuSets.getSupportGroups(skuSet.getGuid())))
                            .map(group -> ((PatternSupport) ((List) group).get(0)).getSkuGuid());

                    // Runs inside flatMapObservable, so the refresh starts at subscription time
                    // and not when this Observable is built. It refreshes only the cached sets, on
                    // the io scheduler, and its outcome does not change the GUIDs emitted here.
                    if (requestSkuSetIfNotCached) {
                        runSkuTask(() -> SkuUpdater.updateSkuSets(new ArrayList<>(cachedSkuSets))
                                .subscribeOn(Schedulers.io())
                                .doOnDispose(() -> Logger.info("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate disposed"))
                                .subscribe(() -> Logger.info("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate done"),
                                        t -> Logger.error("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate failed", t)));
                    }

                    // concatWith subscribes to the cached GUIDs only after the remote stream
                    // completes. An error from the remote query therefore ends the stream without
                    // emitting any cached GUIDs.
                    return transformToRelatedSkuGuids(remoteSkuSets)
                            .concatWith(cachedSkuGuids)
                            .toList(SkuGuidContainerFactory.create())
                            .flattenAsObservable(Functions.identity())
                            .doOnComplete(() -> Logger.info("ApplyEffectUtility", "[handleSkuSetCacheFirst] end"));
                });
    }

    /**
     * Flattens every set's SKU list into its GUIDs, in set order and then SKU order. A GUID shared
     * by two sets is emitted twice here.
     */
    static Observable<String> transformToRelatedSkuGuids(Single<List<SkuSetResponse.SkuSet>> skuSets) {
        Logger.info("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] start");
        return skuSets
                .flattenAsObservable(Functions.identity())
                .flatMap(skuSet -> Observable.fromIterable(skuSet.getSkus()))
                .map(sku -> sku.skuGuid)
                .doOnComplete(() -> Logger.info("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] end"));
    }

    /**
     * Single.defer makes the database reads in queryProductGuids run at subscription, on the io
     * scheduler, instead of on the caller's thread.
     */
    static Single<List<VtoSetting>> handleNoSkuGuidSettings(List<VtoSetting> settings, boolean requestSkuSetIfNotCached) {
        Logger.info("ApplyEffectUtility", "[handleNoSkuGuidSettings] withNetworkQuery=" + requestSkuSetIfNotCached);

        return Single.defer(() -> queryProductGuids(settings, requestSkuSetIfNotCached)).subscribeOn(Schedulers.io());
    }

    /**
     * Finds product GUIDs for settings identified only by a SKU GUID. Local SKU items are checked
     * first. Misses go to the server in chunks of 30 when network queries are allowed; for example
     * 65 misses become three requests of 30, 30 and 5. The filled map then feeds fillProductGuids,
     * which rebuilds the settings list.
     */
    private static SingleSource queryProductGuids(List<VtoSetting> settings, boolean withNetworkQuery) {
        Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] start");
        Map<String, String> productGuids = new ConcurrentHashMap<>();
        List<String> skuGuidsNeedQueryServer = new ArrayList<>();
        for (VtoSetting setting : settings) {
            // Settings that already carry a SKU-set or product GUID need no lookup.
            // fillProductGuids passes them through unchanged.
            if (!TextUtils.isEmpty(setting.skuSetGuid) || !TextUtils.isEmpty(setting.productGuid)) {
                continue;
            }
            if (TextUtils.isEmpty(setting.skuGuid)) {
                // VtoSetting's builder validation is expected to guarantee one of the three GUIDs.
                // Reaching this line means that rule was broken, so it fails hard.
                throw new AssertionError("Setting already validate in VtoSetting#Builder. vtoSetting=" + setting);
            }
            Optional<SkuItemInfo> skuItem = SkuItemDao.findByGuid(Databases.getReadable(), setting.skuGuid);
            if (skuItem.isPresent()) {
                productGuids.put(setting.skuGuid, skuItem.get().getProductGuid());
                continue;
            }
            skuGuidsNeedQueryServer.add(setting.skuGuid);
        }
        Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] skuItemGuidsNeedQueryServer=" + Iterables.toString(skuGuidsNeedQueryServer));
        // Without a network query, misses stay absent from the map. fillProductGuids then throws
        // IllegalArgumentException for the first such setting.
        return (withNetworkQuery
                ? Observable.fromIterable(Lists.partition(skuGuidsNeedQueryServer, 30))
                        .flatMap(skuGuids -> new Requests.ProductMappingRequest(skuGuids).execute()
                                .map(response -> checkProductsFound(response))
                                .flattenAsObservable(Functions.identity()))
                        .collectInto(productGuids, (map, product) -> map.put(product.getSkuGuid(), Preconditions.checkNotNull(product.getProductGuid())))
                : Single.just(productGuids))
                .map(map -> fillProductGuids(settings, (Map) map));
    }

    /**
     * One product without a product GUID fails the whole batch. The Single errors, so no partial
     * mapping reaches fillProductGuids.
     */
    private static List<SkuProductResponse.Product> checkProductsFound(SkuProductResponse response) {
        List<SkuProductResponse.Product> products = response.getProducts();
        for (SkuProductResponse.Product product : products) {
            if (TextUtils.isEmpty(product.getProductGuid())) {
                throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + product.getSkuGuid());
            }
        }
        Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] products=" + Iterables.toString(products));
        return products;
    }

    /**
     * The output keeps the input order and size. Only settings identified by SKU GUID alone are
     * rebuilt, through a builder copy that adds the found product GUID.
     */
    private static List fillProductGuids(List<VtoSetting> settings, Map productGuids) {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (VtoSetting setting : settings) {
            if (!TextUtils.isEmpty(setting.skuSetGuid)) {
                builder.add(setting);
                continue;
            }
            if (!TextUtils.isEmpty(setting.productGuid)) {
                builder.add(setting);
                continue;
            }
            if (TextUtils.isEmpty(setting.skuGuid)) {
                throw new AssertionError("Setting already validate in VtoSetting#Builder.");
            }
            String productGuid = (String) productGuids.get(setting.skuGuid);
            if (TextUtils.isEmpty(productGuid)) {
                throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + setting.skuGuid);
            }
            builder.add(VtoSetting.builder(setting).setProductGuid(productGuid).build());
        }
        ImmutableList mappedResult = builder.build();
        Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] mappedResult=" + Iterables.toString(mappedResult));
        return mappedResult;
    }

    /**
     * Uses one of two paths. With no SKU item (empty or "N/A"), a single palette given by
     * patternGuid is used; its intensities come from the first color, overridden by the stored
     * pattern-palette row when the template cache has the item. Otherwise the SKU item is treated
     * as a SKU set: every color reference supplies a palette GUID and second intensity, and the
     * set metadata supplies both blend values.
     */
    static void fillHairDyeParameters(LiveMakeupCtrl.ApplyParams.Builder params,
                                      String skuItemGuid,
                                      String skuGuid,
                                      String patternGuid,
                                      List<EffectModels.ColorItem> colors) {
        if (CollectionUtils.isEmpty(colors)) {
            throw new IllegalArgumentException("[fillHairDyeParameters] color is empty!");
        }

        if (TextUtils.isEmpty(skuItemGuid) || "N/A".equals(skuItemGuid)) {
            int comp1Index = colors.get(0).getIntensity();
            int comp2Index = colors.get(0).getSecondIntensity();

            EffectModels.DyeMode dyeEffectMode = EffectModels.DyeMode.NONE;

            EffectModels.PatternItem cachedItem = TemplateCache.getPatternItem(skuGuid);
            Optional<PatternPaletteInfo> palettePatternCache = Optional.absent();
            // The pattern-palette row is read only when the template cache holds the item.
            // Otherwise the dye mode stays NONE, setDyeMode is never called, and both intensities
            // come from the first color.
            if (cachedItem != null) {
                dyeEffectMode = cachedItem.getDyeMode();
                params.setDyeMode(dyeEffectMode);

                palettePatternCache = PatternPaletteDao.find(Databases.getReadable(), patternGuid, skuGuid);

                if (palettePatternCache.isPresent()) {
                    List<Integer> comp1Positions = palettePatternCache.get().getIntensities();
                    List<Integer> comp2Positions = palettePatternCache.get().getSecondIntensities();
                    // Only the first stored entry is used. For example, stored intensities [40]
                    // with no second intensities give comp1Index 40, while comp2Index keeps the
                    // first color's second intensity.
                    if (!comp1Positions.isEmpty()) {
                        comp1Index = comp1Positions.get(0);
                    }
                    if (!comp2Positions.isEmpty()) {
                        comp2Index = comp2Positions.get(0);
                    }
                }
            }

            // Blend and ombre values are set only for the one-color ombre mode. They fall back to
            // PatternPaletteInfo.DEFAULT_PARAMETERS when no pattern-palette row was found.
            if (dyeEffectMode == EffectModels.DyeMode.ONE_COLOR_OMBRE) {
                PatternPaletteInfo.Parameters patternShadePattern = palettePatternCache.isPresent() ? palettePatternCache.get().getParameters() : PatternPaletteInfo.DEFAULT_PARAMETERS;
                params.setFirstBlend(patternShadePattern.getFirstBlend());
                params.setSecondBlend(patternShadePattern.getSecondBlend());
                params.setOmbreRange(patternShadePattern.getOmbreRange());
            }

            params.setPaletteGuids(Collections.singletonList(patternGuid))
                    .setIntensities(Collections.singletonList(comp1Index))
                    .setSecondIntensities(Collections.singletonList(comp2Index));

        } else {
            // findSkuSetForHairDye already throws for a missing set, null metadata or empty color
            // references, so this null check cannot fail on metadata.
            final SkuSet.Metadata metadata = Preconditions.checkNotNull(findSkuSetForHairDye(skuItemGuid).getMetadata());

            final float comp1Intensity = metadata.getFirstBlend();
            final float comp2Intensity = metadata.getSecondBlend();

            // Lists.transform returns lazy views, so each mapping runs when the builder's list is
            // read. The intensities follow the colors list while the palette GUIDs and second
            // intensities follow the color references; their lengths are not compared here.
            params.setPaletteGuids(Lists.transform(metadata.colorReferences, colorRef -> Preconditions.checkNotNull(colorRef).getPaletteGuid()))
                    .setIntensities(Lists.transform(colors, color -> Preconditions.checkNotNull(color).getIntensity()))
                    .setSecondIntensities(Lists.transform(metadata.colorReferences, colorRef -> Preconditions.checkNotNull(colorRef).getSecondIntensity()))
                    .setFirstBlend(comp1Intensity)
                    .setSecondBlend(comp2Intensity);
        }
    }

    /**
     * Resolves highlight and contour slots for a face-contour pattern. The colors list is changed
     * in place: each intensity from the passed list is written onto the color at the matching
     * palette color index. The pattern flags decide which slots are built, and slots the pattern
     * lacks may receive defaults.
     */
    static void fillFaceContourParameters(LiveMakeupCtrl.ApplyParams.Builder params,
                                          String skuItemGuid,
                                          String skuGuid,
                                          String patternGuid,
                                          String paletteGuid,
                                          String subPaletteGuid,
                                          List<EffectModels.ColorItem> colors,
                                          ItemSubType shader,
                                          boolean dept,
                                          List<Integer> intensities) {
        Logger.info("ApplyEffectUtility", "[fillFaceContourParameters] skuGuid=" + skuGuid + " patternGuid=" + patternGuid + " paletteGuid" + paletteGuid
                + " subPaletteGuid=" + subPaletteGuid + " itemSubType=" + shader.getName() + " colorSize=" + colors.size());

        if (CollectionUtils.isEmpty(colors)) {
            throw new IllegalArgumentException("[fillFaceContourParameters] color is empty");
        }

        SQLiteDatabase db = Databases.getReadable();

        PatternInfo pattern = PatternDao.findByGuid(db, patternGuid);
        if (pattern == null) {
            throw new IllegalArgumentException("[fillFaceContourParameters] pattern is not in database, guid=" + patternGuid);
        }

        PatternPaletteInfo palette = getPatternPaletteInfo(db, patternGuid, paletteGuid, subPaletteGuid);
        // Stays empty when getPatternPaletteInfo finds no row or fails to parse the sub-palette,
        // which leads to the default indexes below.
        List<Integer> colorIndexList = Collections.emptyList();
        if (palette != null) {
            colorIndexList = palette.getColorIndexes();
        }

        final boolean withHighlight = EffectParams.PatternFlag.HIGHLIGHT.matches(pattern.getFlags());
        final boolean withContour = EffectParams.PatternFlag.CONTOUR.matches(pattern.getFlags());

        // Default indexes are numbered in order of presence. Both flags give [0, 1], and a pattern
        // with only the contour flag gives [0].
        if (colorIndexList.isEmpty()) {
            Logger.info("ApplyEffectUtility", "[fillFaceContourParameters] colorIndexList is empty");
            colorIndexList = new LinkedList<>();
            if (withHighlight) {
                colorIndexList.add(colorIndexList.size());
            }
            if (withContour) {
                colorIndexList.add(colorIndexList.size());
            }
        }

        Logger.info("ApplyEffectUtility", "[fillFaceContourParameters] colors.size()=" + colors.size()
                + ", intensities.size()=" + intensities.size() + ", colorIndexList=" + colorIndexList);

        // Position i in colorIndexList picks intensities[i]. For example, colorIndexList [2, 0],
        // intensities [70, 30] and 3 colors set colors[2] to 70 and colors[0] to 30. Entries out
        // of range are logged and skipped.
        for (int i = 0; i < colorIndexList.size(); ++i) {
            int colorIndex = colorIndexList.get(i);

            if (colorIndex >= 0 && colorIndex < colors.size() && i < intensities.size()) {
                colors.get(colorIndex).setIntensity(intensities.get(i));
            } else {
                Logger.warn("ApplyEffectUtility", "[fillFaceContourParameters] colorIndex=" + colorIndex + "colors.size()=" + colors.size()
                        + ", intensityIndex=" + i + ", intensities.size()=" + intensities.size());
            }
        }

        Logger.info("ApplyEffectUtility", "[fillFaceContourParameters] pattern withHighlight=" + withHighlight + " withContour=" + withContour);

        // When this is not a dept application and face contour is already enabled, a slot this
        // pattern does not provide gets FaceContourDefaults values instead of null. For example, a
        // contour-only pattern then sends default highlight parameters together with its own
        // contour parameters.
        final boolean updateBase = !dept && MakeupState.getInstance().isEnabled(BeautyMode.FACE_CONTOUR);
        FaceContourConfig.ContourParams highlightParams = updateBase ? FaceContourDefaults.highlight() : null;
        FaceContourConfig.ContourParams contourParams = updateBase ? FaceContourDefaults.contour() : null;

        // A pattern with both flags but fewer than two indexes falls to the highlight-only branch,
        // and contour keeps its updateBase value. The last two constructor arguments are the slot
        // position and the color index.
        if (colorIndexList.size() >= 2 && withHighlight && withContour) {
            highlightParams = new FaceContourConfig.ContourParams(skuItemGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, shader, 0, colorIndexList.get(0));
            contourParams = new FaceContourConfig.ContourParams(skuItemGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, shader, 1, colorIndexList.get(1));
        } else if (withHighlight) {
            highlightParams = new FaceContourConfig.ContourParams(skuItemGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, shader, 0, colorIndexList.get(0));
        } else if (withContour) {
            contourParams = new FaceContourConfig.ContourParams(skuItemGuid, skuGuid, patternGuid, paletteGuid, subPaletteGuid, colors, shader, 0, colorIndexList.get(0));

        } else {
            // A pattern with neither flag is rejected even when colors were given.
            throw new IllegalArgumentException("[fillFaceContourParameters] itemSubType=" + shader.getName() + " is not supported");
        }

        params.setHighlightParams(highlightParams)
                .setContourParams(contourParams);
    }

    /**
     * Only the first color matters, and only its coverage and shininess are copied.
     */
    static void fillFoundationParameters(LiveMakeupCtrl.ApplyParams.Builder params,
                                         List<EffectModels.ColorItem> color) {
        if (CollectionUtils.isEmpty(color)) {
            throw new IllegalArgumentException("[fillFoundationParameters] color is empty!");
        }

        params.setCoverage(color.get(0).getCoverage()).setShininess(color.get(0).getShininess());
    }

    /**
     * Builds one lip-liner color pattern from the pattern row, the palette row and the sub-palette
     * colors. The liner type comes from the palette's PatternSupport rows and the render settings.
     * Thickness and feather come from the cached pattern parameters. The shape values come from
     * the cached pattern item, or 0 when it is not cached. A missing pattern row or palette row
     * throws IllegalArgumentException.
     */
    static void fillLipLinerParameters(LiveMakeupCtrl.ApplyParams.Builder params,
                                       String patternGuid,
                                       String paletteGuid,
                                       String subPaletteGuid,
                                       List<EffectModels.ColorItem> subPaletteColors) {
        final List results = PatternSupportDao.query(Databases.getReadable(), paletteGuid);
        final PatternPaletteInfo.Parameters defaultEffect = TemplateCache.getPatternParameters(patternGuid, paletteGuid);
        final EffectModels.PatternItem patternItem = TemplateCache.getPatternItem(patternGuid);

        SQLiteDatabase db = Databases.getReadable();
        PatternInfo pattern = PatternDao.findByGuid(db, patternGuid);

        if (pattern == null) {
            throw new IllegalArgumentException("[fillLipLinerParameters] pattern is not in database, patternGuid=" + patternGuid);
        }

        PatternPaletteInfo palette = getPatternPaletteInfo(db, patternGuid, paletteGuid, subPaletteGuid);
        if (palette == null) {
            throw new IllegalArgumentException("[fillLipLinerParameters] PatternPaletteInfo is not in database, patternGuid="
                    + patternGuid + ", paletteGuid=" + paletteGuid + ", subPaletteGuid=" + subPaletteGuid);
        }

        List<Integer> colorIndex = palette.getColorIndexes();

        LipLinerConfig.LipLinerColorPattern colorPattern = new LipLinerConfig.LipLinerColorPattern(
                patternGuid,
                paletteGuid,
                subPaletteGuid,
                colorIndex.isEmpty() ? 0 : colorIndex.get(0),
                pattern.getFlags(),
                subPaletteColors
        );

        params.setLipLinerType(LipLinerConfig.resolveLipLinerType(results, RenderSettings.get()))
                .setLinerThickness(defaultEffect.getLinerThickness())
                .setLinerFeather(defaultEffect.getLinerFeather())
                .setShapeWidth(patternItem != null ? patternItem.getShapeWidth() : 0)
                .setShapeHeight(patternItem != null ? patternItem.getShapeHeight() : 0)
                .setShapeCurvature(patternItem != null ? patternItem.getShapeCurvature() : 0)
                .setLipLinerPatterns(Collections.singletonList(colorPattern));
    }

    /**
     * Joins indexes with underscores after the prefix. For example, prefix "p" with [1, 3] gives
     * "p_1_3". An empty list gives "p_", since only the separator after the prefix remains.
     */
    private static String buildPrefixedIds(String prefix, List<Integer> indices) {
        StringBuilder builder = new StringBuilder(indices.size() * 2);
        for (Integer i : indices) {
            builder.append(i).append("_");
        }
        if (!indices.isEmpty()) {
            builder.setLength(builder.length() - 1);
        }
        return prefix + "_" + builder;
    }

    private static String buildPrefixedId(String prefix, int index) {
        return buildPrefixedIds(prefix, Collections.singletonList(index));
    }

    /**
     * Parses a comma-separated index text into an underscore id. For example, "p" with "1, 3" is
     * split, trimmed and parsed into "p_1_3". The lazy transform runs while buildPrefixedIds
     * iterates, so a parse error surfaces there.
     */
    static String buildPrefixedIdString(String prefix, String indices) {
        List<Integer> intIndices = Lists.transform(Arrays.asList(indices.split(",")), index -> EffectParams.parseInt(Preconditions.checkNotNull(index).trim()));
        return buildPrefixedIds(prefix, intIndices);
    }

    /**
     * An empty GUID returns absent without touching the cache. A cached effect whose own GUID
     * differs from the requested one counts as a miss.
     */
    static Optional<EffectModels.LookEffect> findLookCache(String guid) {
        EffectModels.LookEffect cache = null;

        if (!TextUtils.isEmpty(guid)) {
            cache = TemplateCache.getLookEffect(guid);

            if (cache != null && !guid.equals(cache.getGuid())) {
                cache = null;
            }
        }

        return Optional.fromNullable(cache);
    }

    /**
     * Defers the cache check to subscription time. A hit emits the cached look without any network
     * request; a miss downloads with the CACHE_FIRST strategy.
     */
    private static Single<EffectModels.LookEffect> downloadLookCacheFirst(String lookGuid, MakeupCam.DownloadAndApplyCallback callback, Configuration.ImageSource imageSource, TaskCancelable cancelable) {
        return Single.defer(() -> {
            Optional<EffectModels.LookEffect> cachedLook = findLookCache(lookGuid);
            if (cachedLook.isPresent()) {
                Logger.info("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Look downloaded. lookGuid=" + lookGuid);
                return Single.just(cachedLook.get());
            }
            Logger.info("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
            return downloadLook(lookGuid, callback, DownloadCacheStrategy.CACHE_FIRST, imageSource, cancelable);
        });
    }

    /**
     * cancelable.checkCanceled is consulted before the query, after the response arrives, and
     * before the download. Each step of the chain therefore checks cancellation at its own start.
     */
    static SingleSource<EffectModels.LookEffect> downloadLook(String lookGuid, MakeupCam.DownloadAndApplyCallback callback, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource, TaskCancelable cancelable) {
        cancelable.checkCanceled();

        return queryLookByGuid(lookGuid)
                .map(lookMetadataList -> {
                    cancelable.checkCanceled();
                    // The first metadata entry that is not removed and matches the GUID exactly is
                    // used, after validateLookStatus checks its status. No match throws
                    // LookNotFoundException.
                    for (LookMetadata metadata : lookMetadataList) {
                        if (!LookMetadata.isRemoved(metadata) && metadata.getGuid().equals(lookGuid)) {
                            return validateLookStatus(metadata);
                        }
                    }
                    throw new LookNotFoundException("No guid matched!");
                })
                .flatMap(metadata -> {
                    cancelable.checkCanceled();
                    return downloadAndApplyLook(metadata, callback, cacheStrategy, imageSource, cancelable);
                });
    }

    /**
     * An empty GUID becomes an error Single instead of a server request.
     */
    private static Single<List<LookMetadata>> queryLookByGuid(String lookGuid) {
        return !TextUtils.isEmpty(lookGuid)
                ? new Requests.LookMetadataRequest(Collections.singletonList(lookGuid)).execute()
                : Single.error(new IllegalArgumentException("Empty look guid."));
    }

    /**
     * With a cached look, the server metadata is checked first. A newer server version deletes the
     * local files and downloads again with UPDATE_FIRST; an older or equal one, or a failed query,
     * returns the cached look. Without a cached look it downloads outright.
     */
    private static Single<EffectModels.LookEffect> downloadLookUpdateFirst(
            String lookGuid,
            MakeupCam.DownloadAndApplyCallback callback,
            Configuration.ImageSource imageSource,
            TaskCancelable cancelable) {
        return Single.defer(() -> {
            Optional<EffectModels.LookEffect> cachedLook = findLookCache(lookGuid);
            if (cachedLook.isPresent()) {
                Logger.info("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Look status checking. lookGuid=" + lookGuid);
                return LookHandler.queryMetadata(Collections.singletonList(lookGuid))
                        .map(list -> Optional.of(((List) list).get(0)))
                        .onErrorReturn(t -> {
                            Logger.error("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Query look metadata failed. lookGuid=" + lookGuid,
                                    t);
                            return Optional.absent();
                        })
                        .flatMap(queriedMetadata -> {
                            Optional metadata = (Optional) queriedMetadata;
                            if (metadata.isPresent()) {
                                LookMetadata lookMetadata = (LookMetadata) metadata.get();
                                if (lookMetadata.getLastModified() > LookHandler.getStoredModifiedTime(lookMetadata)) {
                                    Logger.info("ApplyEffectUtility",
                                            "[newLookUpdateFirstStrategySingle] Updating outdated look. lookGuid=" + lookGuid);
                                    // Files are deleted before the new download starts. If that
                                    // download then fails, its error propagates; this branch has
                                    // no fallback to the cached look.
                                    DownloadedFiles.delete(lookMetadata.getGuid(), true);
                                    return downloadAndApplyLook(lookMetadata, callback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable);
                                }
                            }
                            return Single.just(cachedLook.get());
                        });
            }
            Logger.info("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
            return downloadLook(lookGuid, callback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable);
        });
    }

    /**
     * Progress values are posted to the main thread through AppContextHolder.post. On success the
     * look's last-modified time is saved, and the effect is then read back from the template
     * cache. RxJava's map rejects a null result, so a cache with no effect for this GUID fails the
     * Single.
     */
    static Single<EffectModels.LookEffect> downloadAndApplyLook(LookMetadata metadata,
                                                               MakeupCam.DownloadAndApplyCallback callback,
                                                               DownloadCacheStrategy cacheStrategy,
                                                               Configuration.ImageSource imageSource,
                                                               TaskCancelable cancelable) {
        cancelable.checkCanceled();
        return LookDownloader.of(metadata)
                .setCacheStrategy(cacheStrategy)
                .setImageSource(imageSource)
                .setCancelable(cancelable)
                .build()
                .download((DownloadEvents.Progress progress) -> AppContextHolder.post(() -> callback.downloadProgress(progress.getProgress())), null)
                .onErrorResumeNext(LookDownloadErrorHandler.create())
                .doOnSuccess(result -> LookHandler.saveLastModified(metadata))
                .map(result -> TemplateCache.getLookEffect(metadata.getGuid()));
    }

    /**
     * Maps intensity channel ids to a shared key. One channel maps to "palette_index". Two or more
     * channels with the same category and palette are sorted by order and all mapped to one key;
     * for example, orders 2 and 1 with indexes 5 and 3 on palette "p" both map to "p_3_5". Mixed
     * channels or an empty list add nothing. Sorting changes the caller's list.
     */
    public static void fillIntensityKeyMap(Map<String, String> intensityKeyMap, List<EffectModels.IntensityChannel> intensities) {
        if (intensities.size() == 1) {
            final EffectModels.IntensityChannel intensityChannel = intensities.get(0);
            intensityKeyMap.put(intensityChannel.getId(), buildPrefixedId(intensityChannel.getPaletteGuid(), intensityChannel.getColorIndex()));
        } else if (intensities.size() >= 2) {
            boolean sameNature = true;
            Iterator<EffectModels.IntensityChannel> it = intensities.iterator();
            EffectModels.IntensityChannel first = it.next();
            while (it.hasNext()) {
                EffectModels.IntensityChannel other = it.next();
                if (!first.getCategory().equals(other.getCategory()) || !first.getPaletteGuid().equals(other.getPaletteGuid())) {
                    sameNature = false;
                    break;
                }
            }

            if (sameNature) {
                Collections.sort(intensities, (lhs, rhs) -> lhs.getOrder() - rhs.getOrder());
                StringBuilder d = new StringBuilder();
                for (EffectModels.IntensityChannel intensity : intensities) {
                    d.append(intensity.getColorIndex()).append(",");
                }
                // Safe to trim here, since at least two indexes with trailing commas were
                // appended.
                d.setLength(d.length() - 1);
                String intensityKey = buildPrefixedIdString(first.getPaletteGuid(), d.toString());

                for (EffectModels.IntensityChannel intensity : intensities) {
                    intensityKeyMap.put(intensity.getId(), intensityKey);
                }
            }
        }
    }

    /**
     * Used for face contour, eye shadow and lip liner. The palette is the SKU item, or the SKU's
     * first item when none is given. The sub-item id is built from a pattern-palette row's color
     * indexes, and the pattern comes from subSubItemGuid or from the row matching the sub-palette.
     * If any of the three ends up empty, it throws. Colors come from getSubPaletteColors.
     */
    private static ApplySkuInfo generateSubPaletteApplySkuInfo(BeautyMode beautyMode,
                                                               String skuGuid,
                                                               String skuItemGuid,
                                                               String subItemGuid,
                                                               String subSubItemGuid,
                                                               SkuInfo sku,
                                                               List<Integer> linerIntensities,
                                                               int defaultRadiusIntensity) {
        String paletteGuid;
        String patternGuid = subSubItemGuid;
        String beautyModeString = String.valueOf(beautyMode);
        List<EffectModels.ColorItem> colors;

        String inputInfo = "[generateSubPaletteApplySkuInfo] Input sku parameters. Try to find first item. "
                + "beautyMode=" + beautyModeString
                + ", skuGuid=" + skuGuid
                + ", skuItemGuid=" + skuItemGuid
                + ", subItemGuid=" + subItemGuid
                + ", subSubItemGuid=" + subSubItemGuid
                + ", patternGuid=" + subSubItemGuid
                + ", paletteGuid=" + skuItemGuid
                + ", intensities" + linerIntensities;

        Logger.info("ApplyEffectUtility", inputInfo);

        // An empty SKU item falls back to findFirstPaletteGuid, which throws for a null or empty
        // SKU.
        paletteGuid = TextUtils.isEmpty(skuItemGuid) ? findFirstPaletteGuid(sku) : skuItemGuid;

        if (!TextUtils.isEmpty(paletteGuid)) {
            List<PatternPaletteInfo> liners;
            if (TextUtils.isEmpty(subItemGuid)) {
                if (TextUtils.isEmpty(subSubItemGuid)) {
                    // With neither sub-item nor pattern given, the palette's first queried row
                    // supplies the sub-item id; for example, index text "0, 2" on palette "pal"
                    // gives "pal_0_2". The rows are kept so the block below takes its pattern from
                    // that same first row.
                    liners = PatternPaletteDao.queryByPalette(Databases.getReadable(), paletteGuid, "1");
                    if (!CollectionUtils.isEmpty(liners)) {
                        subItemGuid = buildPrefixedIdString(paletteGuid, liners.get(0).getColorIndexText());
                    }
                } else {
                    // A given pattern is looked up directly, and its row's color indexes build the
                    // sub-item id. Since subSubItemGuid is non-empty here, the pattern search
                    // below is skipped.
                    PatternPaletteInfo liner = PatternPaletteDao.find(Databases.getReadable(), paletteGuid, subSubItemGuid).orNull();
                    if (liner != null) {
                        subItemGuid = buildPrefixedIdString(paletteGuid, liner.getColorIndexText());
                    }
                    liners = null;
                }
            } else {
                liners = null;
            }

            // The pattern is searched only when it is still unknown. liners is null when the
            // caller supplied the sub-item, so rows are then queried by its indexes; for example
            // "pal_1_3" on palette "pal" becomes "1, 3".
            if (TextUtils.isEmpty(subSubItemGuid) && !TextUtils.isEmpty(subItemGuid)) {
                if (liners == null) {
                    String paletteGuids = formatSubPaletteGuids(paletteGuid, subItemGuid);
                    liners = PatternPaletteDao.queryBySubPalette(Databases.getReadable(), paletteGuid, paletteGuids, "1");
                }
                if (!CollectionUtils.isEmpty(liners)) {
                    patternGuid = liners.get(0).getPatternGuid();
                }
            }
        }

        if (TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(subItemGuid) || TextUtils.isEmpty(patternGuid)) {
            throw new IllegalArgumentException("[generateSubPaletteApplySkuInfo] Fallback sku parameters. "
                    + "No item can be applied. "
                    + "beautyMode=" + beautyMode
                    + ", skuGuid=" + skuGuid
                    + ", skuItemGuid=" + skuItemGuid
                    + ", subItemGuid=" + subItemGuid
                    + ", subSubItemGuid=" + subSubItemGuid
                    + ", patternGuid=" + patternGuid
                    + ", paletteGuid=" + paletteGuid);
        }

        colors = getSubPaletteColors(patternGuid, paletteGuid, subItemGuid, linerIntensities, defaultRadiusIntensity);

        // The palette GUID is passed again as the SKU item and the pattern GUID as the sub-sub
        // item. The radius intensity is always 0 on this path.
        return new ApplySkuInfo(
                sku,
                beautyMode,
                skuGuid,
                paletteGuid,
                patternGuid,
                paletteGuid,
                subItemGuid,
                patternGuid,
                colors,
                0
        );
    }

    /**
     * Only the first SkuSet found for the GUID is used. It must have metadata and at least one
     * color reference, otherwise IllegalArgumentException is thrown.
     */
    static SkuSet findSkuSetForHairDye(String skuGuid) {
        List<SkuSet> skuSets = TemplateUtils.SkuSets.getSkuSets(skuGuid);
        if (CollectionUtils.isEmpty(skuSets)) {
            throw new IllegalArgumentException("[fillHairDyeParameters] supportedPatterns is empty!");
        }

        SkuSet skuSet = skuSets.get(0);
        SkuSet.Metadata metadata = skuSet.getMetadata();
        if (metadata == null) {
            throw new IllegalArgumentException("[fillHairDyeParameters] metadata is null!");
        }

        if (CollectionUtils.isEmpty(metadata.colorReferences)) {
            throw new IllegalArgumentException("[fillHairDyeParameters] colorReferences is empty!");
        }

        return skuSet;
    }

    /**
     * Each shape value comes from the stored pattern-palette parameters unless it equals -1000 (or
     * -1 for nose raise). In that case the first cached reshape item's value is used. get(0)
     * throws when the cache holds no reshape item for the SKU.
     */
    static void fillFaceReshaperParameters(LiveMakeupCtrl.ApplyParams.Builder params,
                                           String skuGuid,
                                           String skuItemGuid) {
        PatternPaletteInfo.Parameters parameters = PatternPaletteDao.getParameters(Databases.getReadable(), skuGuid, skuItemGuid);
        EffectModels.ReshapeItem reshaper = TemplateCache.getReshapeItems(skuGuid).get(0);

        params.setStretch(parameters.getStretch() != -1000 ? parameters.getStretch() : reshaper.getStretch())
                .setBackgroundStretch(parameters.getBackgroundStretch() != -1000 ? parameters.getBackgroundStretch() : reshaper.getBackgroundStretch())
                .setShift(parameters.getShift() != -1000 ? parameters.getShift() : reshaper.getShift())
                .setSliderShift(parameters.getSliderShift() != -1000 ? parameters.getSliderShift() : reshaper.getSliderShift())
                .setNoseRaise(parameters.getNoseRaise() != -1 ? parameters.getNoseRaise() : reshaper.getNoseRaise())
                .setNoseWing(parameters.getNoseWing() != -1000 ? parameters.getNoseWing() : reshaper.getNoseWing())
                .setStretchRight(parameters.getStretchRight() != -1000 ? parameters.getStretchRight() : reshaper.getStretchRight());
    }

    /**
     * The first palette GUID linked to the item, or an empty string when there is none.
     */
    private static String findFirstPatternPalette(String skuItemGuid) {
        List<String> paletteAndSubPalettes = PatternPaletteDao.queryPaletteGuids(Databases.getReadable(), skuItemGuid, true);
        return !paletteAndSubPalettes.isEmpty() ? paletteAndSubPalettes.get(0) : "";
    }

    /**
     * Treats the SKU's item GUIDs as pattern GUIDs and returns the first one whose pattern row
     * exists and is not excluded for the beauty mode. Returns an empty string when none qualifies.
     */
    private static String findFirstSubItemGuid(BeautyMode beautyMode, SkuInfo sku) {
        checkValidProduct(sku);
        return findFirstUsablePattern(
                beautyMode,
                FluentIterable
                        .from(SkuItemDao.listBySkuGuid(Databases.getReadable(), sku.getGuid()))
                        .filter(Predicates.notNull())
                        .transform(skuItem -> Preconditions.checkNotNull(skuItem).getGuid())
                        .toList()
        ).or("");
    }

    /**
     * Patterns without a database row are skipped, as are patterns whose type BeautyModeSupport
     * excludes for the mode. The list order decides which usable pattern wins.
     */
    private static Optional<String> findFirstUsablePattern(BeautyMode beautyMode, List<String> patterns) {
        for (String pattern : patterns) {
            PatternInfo patternItem = PatternDao.findByGuid(Databases.getReadable(), pattern);

            if (patternItem != null && !BeautyModeSupport.isExcluded(beautyMode, EffectModels.PatternType.from(patternItem.getPatternType()))) {
                return Optional.of(pattern);
            }
        }

        return Optional.absent();
    }

    /**
     * The first usable pattern linked to the palette, or an empty string when none qualifies.
     */
    private static String findPatternGuid(BeautyMode beautyMode, String paletteGuid) {
        return findFirstUsablePattern(
                beautyMode,
                PatternPaletteDao.queryPatternGuids(Databases.getReadable(), paletteGuid, "", true)
        ).or("");
    }

    /**
     * Returns the GUID of the SKU's first non-null item, or an empty string when it has none. A
     * null or empty SKU throws first.
     */
    private static String findFirstPaletteGuid(SkuInfo sku) {
        checkValidProduct(sku);
        final ImmutableList skuItemGuids = FluentIterable
                .from(SkuItemDao.listBySkuGuid(Databases.getReadable(), sku.getGuid()))
                .filter(Predicates.notNull())
                .transform(skuItem -> Preconditions.checkNotNull(skuItem).getGuid())
                .toList();

        return !skuItemGuids.isEmpty() ? (String) skuItemGuids.get(0) : "";
    }

    private static void checkValidProduct(SkuInfo sku) {
        // The comparison with SkuInfo.EMPTY is by reference, so only that exact instance counts as
        // empty.
        if (sku == null || sku == SkuInfo.EMPTY) {
            throw new IllegalArgumentException("Invalid product");
        }
    }

    /**
     * Strips the sub-palette prefix and parses the underscore-separated rest. For example, "p"
     * with "p_1_3" gives [1, 3]. String.replace removes every occurrence of the prefix, not only
     * the leading one. Any parse failure is logged and gives an empty list.
     */
    static List<Integer> extractPaletteColorIndexes(String subPalette, String itemId) {
        String json = itemId.replace(subPalette + "_", "");

        try {
            return FluentIterable.from(json.split("_"))
                    .transform(index -> Integer.parseInt(Preconditions.checkNotNull(index).trim()))
                    .toList();

        } catch (Throwable t) {
            Logger.error("ApplyEffectUtility", "[extractPaletteColorIndexes] failed", t);
            return Collections.emptyList();
        }
    }

    /**
     * Builds one intensity per palette color. When the row lists no color indexes, position i
     * takes the caller's intensity, then the stored preview intensity, then the default. Otherwise
     * a color's position in the index list selects the intensity. For example, indexes [2, 0],
     * intensities [70], previews [50, 40] and 3 colors give [40, default, 70]. With no row found,
     * the result is an empty list.
     */
    private static List<Integer> getSubPaletteIntensities(String patternGuid,
                                                          String paletteGuid,
                                                          String subPaletteGuid,
                                                          int size,
                                                          List<Integer> intensities,
                                                          int defaultIntensity) {
        PatternPaletteInfo patternPaletteInfo = getPatternPaletteInfo(Databases.getReadable(), patternGuid, paletteGuid, subPaletteGuid);

        if (patternPaletteInfo != null) {
            List<Integer> finalIntensities;
            finalIntensities = new ArrayList<>(size);

            Logger.info("ApplyEffectUtility", "[getSubPaletteIntensities] colorIndex=[" + patternPaletteInfo.getColorIndexText() + "]"
                    + " colorIntensities=[" + patternPaletteInfo.getIntensityText() + "]");

            List<Integer> indexList = patternPaletteInfo.getColorIndexes();
            List<Integer> previewIntensities = patternPaletteInfo.getIntensities();

            if (indexList.isEmpty()) {
                for (int i = 0; i < size; ++i) {
                    finalIntensities.add(i < intensities.size() ? intensities.get(i) : (i < previewIntensities.size() ? previewIntensities.get(i) : defaultIntensity));
                }
            } else {
                for (int index = 0; index < size; ++index) {
                    int indexOf = indexList.indexOf(index);
                    int intensityValue = defaultIntensity;

                    if (indexOf >= 0) {
                        if (indexOf < intensities.size()) {
                            intensityValue = intensities.get(indexOf);
                        } else if (indexOf < previewIntensities.size()) {
                            intensityValue = previewIntensities.get(indexOf);
                        }
                    }

                    finalIntensities.add(intensityValue);
                }
            }

            return finalIntensities;
        }

        return Collections.emptyList();
    }

    /**
     * Turns a sub-palette id into the index text used to find the pattern-palette row. The palette
     * prefix is removed, and a remainder of "-1" becomes an empty string. The remaining parts are
     * split on underscores, empty parts are dropped, each part is mapped by PaletteIndexMapper,
     * and the results are joined with ", ". A failure while mapping returns null instead of
     * throwing.
     */
    private static PatternPaletteInfo getPatternPaletteInfo(SQLiteDatabase db, String patternGuid, String paletteGuid, String subPaletteGuid) {
        String subId = subPaletteGuid.replace(paletteGuid + "_", "");
        String json = !"-1".equals(subId.trim()) ? subId : "";

        String eyeLinerConfig;
        try {
            eyeLinerConfig = FluentIterable.from(json.split("_"))
                    .filter(StringFilters.notEmpty())
                    .transform(PaletteIndexMapper.create())
                    .join(Joiner.on(", "));

        } catch (Throwable t) {
            Logger.error("ApplyEffectUtility", "[getPatternPaletteInfo] failed.", t);
            return null;
        }

        return PatternPaletteDao.findBySubPalette(db, paletteGuid, patternGuid, eyeLinerConfig);
    }

    /**
     * Reads the palette's cached colors, computes one intensity per color through
     * getSubPaletteIntensities, and writes those intensities onto the colors before returning
     * them.
     */
    static List<EffectModels.ColorItem> getSubPaletteColors(String patternGuid, String paletteGuid, String subPaletteGuid, List<Integer> intensities, int defaultRadiusIntensity) {
        EffectModels.PaletteItem cachedItem = TemplateCache.getPaletteItem(paletteGuid);
        List<EffectModels.ColorItem> colors = TemplateUtils.getColors(cachedItem);
        List<Integer> usableSubPaletteIntensities = getSubPaletteIntensities(
                patternGuid,
                paletteGuid,
                subPaletteGuid,
                colors.size(),
                intensities,
                defaultRadiusIntensity
        );
        EffectParams.Colors.applyIntensities(colors, usableSubPaletteIntensities, defaultRadiusIntensity);
        return colors;
    }

    /**
     * Picks one color per color reference, by its palette color index, and rejects indexes outside
     * the palette. Each picked color gets the reference's second intensity. The reference
     * intensities are then applied with the mode's default radius intensity.
     */
    public static List<EffectModels.ColorItem> getSkuSetColors(BeautyMode beautyMode, String skuSetGuid) {
        SkuSet.Metadata metadata = Preconditions.checkNotNull(findSkuSetForHairDye(skuSetGuid).getMetadata());

        ImmutableList.Builder colorsBuilder = new ImmutableList.Builder<>();
        List<Integer> intensities = new ArrayList<>();

        for (SkuSet.ColorReference colorRef : metadata.colorReferences) {
            List colors = TemplateUtils.getColors(TemplateCache.getPaletteItem(colorRef.paletteGuid));
            int paletteColorIndex = colorRef.getPaletteColorIndex();
            if (paletteColorIndex < 0 || paletteColorIndex >= colors.size()) {
                throw new IllegalArgumentException("color index out of bounds, skuSetGuid=" + skuSetGuid + ", colorRef.paletteGuid=" + colorRef.paletteGuid
                        + ", colors.size()=" + colors.size() + ", colorRef.getPaletteColorIndex()=" + colorRef.getPaletteColorIndex());
            }
            EffectModels.ColorItem color = (EffectModels.ColorItem) colors.get(paletteColorIndex);
            color.setSecondIntensity(colorRef.getSecondIntensity());

            colorsBuilder.add(color);
            intensities.add(colorRef.getIntensity());
        }

        ImmutableList colors = colorsBuilder.build();
        EffectParams.Colors.applyIntensities(colors, intensities, getDefaultRadiusIntensity(beautyMode));

        return colors;
    }

    /**
     * Initialization is ensured before the SKU-set tables are read. The first id names the product
     * alone; each SKU-set entry for the product then adds an id with its set and SKU GUIDs.
     */
    static List<ProductId> getProductIds(EffectId effectId) {
        Initializer.ensureInitialized();

        ImmutableList.Builder productIds = ImmutableList.builder();
        productIds.add(new ProductId(EffectId.builder(effectId.type).setProductGuid(effectId.productGuid).build()));
        for (Pair pair : TemplateUtils.SkuSets.getEntries(effectId.productGuid)) {
            SkuSetEntry entry = (SkuSetEntry) pair.first;
            productIds.add(new ProductId(EffectId.builder(effectId.type).setSkuSetGuid(entry.getSkuSetGuid()).setSkuGuid(entry.getSkuGuid()).build()));
        }

        return productIds.build();
    }

    /**
     * The setting's product GUID becomes the SKU GUID and its SKU GUID becomes the SKU item. The
     * sub ids depend on the SKU type, and no liner orders are passed.
     */
    static ApplySkuInfo generateApplySkuInfoFromSetting(VtoSetting setting, SkuInfo sku) {
        return generateApplySkuInfo(
                setting.skuSetGuid,
                setting.productGuid,
                setting.skuGuid,
                setting.getSubItemGuid(sku.getType()),
                setting.getSubSubItemGuid(sku.getType()),
                sku,
                Collections.emptyList()
        );
    }

    /**
     * A SKU-set GUID resolves to the set's SKU. Otherwise the product GUID must be non-empty, not
     * "N/A" in any letter case, and present in the local SKU table, or SkuNotFoundException is
     * thrown.
     */
    static SkuInfo findSku(VtoSetting setting) {
        PerfectLib.assertWorkerThread();
        String skuSetGuid = setting.skuSetGuid;
        if (SkuSetHelper.isSkuSetGuid(skuSetGuid)) {
            return SkuSetHelper.getSkuSetSku(skuSetGuid);
        }
        String productGuid = setting.productGuid;
        if (TextUtils.isEmpty(productGuid) || "N/A".equalsIgnoreCase(productGuid)) {
            throw new SkuNotFoundException("Can't find sku=" + productGuid);
        }
        Optional<SkuInfo> sku = SkuDao.findByGuid(Databases.getReadable(), productGuid);
        if (!sku.isPresent()) {
            throw new SkuNotFoundException("Can't find sku=" + productGuid);
        }
        return sku.get();
    }

    static ApplySkuInfo generateApplySkuInfo(String skuSetGuid,
                                             String skuGuid,
                                             String skuItemGuid,
                                             String subItemGuid,
                                             String subSubItemGuid,
                                             SkuInfo sku,
                                             List<Integer> patternLinerOrders) {
        PerfectLib.assertWorkerThread();
        return generateApplySkuInfoByType(
                skuSetGuid,
                skuGuid,
                skuItemGuid,
                subItemGuid,
                subSubItemGuid,
                sku,
                patternLinerOrders
        );
    }

    /**
     * A SKU-set GUID wins over the beauty mode. Sub-palette modes go to
     * generateSubPaletteApplySkuInfo. Every other mode resolves palette and pattern from the SKU
     * type; if that pair is invalid, the missing half is filled in from the database before one
     * more check. Intensities and liner orders are then applied to the palette's colors.
     */
    private static ApplySkuInfo generateApplySkuInfoByType(String skuSetGuid,
                                                           String skuGuid,
                                                           String skuItemGuid,
                                                           String subItemGuid,
                                                           String subSubItemGuid,
                                                           SkuInfo sku,
                                                           List<Integer> patternLinerOrders) {
        final BeautyMode beautyMode = SkuTypes.toBeautyMode(sku.getType());

        if (SkuSetHelper.isSkuSetGuid(skuSetGuid)) {
            return generateSkuSetApplyInfo(beautyMode, skuSetGuid, sku, patternLinerOrders);
        }

        final int defaultRadiusIntensity = getDefaultRadiusIntensity(beautyMode);

        switch (beautyMode) {
            case FACE_CONTOUR:
            case EYE_SHADOW:
            case LIP_LINER:
                return generateSubPaletteApplySkuInfo(
                        beautyMode,
                        skuGuid,
                        skuItemGuid,
                        subItemGuid,
                        subSubItemGuid,
                        sku,
                        patternLinerOrders,
                        defaultRadiusIntensity
                );

            default: {
                String paletteGuid = SkuTypes.resolvePaletteGuid(sku.getType(), skuItemGuid, subItemGuid);
                String patternGuid = SkuTypes.resolvePatternGuid(sku.getType(), skuItemGuid, subItemGuid);
                final boolean patternBased = SkuTypes.isPatternBased(beautyMode);

                if (isInvalidSkuParameter(beautyMode, patternGuid, paletteGuid)) {
                    Logger.info("ApplyEffectUtility", "[generateApplySkuInfo] Invalid sku parameter. Try to find first item. "
                            + "beautyMode=" + beautyMode
                            + ", skuGuid=" + skuGuid
                            + ", skuItemGuid=" + skuItemGuid
                            + ", subItemGuid=" + subItemGuid
                            + ", subSubItemGuid=" + subSubItemGuid
                            + ", patternGuid=" + patternGuid
                            + ", paletteGuid=" + paletteGuid);

                    // Pattern-based modes fix the pattern first, using the first usable SKU item,
                    // then the palette, using subItemGuid or the pattern's first palette.
                    // Palette-based modes do the reverse. A pair that is still invalid afterwards
                    // throws.
                    if (patternBased) {
                        if (TextUtils.isEmpty(patternGuid)) {
                            patternGuid = findFirstSubItemGuid(beautyMode, sku);
                        }
                        if (!TextUtils.isEmpty(subItemGuid)) {
                            paletteGuid = subItemGuid;
                        } else {
                            paletteGuid = findFirstPatternPalette(patternGuid);
                        }
                    } else {
                        if (TextUtils.isEmpty(paletteGuid)) {
                            paletteGuid = findFirstPaletteGuid(sku);
                        }
                        if (!TextUtils.isEmpty(subItemGuid)) {
                            patternGuid = subItemGuid;
                        } else {
                            patternGuid = findPatternGuid(beautyMode, paletteGuid);
                        }
                    }

                    if (isInvalidSkuParameter(beautyMode, patternGuid, paletteGuid)) {
                        throw new IllegalArgumentException("[generateApplySkuInfo] Invalid sku parameter. "
                                + "No item can be applied. "
                                + "beautyMode=" + beautyMode
                                + ", skuGuid=" + skuGuid
                                + ", skuItemGuid=" + skuItemGuid
                                + ", subItemGuid=" + subItemGuid
                                + ", subSubItemGuid=" + subSubItemGuid
                                + ", patternGuid=" + patternGuid
                                + ", paletteGuid=" + paletteGuid);
                    }
                }

                // Pattern-based modes report the pattern as the SKU item and the palette as the
                // sub-item; palette-based modes swap the two.
                String finalSkuItemGuid = patternBased ? patternGuid : paletteGuid;
                String finalSubItemGuid = patternBased ? paletteGuid : patternGuid;

                Logger.info("ApplyEffectUtility", "[generateApplySkuInfo] Usable IDs : beautyMode=" + beautyMode
                        + ", skuGuid=" + skuGuid
                        + ", skuItemGuid=" + skuItemGuid
                        + ", subItemGuid=" + subItemGuid
                        + ", subSubItemGuid=" + subSubItemGuid
                        + ", finalSkuItemGuid=" + finalSkuItemGuid
                        + ", finalSubItemGuid=" + finalSubItemGuid);

                List<EffectModels.ColorItem> skuItemColors = TemplateUtils.getColors(TemplateCache.getPaletteItem(paletteGuid));
                // Only the intensity default is set here, so the radius-intensity fallback is
                // whatever the IntensityConfig builder leaves unset.
                IntensityConfig radiusAndIntensity = buildRadiusAndIntensity(
                        patternGuid,
                        paletteGuid,
                        new IntensityConfig.Builder()
                                .setIntensity(defaultRadiusIntensity)
                                .build()
                );

                int radiusIntensity = radiusAndIntensity.getRadiusIntensity();
                EffectParams.Colors.applyIntensities(skuItemColors, radiusAndIntensity.getIntensities(), defaultRadiusIntensity);
                EffectParams.Colors.applyOrders(skuItemColors, patternLinerOrders);

                Logger.info("ApplyEffectUtility",
                        new StringBuilder()
                                .append("[generateApplySkuInfo] Start apply. beautyMode:")
                                .append(beautyMode)
                                .append(", skuSetGuid:")
                                .append(skuSetGuid)
                                .append(", skuGuid:")
                                .append(skuGuid)
                                .append(", patternGuid:")
                                .append(patternGuid)
                                .append(", paletteGuid:")
                                .append(paletteGuid)
                                .append(", intensity:")
                                .append(CollectionUtils.isEmpty(skuItemColors) ? "N/A" : skuItemColors.get(0).getIntensity())
                                .append(",radiusIntensity:")
                                .append(radiusIntensity)
                                .toString());

                return new ApplySkuInfo(
                        sku,
                        beautyMode,
                        skuGuid,
                        paletteGuid,
                        patternGuid,
                        finalSkuItemGuid,
                        finalSubItemGuid,
                        "",
                        skuItemColors,
                        radiusIntensity
                );
            }
        }
    }

    /**
     * The intensity is the first cached intensity, otherwise the palette's first color intensity,
     * otherwise -1; the defaults' intensity is not consulted. Feather and radius intensity use the
     * cached value unless it is -1, in which case the defaults' value is used. For example, a
     * cached radius of -1 with a default of 40 gives 40.
     */
    private static IntensityConfig buildRadiusAndIntensity(String patternGuid, String paletteGuid, IntensityConfig defaults) {
        List<Integer> intensities = TemplateCache.getIntensities(patternGuid, paletteGuid);
        int intensity;
        if (!intensities.isEmpty()) {
            intensity = intensities.get(0);
        } else {
            intensity = -1;
        }
        EffectModels.PaletteItem paletteItem = TemplateCache.getPaletteItem(paletteGuid);
        if (intensity == -1) {
            List<EffectModels.ColorItem> colors = TemplateUtils.getColors(paletteItem);
            if (!CollectionUtils.isEmpty(colors)) {
                intensity = colors.get(0).getIntensity();
            } else {
                intensity = -1;
            }
        }
        int feather = TemplateCache.getFeather(patternGuid, paletteGuid);
        int finalFeather = feather == -1 ? defaults.getFeather() : feather;
        int radiusIntensity = TemplateCache.getRadiusIntensity(patternGuid, paletteGuid);
        int finalRadiusIntensity = radiusIntensity == -1 ? defaults.getRadiusIntensity() : radiusIntensity;
        return new IntensityConfig.Builder().setIntensity(intensity).setFeather(finalFeather).setRadiusIntensity(finalRadiusIntensity).build();
    }

    /**
     * Intensities are applied twice. getSkuSetColors first applies each color reference's
     * intensity, then the caller's list is applied over those colors with the same default.
     */
    private static ApplySkuInfo generateSkuSetApplyInfo(BeautyMode beautyMode,
                                                        String skuSetGuid,
                                                        SkuInfo sku,
                                                        List<Integer> intensities) {
        Logger.info("ApplyEffectUtility",
                "[generateApplySkuInfoForSkuSetInternal] Use sku set."
                        + " beautyMode=" + beautyMode
                        + ", skuSetGuid=" + skuSetGuid);

        List<EffectModels.ColorItem> appliedColors = getSkuSetColors(beautyMode, skuSetGuid);
        EffectParams.Colors.applyIntensities(appliedColors, intensities, getDefaultRadiusIntensity(beautyMode));
        return new ApplySkuInfo(sku, beautyMode, skuSetGuid, appliedColors);
    }

    /**
     * Turns an underscore id into the comma text used for sub-palette queries; for example, "pal"
     * with "pal_1_3" gives "1, 3". The final setLength drops the trailing ", ".
     */
    private static String formatSubPaletteGuids(String paletteGuid, String itemId) {
        String json = itemId.replace(paletteGuid + "_", "");
        String[] subPaletteGuids = json.split("_");
        StringBuilder d = new StringBuilder(subPaletteGuids.length * 3);
        for (String s : subPaletteGuids) {
            d.append(s).append(", ");
        }
        d.setLength(d.length() - 2);
        json = d.toString();
        return json;
    }

    /**
     * Status code 1 and an empty download URI throw LookNotFoundException, and status code 2
     * throws LookNotSupportedException. Otherwise the same metadata is returned, so the method can
     * be used directly inside a map.
     */
    public static LookMetadata validateLookStatus(LookMetadata metadata) {
        if (metadata.getStatusCode() == 1) {
            throw new LookNotFoundException("lookGuid=" + metadata.getGuid());
        } else if (metadata.getStatusCode() == 2) {
            throw new LookNotSupportedException("lookGuid=" + metadata.getGuid());
        } else if (TextUtils.isEmpty(metadata.getDownloadUri())) {
            throw new LookNotFoundException("Empty URI. lookGuid=" + metadata.getGuid() + ", statusCode=" + metadata.getStatusCode());
        }
        return metadata;
    }

    // Delivers each value to the callback on the main thread.
    static <T> Consumer<T> wrapCallback(Consumer<T> callback) {
        // A null callback makes the returned consumer ignore values, so callers can always call
        // accept. Exceptions thrown by the callback go to Exceptions.handle on the posted thread
        // instead of back to the emitter.
        return value -> {
            if (callback == null) {
                return;
            }
            AppContextHolder.post(() -> {
                try {
                    callback.accept(value);
                } catch (Exception e) {
                    Exceptions.handle(e);
                }
            });
        };
    }

    /**
     * The strategy chooses where SKU GUIDs come from; UPDATE_FIRST asks the server for every set
     * and ignores the cache. Each GUID is then resolved one at a time, in emission order, through
     * useSkuByCacheStrategy on the shared pool. The SKUs are collected in that same order, and the
     * whole chain is subscribed on the io scheduler.
     */
    static Single<List<SkuInfo>> downloadSkuSets(List<String> skuSetGuids,
                                                 DownloadCacheStrategy cacheStrategy,
                                                 Configuration.ImageSource imageSource,
                                                 TaskCancelable cancelable,
                                                 NetworkTask.Priority priority,
                                                 boolean withAllDetails) {
        Logger.info("ApplyEffectUtility", "[downloadSkuSets] start");
        Observable<String> sharedSkuGuids;

        switch (cacheStrategy) {
            case CACHE_FIRST:
                Logger.info("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST");
                sharedSkuGuids = handleSkuSetCacheFirst(skuSetGuids, withAllDetails, false);
                break;

            case UPDATE_FIRST:
                Logger.info("ApplyEffectUtility", "[downloadSkuSets] UPDATE_FIRST");
                sharedSkuGuids = transformToRelatedSkuGuids(SkuSetHelper.querySkuSets(skuSetGuids, withAllDetails));
                break;

            case CACHE_FIRST_THEN_UPDATE:
                Logger.info("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST_THEN_UPDATE");
                sharedSkuGuids = handleSkuSetCacheFirst(skuSetGuids, withAllDetails, true);
                break;

            default:
                throw new IllegalArgumentException("[downloadSkuSets] Unsupported strategy=" + cacheStrategy);
        }

        return sharedSkuGuids
                .concatMapSingle(skuGuid -> Single.fromCallable(() -> useSkuByCacheStrategy(skuGuid, cacheStrategy, imageSource, cancelable, priority, null).toFuture())
                        .map(SkuFutureMapper.create())
                        .subscribeOn(scheduler))
                .doOnComplete(() -> Logger.info("ApplyEffectUtility", "[downloadSkuSets] end"))
                .subscribeOn(Schedulers.io())
                .toList();
    }

    /**
     * Builds a GUID-keyed map of cached sets. The uncached list keeps the requested order and any
     * repeated GUIDs. The cached side is the map's values, whose order need not match the request.
     */
    private static Single<Pair<Collection<SkuSetInfo>, List<String>>> queryCachedSkuSets(List<String> skuSetIds) {
        return Single.defer(() -> TemplateUtils.SkuSets.query(skuSetIds))
                .flattenAsObservable(Functions.identity())
                .collectInto(new ConcurrentHashMap<String, SkuSetInfo>(), (map, skuSet) -> map.put(skuSet.getGuid(), skuSet))
                .map(map -> {
                    ImmutableList uncachedGuids = FluentIterable.from(skuSetIds).filter(guid -> !map.containsKey(guid)).toList();
                    return new Pair<>(map.values(), uncachedGuids);
                });
    }

    /**
     * Eye shadow always defaults to 0. Every other mode uses MakeupState's default intensity for
     * that mode.
     */
    private static int getDefaultRadiusIntensity(BeautyMode beautyMode) {
        return beautyMode == BeautyMode.EYE_SHADOW
                ? 0
                : MakeupState.getDefaultIntensity(beautyMode);
    }

    /**
     * Always queries without the cache. Results are keyed by GUID, and a later entry with the same
     * GUID replaces an earlier one.
     */
    static Single<Map<String, SkuMetadata>> querySkuMetadataMap(Collection<String> skuGuids) {
        return SkuMetadataQuery.query(
                skuGuids,
                new SkuMetadataQuery.Options.Builder().setPriority(NetworkTask.Priority.NORMAL)
                        .setUseCache(false)
                        .build()
        ).flattenAsObservable(SkuMetadataExtractor.create())
                .collectInto(new ConcurrentHashMap<>(), (map, metadata) -> map.put(metadata.getGuid(), metadata));
    }

    /**
     * Unlike querySkuMetadataMap, setUseCache(false) is not set here, so the option builder's
     * default applies.
     */
    static Observable<SkuMetadata> querySkuMetadataStream(Collection<String> skuGuids) {
        return SkuMetadataQuery.query(
                skuGuids,
                new SkuMetadataQuery.Options.Builder().setPriority(NetworkTask.Priority.NORMAL).build()
        ).flatMapObservable(response -> Observable.fromIterable((Iterable) response.getSkus()));
    }

    /**
     * A missing or null entry for the GUID fails the Single with a plain Exception.
     */
    static Single<SkuMetadata> queryMetadataSingle(String skuGuid) {
        return querySkuMetadataMap(Collections.singleton(skuGuid))
                .map(map -> {
                    if (map.isEmpty() || map.get(skuGuid) == null) {
                        throw new Exception("get metadata from server failed, guid=" + skuGuid);
                    }
                    return map.get(skuGuid);
                });
    }

    /**
     * A locally stored SKU is handled according to the cache strategy. Otherwise it is downloaded,
     * and the priority is used only on that download path.
     */
    public static Single<SkuInfo> useSkuByCacheStrategy(
            String skuGuid,
            DownloadCacheStrategy cacheStrategy,
            Configuration.ImageSource imageSource,
            TaskCancelable cancelable,
            NetworkTask.Priority priority,
            Consumer<Double> callback) {
        PerfectLib.assertWorkerThread();
        Optional<SkuInfo> cachedSku = SkuDao.findByGuid(Databases.getReadable(), skuGuid);
        if (cachedSku.isPresent()) {
            Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] Check sku download state. skuGuid=" + skuGuid);
            return useDownloadedSku(skuGuid, cachedSku.get(), cacheStrategy, imageSource, cancelable, callback);
        }

        Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] Start download. skuGuid=" + skuGuid);
        return downloadSku(skuGuid, cancelable, priority, imageSource, callback);
    }

    static Single<SkuInfo> downloadSku(String skuGuid,
                                       TaskCancelable cancelable,
                                       NetworkTask.Priority priority,
                                       Configuration.ImageSource imageSource,
                                       Consumer<Double> callback) {
        return downloadSkuByGuid(skuGuid, cancelable, priority, imageSource, callback).onErrorResumeNext(SkuDownloadErrorHandler.create());
    }

    private static Single<SkuInfo> downloadSkuByGuid(String skuGuid,
                                                     TaskCancelable cancelable,
                                                     NetworkTask.Priority priority,
                                                     Configuration.ImageSource imageSource,
                                                     Consumer<Double> callback) {
        if (TextUtils.isEmpty(skuGuid)) {
            return Single.error(new IllegalArgumentException("Empty sku guid."));
        }

        return downloadSkuByProtocol(
                skuGuid,
                cancelable,
                priority,
                imageSource,
                callback
        );
    }

    /**
     * Progress 0.0 is reported when the Single is subscribed. The metadata for the one GUID is
     * then fetched, the pending items are downloaded, and the plan is written to the database. The
     * result is the SKU for the requested GUID.
     */
    private static Single<SkuInfo> downloadSkuByProtocol(String skuGuid,
                                                         TaskCancelable cancelable,
                                                         NetworkTask.Priority priority,
                                                         Configuration.ImageSource imageSource,
                                                         Consumer<Double> callback) {
        Logger.info("ApplyEffectUtility", "[downloadSkuByProtocolMethod] id=" + skuGuid);

        Consumer<Double> callbackWrapper = wrapCallback(callback);
        return Observable.defer(() -> {
                    callbackWrapper.accept(0.0);
                    return querySkuMetadataStream(Collections.singleton(skuGuid));
                })
                .toList()
                .flatMap(metadataList -> downloadPendingSkus(imageSource, skuGuid, priority, cancelable, callbackWrapper, metadataList))
                .map(plan -> {
                    Logger.info("ApplyEffectUtility", "[downloadSkuByProtocolMethod] insertToDb id=" + skuGuid);
                    ((SkuDownloadPlan) plan).insertToDatabase();
                    return ((SkuDownloadPlan) plan).getResult(skuGuid).getSku();
                });
    }

    /**
     * A plan with nothing pending returns at once, with no progress reported beyond 0.0. Otherwise
     * items download one after another on the shared pool, each with its own retry transformer.
     * Progress is count / total as a double, so 4 items report 0.25, 0.5, 0.75 and 1.0; integer
     * division would report 0 until the end.
     */
    private static SingleSource downloadPendingSkus(Configuration.ImageSource imageSource,
                                              String skuGuid,
                                              NetworkTask.Priority priority,
                                              TaskCancelable cancelable,
                                              Consumer callback,
                                              List metadataList) {
        Logger.info("ApplyEffectUtility", "[downloadSkuByProtocolMethod] metadataList.size=" + metadataList.size());
        SkuDownloadPlan plan = SkuDownloadPlan.create(metadataList, source(imageSource));
        if (plan.pendingItems.isEmpty()) {
            return Single.just(plan);
        }
        double total = plan.pendingItems.size();
        return Observable.fromIterable(plan.pendingItems)
                .concatMapSingle(item -> item.download(skuGuid, priority, cancelable)
                        .compose(item.retryTransformer())
                        .subscribeOn(scheduler))
                .collectInto(new AtomicInteger(0), (count, downloadedGuid) -> callback.accept(count.incrementAndGet() / total))
                .map(count -> plan);
    }

    private static Configuration.ImageSource source(Configuration.ImageSource imageSource) {
        return imageSource;
    }

    /**
     * Fetches fresh metadata and lets markOutdatedSkus delete the local files when the server is
     * newer. The local table is then read again: if the SKU row is no longer found, it is
     * downloaded at NORMAL priority; otherwise the stored SKU is returned.
     */
    private static Single<SkuInfo> downloadIfSkuUpdated(SkuInfo sku,
                                                        TaskCancelable cancelable,
                                                        Configuration.ImageSource imageSource,
                                                        Consumer<Double> callback) {
        Logger.info("ApplyEffectUtility", "downloadIfSkuUpdated start.");
        return queryMetadataSingle(sku.getGuid()).flatMap(metadata -> {
            markOutdatedSkus(Collections.singleton(metadata));
            Optional<SkuInfo> cachedSku = SkuDao.findByGuid(Databases.getReadable(), metadata.getGuid());
            if (!cachedSku.isPresent()) {
                return downloadSku(metadata.getGuid(), cancelable, NetworkTask.Priority.NORMAL, imageSource, callback);
            }
            return Single.just(cachedSku.get());
        });
    }

    /**
     * CACHE_FIRST returns the stored SKU unchanged. UPDATE_FIRST checks the server before
     * returning. CACHE_FIRST_THEN_UPDATE returns the stored SKU at once and starts a background
     * update registered with the SkuHandler; that update's result is only logged.
     */
    private static Single<SkuInfo> useDownloadedSku(String skuGuid,
                                                    SkuInfo sku,
                                                    DownloadCacheStrategy cacheStrategy,
                                                    Configuration.ImageSource imageSource,
                                                    TaskCancelable cancelable,
                                                    Consumer<Double> callback) {
        Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] Sku downloaded. skuGuid=" + skuGuid);
        Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] CacheStrategy is " + cacheStrategy);

        switch (cacheStrategy) {
            case CACHE_FIRST:
                return Single.just(sku);

            case UPDATE_FIRST:
                return downloadIfSkuUpdated(sku, cancelable, imageSource, callback);

            case CACHE_FIRST_THEN_UPDATE:
                runSkuTask(() -> SkuUpdater.updateSku(sku, imageSource, cancelable)
                        .subscribe(updatedSku -> Logger.info("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit task done, guid=" + sku.getGuid()),
                                t -> Logger.warn("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit failed, guid=" + sku.getGuid())));
                return Single.just(sku);

            default:
                throw new IllegalArgumentException("Unknown strategy=" + cacheStrategy);
        }
    }

    /**
     * Runs in one transaction on the writable database. SKUs missing locally are skipped. For
     * example, a local last-modified of 100 against a server value of 200 deletes the downloaded
     * files, while equal values keep them.
     */
    public static void markOutdatedSkus(Iterable<SkuMetadata> metadataList) {
        SQLiteDatabase writableDatabase = Databases.getWritable();
        CursorUtils.runInTransaction(writableDatabase, () -> {
            for (SkuMetadata metadata : metadataList) {
                Optional<SkuInfo> cachedSku = SkuDao.findByGuid(writableDatabase, metadata.getGuid());
                if (!cachedSku.isPresent()) {
                    continue;
                }
                SkuInfo sku = cachedSku.get();
                if (sku.getLastModified() < metadata.getLastModified()) {
                    deleteDownloadedFiles(sku.getGuid(), true);
                }
            }
        });
    }

    public static void deleteDownloadedFiles(String guid, boolean force) {
        DownloadedFiles.delete(guid, force);
    }

    /**
     * Skin toner and hair dye need only an existing palette. Eye wear, hair band, necklace,
     * earrings and hat need only an existing pattern. Every other mode needs both GUIDs and a
     * pattern-palette row linking them.
     */
    private static boolean isInvalidSkuParameter(BeautyMode beautyMode,
                                                 String patternGuid,
                                                 String paletteGuid) {
        SQLiteDatabase db = Databases.getReadable();

        switch (beautyMode) {
            case SKIN_TONER:
            case HAIR_DYE:
                return TextUtils.isEmpty(paletteGuid) || PaletteDao.findByGuid(db, paletteGuid) == null;

            case EYE_WEAR:
            case HAIR_BAND:
            case NECKLACE:
            case EARRINGS:
            case HAT:
                return TextUtils.isEmpty(patternGuid) || PatternDao.findByGuid(db, patternGuid) == null;

            default:
                return TextUtils.isEmpty(paletteGuid)
                        || TextUtils.isEmpty(patternGuid)
                        || !PatternPaletteDao.find(db, paletteGuid, patternGuid).isPresent();
        }
    }
}
