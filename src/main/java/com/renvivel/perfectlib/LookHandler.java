/*
 * Manages the catalog of makeup looks: syncing it with the server, checking whether looks are
 * current, listing, downloading and deleting them. Each public method builds an RxJava chain that
 * works on the io scheduler (downloads also use the effect scheduler), moves to the Android main
 * thread and reports through one of the nested callback interfaces. A sync sends the stored list
 * digest and treats a 304 as no change. Otherwise it drops local files of looks whose server
 * lastModified is newer than the stored date, fetches metadata in chunks of 30 guids, then stores
 * the new dates and digest. Found look effects are cached per guid in lookInfoCache, which is
 * shared with every LookInfo handed out. Every subscription and every cancelable task is
 * registered in disposables, so disposeAndClear stops all outstanding work, and getList refuses to
 * run while a sync is registered in syncTask.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ErrorConverter;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.internal.TaskCanceledException;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadata;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.LookMetadataDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookListResponse;

import app.AppContextHolder;
import cache.CacheTypes;
import check.ModelPathChecker;
import config.LookCacheState;
import dao.LookGuidDao;
import db.Databases;
import download.LookDownloader;
import network.NetworkTask;
import network.DownloadEvents;
import http.HttpRequest;
import beauty.EffectModels;
import requests.Requests;
import network.NetworkManager;
import tracking.ApiTracker;
import util.Exceptions;
import util.IterableConcat;
import util.Logger;
import util.PreferenceNames;
import util.SharedPreferencesWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import com.google.common.base.Optional;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.Disposables;
import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.google.common.collect.Lists;
import io.reactivex.Completable;
import io.reactivex.ObservableSource;
import com.google.common.collect.FluentIterable;

/**
 * Instances are created only within the package; cancelOnRelease reaches the current one through
 * PerfectLib.getLookHandler.
 */
@Keep
@KeepPublicClassMembers
public final class LookHandler {
    /**
     * Holds every subscription started by the public methods plus the cancel actions added by
     * cancelOnRelease; once disposed, a CompositeDisposable disposes anything later added to it
     * immediately.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Guid to look effect data, filled whenever a cached effect is found and passed by reference
     * into each LookInfo; removeLook and clearCache drop entries, and it is concurrent because io
     * and effect-scheduler threads write to it.
     */
    final Map<String, EffectModels.LookEffect> lookInfoCache = new ConcurrentHashMap<>();
    /**
     * The syncServer task currently running, or null; getList checks it, a new syncServer cancels
     * the previous one, and the release hooks clear it only if it still holds their own task.
     */
    final AtomicReference<Cancelable> syncTask = new AtomicReference<>();

    /**
     * Passed to every LookInfo and LookDownloader this handler creates.
     */
    final Configuration.ImageSource imageSource;

    LookHandler(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    /**
     * Two preference stores: one keeps the digest of the last look list, the other maps each look
     * guid to the server lastModified value last recorded for it.
     */
    private static final class LookPreferences {
        private static final SharedPreferencesWrapper statusPreferences = new SharedPreferencesWrapper(PreferenceNames.get("LookHandlerStatusPreferences"));
        static final SharedPreferencesWrapper modifiedDatePreferences = new SharedPreferencesWrapper(PreferenceNames.get("LookHandlerLookModifiedDatePreferences"));

        /**
         * Falls back to an empty default when nothing has been saved, as after clearStores.
         */
        static String getMessageDigest() {
            return statusPreferences.getString("LOOK_LIST_MESSAGE_DIGEST", "");
        }


        /**
         * commit instead of apply writes the digest synchronously, before the sync chain goes on
         * to report success.
         */
        @SuppressLint("ApplySharedPref")
        static void setMessageDigest(String digest) {
            statusPreferences.edit().putString("LOOK_LIST_MESSAGE_DIGEST", digest).commit();
        }
    }

    /**
     * Posts one progress step through AppContextHolder; in downloadLooks each guid's outcome
     * (local hit, invalid metadata, failed download or LookInfo creation) posts one step.
     */
    static void postProgress(DownloadLooksCallback callback, AtomicInteger completed, int total) {
        AppContextHolder.post(() -> notifyProgress(completed, callback, total));
    }


    /**
     * Records the metadata's lastModified under its guid after a download, so later syncs and
     * status checks compare against it; must be called off the main thread.
     */
    @SuppressLint("ApplySharedPref")
    static void saveLastModified(LookMetadata mi) {
        PerfectLib.assertWorkerThread();
        LookPreferences.modifiedDatePreferences.edit().putLong(mi.getGuid(), mi.getLastModified()).commit();
    }

    /**
     * Fills lookInfoMap from local data only; any error is logged and reported as a miss, so the
     * caller falls back to the network for that guid.
     */
    final boolean tryLoadLocal(Map<String, LookInfo> lookInfoMap, String lookGuid) {
        try {
            Optional<LookInfo> lookInfoOptional = queryLocalLookInfo(lookGuid);
            if (lookInfoOptional.isPresent()) {
                lookInfoMap.put(lookGuid, lookInfoOptional.get());
                return true;
            }
        } catch (Throwable e) {
            Logger.error("LookHandler", "Query local look failed. guid=" + lookGuid, e);
        }
        return false;
    }

    /**
     * The Long.MIN_VALUE default makes any server date count as newer for a guid that was never
     * recorded.
     */
    static long getStoredModifiedTime(LookMetadata mi) {
        PerfectLib.assertWorkerThread();
        return LookPreferences.modifiedDatePreferences.getLong(mi.getGuid(), Long.MIN_VALUE);
    }

    /**
     * A look counts as local only when both its effect data is cached and its metadata row exists;
     * the effect still enters lookInfoCache when the metadata is missing, and absent is returned.
     */
    final Optional<LookInfo> queryLocalLookInfo(String lookGuid) {
        Optional<EffectModels.LookEffect> lookDataOp = ApplyEffectUtility.findLookCache(lookGuid);
        if (lookDataOp.isPresent()) {
            lookInfoCache.put(lookGuid, lookDataOp.get());
            LookMetadata metadata = LookMetadataDao.find(Databases.getReadable(), lookGuid);
            if (metadata != null) {
                LookInfo lookInfo = new LookInfo(lookInfoCache, metadata, lookDataOp.orNull(), imageSource);
                return Optional.of(lookInfo);
            }
        }
        return Optional.absent();
    }

    /**
     * Splits the guids into chunks of 30, sends the per-chunk requests strictly one after another
     * via concatMap, and flattens the results into one list. Example: 65 guids give requests of
     * 30, 30 and 5. An empty input makes no request and yields an empty list, and a failing chunk
     * fails the whole Single.
     */
    static Single<List<LookMetadata>> queryMetadata(List<String> lookGuids) {
        return Single.fromCallable(() -> partitionGuids(lookGuids))
                .flattenAsObservable(Functions.identity()).concatMap(LookHandler::requestMetadata)
                .flatMapIterable(Functions.identity()).toList();
    }

    /**
     * Sends the stored digest with the look list request; updateFromLookList turns the response
     * into refreshed metadata, or into an empty list when the server answers 304.
     */
    @SuppressLint("ApplySharedPref")
    final Single<List<LookMetadata>> fetchLookMetadata() {
        String messageDigest = LookPreferences.getMessageDigest();
        return new Requests.LookListRequest(messageDigest).execute().flatMap(result -> updateFromLookList(this, result));
    }

    /**
     * Clears only the digest store; the recorded modification dates survive.
     */
    static void clearStores() {
        LookPreferences.statusPreferences.clear();
    }

    /**
     * Deletes the look's downloaded files and its cached effect; the metadata row is not touched
     * here.
     */
    final void removeLook(String lookGuid) {
        DownloadedFiles.delete(lookGuid, true);
        lookInfoCache.remove(lookGuid);
    }


    /**
     * Empties only the in-memory effect cache; files and preferences stay.
     */
    final void clearCache() {
        lookInfoCache.clear();
    }

    /**
     * Ties a task to the current handler's lifetime by adding its cancel to disposables, so
     * disposeAndClear cancels it; when no handler exists the task is canceled at once.
     */
    static void cancelOnRelease(final Cancelable cancelable) {
        //
        // design rule:
        // if a task has not completed when the handler is released, it is canceled immediately
        //
        LookHandler lookHandler = PerfectLib.getLookHandler();
        if (lookHandler != null) {
            Logger.info("LookHandler", "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            lookHandler.disposables.add(Disposables.fromAction(cancelable::cancel));
        } else {
            Logger.info("LookHandler", "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
            cancelable.cancel();
        }
    }

    /**
     * Deletes all downloaded look files, ignoring a deletion error, and then clears the digest,
     * the stored dates, the network look list cache and the effect cache, so the next sync starts
     * with no local state.
     */
    Completable fetchServerDigest() {
        return DownloadedFiles.removeAll(CacheTypes.Kind.LOOK).onErrorResumeNext(LookHandler::completeIgnoringError).andThen(Completable.fromAction(() -> clearAllStores(this)));
    }

    /**
     * Passes the raw error on, while the sync, download and update-check paths run it through
     * ErrorConverter first.
     */
    static void notifyCheckWithGuidsFailure(CheckNeedToUpdateWithGuidsCallback callback, Throwable e) {
        Logger.error("LookHandler", "[checkNeedToUpdateWithGuids] failed", e);
        callback.onFailure(e);
    }

    /**
     * The download result is not passed on; the callback only learns of success.
     */
    static void notifyDownloadSuccess(DownloadCallback callback, LookDownloader.Result result) {
        Logger.info("LookHandler", "[download] success");
        callback.onSuccess();
    }

    /**
     * Forwards each downloader progress event through AppContextHolder instead of calling the
     * callback on the downloader's thread.
     */
    static void postDownloadProgress(DownloadCallback callback, DownloadEvents.Progress progress) {
        AppContextHolder.post(() -> notifyDownloadProgress(callback, progress));
    }

    /**
     * An empty guid list completes with two empty maps and no progress call.
     */
    static void notifyEmptyDownloadLooks(DownloadLooksCallback callback) {
        callback.onComplete(Collections.emptyMap(), Collections.emptyMap());
    }

    /**
     * First progress report, 0 of total, posted before any local lookup.
     */
    static void notifyDownloadLooksStarted(DownloadLooksCallback callback, int total) {
        callback.progress(0, total);
    }

    /**
     * A cancellation is only logged and onComplete is never called; any other error still
     * completes with whatever results and failures were gathered so far, since this callback has
     * no failure method.
     */
    static void notifyDownloadLooksFailure(DownloadLooksCallback callback, Map lookInfoMap, Map failureMap, Throwable e) {
        if (e instanceof TaskCanceledException) {
            Logger.debug("LookHandler", "[downloadLooks] canceled.", e);
        } else {
            Logger.error("LookHandler", "[downloadLooks] shouldn't failed!!!", e);
            callback.onComplete(lookInfoMap, failureMap);
        }
    }

    /**
     * Rejects getList while syncTask holds a running sync.
     */
    static void notifyGetListSynchronizing(GetListCallback callback) {
        Logger.warn("LookHandler", "[getList] failed. Data is synchronizing.");
        callback.onFailure(new IllegalStateException("Data is synchronizing."));
    }

    static void notifyGetListFailure(GetListCallback callback, Throwable e) {
        Logger.error("LookHandler", "[getList] failed", e);
        callback.onFailure(e);
    }

    static void notifyGetListSuccess(GetListCallback callback, List list) {
        Logger.info("LookHandler", "[getList] success, result.size=" + list.size());
        callback.onSuccess(list);
    }

    /**
     * This callback has no failure method, so an error is reported as an empty list.
     */
    static void notifyGetLookInfosFailure(GetLookInfosWithGuidsCallback callback, Throwable e) {
        Logger.error("LookHandler", "[getLookInfosWithGuids] shouldn't failed!!!", e);
        callback.onComplete(Collections.emptyList());
    }

    static void notifyGetLookInfosSuccess(GetLookInfosWithGuidsCallback callback, List list) {
        Logger.info("LookHandler", "[getLookInfosWithGuids] success, result.size=" + list.size());
        callback.onComplete(list);
    }

    /**
     * A canceled sync gets neither callback; other errors are converted before onFailure.
     */
    static void notifySyncServerFailure(SyncServerCallback callback, Throwable e) {
        if (e instanceof TaskCanceledException) {
            Logger.debug("LookHandler", "[syncServer] canceled.", e);
        } else {
            Logger.error("LookHandler", "[syncServer] failed", e);
            callback.onFailure(ErrorConverter.convert(e));
        }
    }

    /**
     * The refreshed metadata list is discarded; only success is signaled.
     */
    static void notifySyncServerSuccess(SyncServerCallback callback, List list) {
        Logger.info("LookHandler", "[syncServer] success");
        callback.onSuccess();
    }

    static void clearAllStores(LookHandler handler) {
        clearStores();
        LookPreferences.modifiedDatePreferences.clear();
        NetworkManager.INSTANCE.lookListCache.clear();
        handler.clearCache();
    }

    /**
     * Each of the three release hooks clears syncTask only if it still holds this task, so a newer
     * sync that replaced it stays registered.
     */
    static void releaseSyncTaskOnDispose(LookHandler handler, TaskCancelable taskCancelable) {
        handler.syncTask.compareAndSet(taskCancelable, null);
    }

    static void releaseSyncTaskOnError(LookHandler handler, TaskCancelable taskCancelable, Throwable e) {
        handler.syncTask.compareAndSet(taskCancelable, null);
    }

    static void releaseSyncTaskOnSuccess(LookHandler handler, TaskCancelable taskCancelable, List list) {
        handler.syncTask.compareAndSet(taskCancelable, null);
    }

    /**
     * The raw list is cast to String guids; each guid has its files and cache entry removed in
     * turn.
     */
    static void removeLooks(LookHandler handler, List lookGuids) {
        for (String guid : (List<String>) lookGuids) {
            handler.removeLook(guid);
        }
    }

    /**
     * A cancellation is only logged; the guid for the log comes from the LookInfo the caller
     * passed.
     */
    static void notifyDownloadFailure(LookInfo lookInfo, DownloadCallback callback, Throwable e) {
        if (e instanceof TaskCanceledException) {
            Logger.debug("LookHandler", "[download] canceled. guid=" + lookInfo.getGuid(), e);
        } else {
            Logger.error("LookHandler", "[download] failed. guid=" + lookInfo.getGuid(), e);
            callback.onFailure(ErrorConverter.convert(e));
        }
    }

    /**
     * Runs only after metadata for the changed list was fetched and the dates were saved, so a
     * failed fetch keeps the old digest and the next sync sends it again.
     */
    static void saveDigest(HttpRequest.Result<LookListResponse> result, List<LookMetadata> list) {
        LookPreferences.setMessageDigest(result.body().getDigest());
    }

    /**
     * The list is only the end signal; the statuses were written into statusMap as each metadata
     * item passed through.
     */
    static void notifyCheckWithGuidsSuccess(Map statusMap, CheckNeedToUpdateWithGuidsCallback callback, List list) {
        Logger.info("LookHandler", "[checkNeedToUpdateWithGuids] success, needToUpdateMap.size" + statusMap.size());
        callback.onSuccess(statusMap);
    }

    /**
     * The results are in the shared maps; the list only marks the end of the chain.
     */
    static void notifyDownloadLooksComplete(Map lookInfoMap, DownloadLooksCallback callback, Map failureMap, List list) {
        Logger.info("LookHandler", "[downloadLooks] success, lookInfos.size=" + lookInfoMap.size());
        callback.onComplete(lookInfoMap, failureMap);
    }

    /**
     * incrementAndGet runs when the posted action executes, so the count rises by one per post.
     * Example: with total 3, three posts report 1/3, 2/3 and 3/3.
     */
    static void notifyProgress(AtomicInteger completed, DownloadLooksCallback callback, int total) {
        callback.progress(completed.incrementAndGet(), total);
    }

    /**
     * Linear contains on the server guid list; it keeps the database guids the server list lacks.
     */
    static boolean isNotIn(List list, String guid) {
        return !list.contains(guid);
    }

    /**
     * Turns any error into completion, so a failed reset or file deletion does not stop the steps
     * that follow.
     */
    static CompletableSource completeIgnoringError(Throwable e) {
        return Completable.complete();
    }

    /**
     * Runs inside defer when downloadLooks is subscribed. It posts the 0/total start, then puts
     * every guid that is already local straight into lookInfoMap with one progress step and
     * collects the rest. If all were local the stream is empty and no network call is made.
     * Otherwise metadata for the rest is fetched; if that fails, every remaining guid is recorded
     * as failed with the same error and the stream is empty.
     */
    static ObservableSource<LookMetadata> prepareDownloadLooks(LookHandler handler, DownloadLooksCallback callback, int total, List lookGuids,
            Map lookInfoMap, AtomicInteger completed, TaskCancelable taskCancelable, Map failureMap) {
        AppContextHolder.post(() -> notifyDownloadLooksStarted(callback, total));
        List<String> remaining = new ArrayList<>();
        for (String guid : (List<String>) lookGuids) {
            if (handler.tryLoadLocal(lookInfoMap, guid)) {
                postProgress(callback, completed, total);
                continue;
            }
            remaining.add(guid);
        }
        if (remaining.isEmpty()) {
            return Observable.empty();
        }
        // Stops the chain before any metadata request if the task was canceled during the local
        // pass.
        taskCancelable.checkCanceled();
        // iterateIfNotCanceled checks again after the metadata arrives, so a cancel during the
        // request ends the chain with TaskCanceledException.
        return queryMetadata(remaining).subscribeOn(Schedulers.io())
                .onErrorReturn(e -> failAll(remaining, failureMap, callback, completed, total, e))
                .flattenAsObservable(list -> iterateIfNotCanceled(taskCancelable, list));
    }

    /**
     * One request per chunk, converted to an Observable so concatMap can chain the chunks.
     */
    static ObservableSource<List<LookMetadata>> requestMetadata(List<String> lookGuids) {
        return new Requests.LookMetadataRequest(lookGuids).execute().toObservable();
    }

    /**
     * The cancel check sits right before the look list request, so a sync canceled during the
     * reset makes no network call.
     */
    static SingleSource<List<LookMetadata>> fetchLookMetadataChecked(LookHandler handler, TaskCancelable taskCancelable) {
        taskCancelable.checkCanceled();
        return handler.fetchLookMetadata();
    }

    /**
     * Builds the download on the effect scheduler, waits there on its Future via Future::get, then
     * moves further work to io; a cancel before this point throws TaskCanceledException.
     */
    static SingleSource<LookDownloader.Result> downloadLook(LookHandler handler, TaskCancelable taskCancelable, DownloadCallback callback,
            LookMetadata metadata) {
        taskCancelable.checkCanceled();
        return Single.fromCallable(() -> startDownload(handler, metadata, taskCancelable, callback)).map(Future::get)
                .subscribeOn(ApplyEffectUtility.scheduler).observeOn(Schedulers.io());
    }

    static String guidOf(LookListResponse.LookItem item) {
        return ModelPathChecker.checkNotNull(item).guid;
    }

    /**
     * Per-look step of downloadLooks. A look whose status fails validation is recorded as failed,
     * gets its progress step and yields absent, so the chain goes on. A valid look is downloaded,
     * with failures handled inside startDownloadOfList. Absent results are filtered out
     * downstream, so only successful metadata reaches putLookInfo.
     */
    static SingleSource<Optional<LookMetadata>> downloadLookOfList(LookHandler handler, TaskCancelable taskCancelable, Map failureMap,
            DownloadLooksCallback callback, AtomicInteger completed, int total, LookMetadata metadata) {
        taskCancelable.checkCanceled();
        String guid = metadata.getGuid();
        try {
            ApplyEffectUtility.validateLookStatus(metadata);
        } catch (Throwable e) {
            Logger.error("LookHandler", "Invalid look metadata. guid=" + guid, e);
            failureMap.put(guid, e);
            postProgress(callback, completed, total);
            return Single.just(Optional.absent());
        }
        return Single.fromCallable(() -> startDownloadOfList(handler, metadata, taskCancelable, guid, failureMap, callback, completed, total))
                .map(Future::get).subscribeOn(ApplyEffectUtility.scheduler).observeOn(Schedulers.io());
    }

    /**
     * For a changed list, each item whose server lastModified is newer than its stored date has
     * its local files and cache dropped first; then metadata for all listed guids is fetched and
     * the new dates and digest are stored. Example: stored 100 and server 150 removes the look,
     * while stored 150 and server 150 keeps it.
     */
    static SingleSource<List<LookMetadata>> updateFromLookList(LookHandler handler, HttpRequest.Result<LookListResponse> result) {
        // 304 Not Modified: the look list is unchanged
        if (result.statusCode() == 304) {
            return Single.just(Collections.emptyList());
        }
        return Observable.fromIterable(ModelPathChecker.checkNotNull(result.body()).getLooks())
                .map(item -> removeIfModified(handler, item)).toList()
                .flatMap(LookHandler::queryMetadataOfLooks).doOnSuccess(list -> saveDigest(result, list));
    }

    /**
     * Only 304 counts as unchanged; every other status reports true.
     */
    static SingleSource<Boolean> isLookListChanged(HttpRequest.Result<LookListResponse> result) {
        return Single.just(result.statusCode() != 304);
    }

    static void notifyDownloadProgress(DownloadCallback callback, DownloadEvents.Progress progress) {
        callback.progress(progress.getProgress());
    }

    /**
     * Builds a LookInfo even when no effect is cached, passing null effect data; only effects that
     * are found enter lookInfoCache.
     */
    static LookInfo createLookInfo(LookHandler handler, LookMetadata metadata) {
        String guid = metadata.getGuid();
        Optional<EffectModels.LookEffect> lookData = ApplyEffectUtility.findLookCache(guid);
        if (lookData.isPresent()) {
            handler.lookInfoCache.put(guid, lookData.get());
        }
        return new LookInfo(handler.lookInfoCache, metadata, lookData.orNull(), handler.imageSource);
    }

    /**
     * clearAll failures are only logged; onCleared is hooked on completion, so it is not called
     * then.
     */
    static void logClearAllFailure(Throwable e) {
        Logger.debug("LookHandler", "[clearAll] failed.", e);
    }

    /**
     * Final per-look step of downloadLooks: wraps the downloaded metadata in a LookInfo and
     * records it, or records the error. Either way one progress step is posted and the metadata
     * flows on to toList.
     */
    static LookMetadata putLookInfo(LookHandler handler, Map lookInfoMap, DownloadLooksCallback callback,
            AtomicInteger completed, int total, Map failureMap, LookMetadata metadata) {
        String guid = metadata.getGuid();
        try {
            Optional<EffectModels.LookEffect> lookData = ApplyEffectUtility.findLookCache(guid);
            if (lookData.isPresent()) {
                handler.lookInfoCache.put(guid, lookData.get());
            }
            lookInfoMap.put(guid, new LookInfo(handler.lookInfoCache, metadata, lookData.orNull(), handler.imageSource));
            postProgress(callback, completed, total);
        } catch (Throwable e) {
            Logger.error("LookHandler", "Create LookInfo failed. guid=" + guid, e);
            failureMap.put(guid, e);
            postProgress(callback, completed, total);
        }
        return metadata;
    }

    /**
     * Clears all local look data first when LookCacheState asks for a reset; otherwise nothing
     * runs before the list fetch.
     */
    static CompletableSource resetIfNeeded(LookHandler handler, TaskCancelable taskCancelable) {
        taskCancelable.checkCanceled();
        if (LookCacheState.needsReset()) {
            return handler.fetchServerDigest();
        }
        return Completable.complete();
    }

    /**
     * Branch order matters: server status codes 1 and 2 win over local state, then a missing
     * cached effect means OUTDATED, then a server date newer than the stored one. With the 0
     * default, an unrecorded guid with lastModified 5 is OUTDATED and one with lastModified 0 is
     * UPDATED.
     */
    static LookMetadata putItemStatus(Map statusMap, LookMetadata metadata) {
        String guid = metadata.getGuid();
        if (metadata.getStatusCode() == 1) {
            statusMap.put(guid, MakeupItemStatus.NOT_FOUND);
        } else if (metadata.getStatusCode() == 2) {
            statusMap.put(guid, MakeupItemStatus.NOT_SUPPORTED);
        } else if (!ApplyEffectUtility.findLookCache(guid).isPresent()) {
            statusMap.put(guid, MakeupItemStatus.OUTDATED);
        } else if (metadata.getLastModified() > LookPreferences.modifiedDatePreferences.getLong(guid, 0L)) {
            statusMap.put(guid, MakeupItemStatus.OUTDATED);
        } else {
            statusMap.put(guid, MakeupItemStatus.UPDATED);
        }
        return metadata;
    }

    // metadata is requested in chunks of 30 guids
    static List<List<String>> partitionGuids(List<String> lookGuids) {
        // Lists.partition returns consecutive views of the input, and the last chunk may be
        // shorter.
        return Lists.partition(lookGuids, 30);
    }

    /**
     * A stored date strictly older than the server's, or none at all, triggers removal, while
     * equal dates keep the files; the item is returned unchanged for the metadata step.
     */
    static LookListResponse.LookItem removeIfModified(LookHandler handler, LookListResponse.LookItem item) {
        String guid = item.guid;
        long lastModified = item.lastModified;
        if (LookPreferences.modifiedDatePreferences.getLong(guid, Long.MIN_VALUE) < lastModified) {
            handler.removeLook(guid);
        }
        return item;
    }

    /**
     * Used as onErrorReturn in getLookInfosWithGuids, so the first failing lookup ends the stream
     * with one absent item; guids after it are not looked up, and only earlier hits are returned.
     */
    static Optional<LookInfo> logQueryLookInfoFailure(Throwable e) {
        Logger.error("LookHandler", "getDownloadedLookInfo failed", e);
        return Optional.absent();
    }

    /**
     * Refreshes the effect cache after a single download so the caller's LookInfo, which shares
     * lookInfoCache, sees the new data; the result passes through unchanged.
     */
    static LookDownloader.Result cacheLookData(LookHandler handler, LookInfo lookInfo, LookDownloader.Result result) {
        String guid = lookInfo.getGuid();
        Optional<EffectModels.LookEffect> lookData = ApplyEffectUtility.findLookCache(guid);
        if (lookData.isPresent()) {
            handler.lookInfoCache.put(guid, lookData.get());
        }
        return result;
    }

    static Iterable<LookMetadata> iterateIfNotCanceled(TaskCancelable taskCancelable, List<LookMetadata> list) {
        taskCancelable.checkCanceled();
        return list;
    }

    static String lookGuidOf(LookListResponse.LookItem item) {
        return ModelPathChecker.checkNotNull(item).guid;
    }

    /**
     * Metadata is fetched for every guid in the list, not only the removed ones; dates for all
     * listed items are saved once that fetch succeeds.
     */
    static SingleSource<List<LookMetadata>> queryMetadataOfLooks(List<LookListResponse.LookItem> looks) {
        return queryMetadata(Lists.transform(looks, LookHandler::lookGuidOf)).map(metadataList -> saveLastModifiedDates(looks, metadataList));
    }

    /**
     * Writes all items in one editor and commits synchronously on the thread that delivers the
     * metadata.
     */
    static List<LookMetadata> saveLastModifiedDates(List<LookListResponse.LookItem> looks, List<LookMetadata> metadataList) {
        SharedPreferences.Editor editor = LookPreferences.modifiedDatePreferences.edit();
        for (LookListResponse.LookItem item : looks) {
            editor.putLong(item.guid, item.lastModified);
        }
        editor.commit();
        return metadataList;
    }

    static void logClearAllEnded() {
        Logger.info("LookHandler", "[clearAll] ended.");
    }

    /**
     * Recovery for a failed metadata request in downloadLooks: every remaining guid maps to the
     * same error and gets one progress step, and the empty list lets the chain finish normally.
     */
    static List<LookMetadata> failAll(List lookGuids, Map failureMap, DownloadLooksCallback callback, AtomicInteger completed, int total,
            Throwable e) {
        Logger.error("LookHandler", "Get look metadata failed. guids=" + lookGuids, e);
        for (String guid : (List<String>) lookGuids) {
            failureMap.put(guid, e);
            postProgress(callback, completed, total);
        }
        return Collections.emptyList();
    }

    static void logDeleteLooksFailure(Throwable e) {
        Logger.debug("LookHandler", "[deleteLooks] failed", e);
    }

    /**
     * Cache-first, low-priority download bound to the task's cancelable, with progress events
     * posted to the callback; downloadLook waits on the returned Future.
     */
    static Future<LookDownloader.Result> startDownload(LookHandler handler, LookMetadata metadata, TaskCancelable taskCancelable,
            DownloadCallback callback) {
        return LookDownloader.of(metadata).setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST).setImageSource(handler.imageSource)
                .setCancelable(taskCancelable).setPriority(NetworkTask.Priority.LOW).build()
                .download(progress -> postDownloadProgress(callback, progress), null).toFuture();
    }

    static void logDeleteLooksSuccess() {
        Logger.info("LookHandler", "[deleteLooks] success");
    }

    /**
     * Like startDownload but without progress events. Success saves the look's lastModified and
     * yields the metadata. A non-cancel error is recorded and yields absent, while a cancel is
     * rethrown so the whole downloadLooks chain stops.
     */
    static Future<Optional<LookMetadata>> startDownloadOfList(LookHandler handler, LookMetadata metadata, TaskCancelable taskCancelable,
            String guid, Map failureMap, DownloadLooksCallback callback, AtomicInteger completed, int total) {
        return LookDownloader.of(metadata).setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST).setImageSource(handler.imageSource)
                .setCancelable(taskCancelable).setPriority(NetworkTask.Priority.LOW).build().downloadSingle()
                .map(result -> onLookDownloaded(metadata, result))
                .onErrorReturn(e -> handleDownloadLookFailure(guid, failureMap, callback, completed, total, e)).toFuture();
    }

    /**
     * Server-listed guids come first, in server order, followed by the database guids the server
     * list lacks; with no cached list, only database guids are returned. Example: server [a, b]
     * and database [b, c] give a, b, c.
     */
    static IterableConcat.Joined<String> collectLookGuids() {
        LookListResponse response = NetworkManager.INSTANCE.lookListCache.get();
        List<String> serverGuids;
        if (response != null) {
            serverGuids = FluentIterable.from(response.getLooks()).transform(LookHandler::guidOf).toList();
        } else {
            serverGuids = Collections.emptyList();
        }
        return IterableConcat.of(serverGuids,
                FluentIterable.from(LookGuidDao.queryAllGuids(Databases.getReadable())).filter(guid -> isNotIn(serverGuids, guid)).toList());
    }

    /**
     * A pending reset answers true without any request; otherwise the list request with the stored
     * digest decides, and this check stores nothing.
     */
    static SingleSource<Boolean> checkNeedToUpdateInternal() {
        if (LookCacheState.needsReset()) {
            return Single.just(Boolean.TRUE);
        }
        String digest = LookPreferences.getMessageDigest();
        return new Requests.LookListRequest(digest).execute().flatMap(LookHandler::isLookListChanged);
    }

    /**
     * Saving the date only after a successful download lets later syncs and status checks treat
     * the look as current.
     */
    static Optional<LookMetadata> onLookDownloaded(LookMetadata metadata, LookDownloader.Result result) {
        saveLastModified(metadata);
        return Optional.of(metadata);
    }

    /**
     * Missing metadata is logged and yields absent, and getList then drops that guid.
     */
    static Optional<LookMetadata> findMetadata(String lookGuid) {
        LookMetadata metadata = LookMetadataDao.find(Databases.getReadable(), lookGuid);
        if (metadata == null) {
            Logger.warn("LookHandler", "Can't find metadata of " + lookGuid);
        }
        return Optional.fromNullable(metadata);
    }

    /**
     * Rethrowing a cancellation bypasses onErrorReturn's recovery, so the cancel ends
     * downloadLooks instead of being counted as one failed look.
     */
    static Optional<LookMetadata> handleDownloadLookFailure(String guid, Map failureMap, DownloadLooksCallback callback,
            AtomicInteger completed, int total, Throwable e) {
        if (e instanceof TaskCanceledException) {
            Logger.debug("LookHandler", "[downloadLooks] canceled. guid=" + guid, e);
            throw Exceptions.propagate(e);
        }
        Logger.error("LookHandler", "[downloadLooks] download look failed. guid=" + guid, e);
        failureMap.put(guid, e);
        postProgress(callback, completed, total);
        return Optional.absent();
    }

    static void notifyCheckNeedToUpdateSuccess(CheckNeedToUpdateCallback callback, Boolean needToUpdate) {
        Logger.info("LookHandler", "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
        callback.onSuccess(needToUpdate);
    }

    static void notifyCheckNeedToUpdateFailure(CheckNeedToUpdateCallback callback, Throwable e) {
        Logger.error("LookHandler", "[checkNeedToUpdate] query failed", e);
        callback.onFailure(ErrorConverter.convert(e));
    }

    /**
     * Runs the check on io and reports on the main thread, with the Boolean unboxed into
     * onSuccess.
     */
    public void checkNeedToUpdate(final CheckNeedToUpdateCallback callback) {
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.checkNeedToUpdate();

        Logger.info("LookHandler", "[checkNeedToUpdate] start");
        Disposable disposable = Single.defer(LookHandler::checkNeedToUpdateInternal).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> notifyCheckNeedToUpdateSuccess(callback, needToUpdate),
                        e -> notifyCheckNeedToUpdateFailure(callback, e));
        disposables.add(disposable);
    }

    /**
     * Statuses go into a concurrent map as metadata arrives, so guids the server returns no
     * metadata for get no entry; a metadata failure fails the whole call.
     */
    public void checkNeedToUpdateWithGuids(List<String> lookGuids, final CheckNeedToUpdateWithGuidsCallback callback) {
        ModelPathChecker.checkNotNull(lookGuids, "lookGuids can't be null");
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.checkNeedToUpdateWithGuids();

        Logger.info("LookHandler", "[checkNeedToUpdateWithGuids] start, lookGuids.size=" + lookGuids.size());
        final ConcurrentHashMap<String, MakeupItemStatus> result = new ConcurrentHashMap<>();

        Disposable disposable = queryMetadata(lookGuids).subscribeOn(Schedulers.io()).flattenAsObservable(Functions.identity())
                .map(metadata -> putItemStatus(result, metadata)).toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> notifyCheckWithGuidsSuccess(result, callback, list), e -> notifyCheckWithGuidsFailure(callback, e));
        disposables.add(disposable);
    }

    /**
     * The callback fires on the main thread, and only on completion.
     */
    public void clearAll(final ClearCallback callback) {
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.clearAll();

        Logger.info("LookHandler", "[clearAll] start");
        Disposable disposable = fetchServerDigest().observeOn(AndroidSchedulers.mainThread()).doOnComplete(callback::onCleared)
                .subscribe(LookHandler::logClearAllEnded, LookHandler::logClearAllFailure);
        disposables.add(disposable);
    }

    /**
     * Removes files and cache entries for each guid on io; if a removal throws, onComplete is not
     * called and the error is only logged.
     */
    public void deleteLooks(List<String> lookGuids, final DeleteLooksCallback callback) {
        ModelPathChecker.checkNotNull(lookGuids, "lookGuids can't be null");
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.deleteLooks();

        Logger.info("LookHandler", "[deleteLooks] start, lookGuids.size=" + lookGuids.size());
        Disposable disposable = Completable.fromAction(() -> removeLooks(this, lookGuids)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(callback::onComplete)
                .subscribe(LookHandler::logDeleteLooksSuccess, LookHandler::logDeleteLooksFailure);
        disposables.add(disposable);
    }

    /**
     * Downloads one look and returns its cancelable at once; both the subscription and the cancel
     * hook are registered, so releasing the handler stops either side.
     */
    public Cancelable download(final LookInfo lookInfo, final DownloadCallback callback) {
        ModelPathChecker.checkNotNull(lookInfo, "lookInfo can't be null");
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.download();

        Logger.info("LookHandler", "[download] start, lookInfo.getGuid=" + lookInfo.getGuid());
        final TaskCancelable taskCancelable = new TaskCancelable("download");
        //
        // design rule:
        // if a task has not completed when the handler is released, it is canceled immediately
        //
        cancelOnRelease(taskCancelable);

        Disposable disposable = Single.just(lookInfo.getMetadata()).subscribeOn(Schedulers.io())
                .flatMap(metadata -> downloadLook(this, taskCancelable, callback, metadata))
                .map(result -> cacheLookData(this, lookInfo, result))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> notifyDownloadSuccess(callback, result), e -> notifyDownloadFailure(lookInfo, callback, e));
        disposables.add(disposable);
        return taskCancelable;
    }

    /**
     * Guids are handled one at a time by concatMapSingle. Results and failures collect in two
     * concurrent maps that are handed to onComplete, and progress counts one step per guid
     * outcome.
     */
    public Cancelable downloadLooks(List<String> lookGuids, final DownloadLooksCallback callback) {
        ModelPathChecker.checkNotNull(lookGuids, "lookGuids can't be null");
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.downloadLooks();

        Logger.info("LookHandler", "[downloadLooks] start, lookGuids.size=" + lookGuids.size());
        // An empty input returns TaskCancelable.EMPTY and registers nothing.
        if (lookGuids.isEmpty()) {
            Logger.info("LookHandler", "Look GUID list is empty.");
            AppContextHolder.post(() -> notifyEmptyDownloadLooks(callback));
            return TaskCancelable.EMPTY;
        }
        final int total = lookGuids.size();
        final AtomicInteger completed = new AtomicInteger();
        TaskCancelable taskCancelable = new TaskCancelable("downloadLooks");
        //
        // design rule:
        // if a task has not completed when the handler is released, it is canceled immediately
        //
        cancelOnRelease(taskCancelable);

        final Map<String, LookInfo> lookInfoMap = new ConcurrentHashMap<>();
        final ConcurrentHashMap<String, Throwable> failureMap = new ConcurrentHashMap<>();

        Disposable disposable = Observable.defer(() -> prepareDownloadLooks(this, callback, total, lookGuids, lookInfoMap, completed, taskCancelable, failureMap))
                .concatMapSingle(metadata -> downloadLookOfList(this, taskCancelable, failureMap, callback, completed, total, metadata))
                .filter(Optional::isPresent).map(Optional::get)
                .map(metadata -> putLookInfo(this, lookInfoMap, callback, completed, total, failureMap, metadata))
                .subscribeOn(Schedulers.io())
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> notifyDownloadLooksComplete(lookInfoMap, callback, failureMap, list),
                        e -> notifyDownloadLooksFailure(callback, lookInfoMap, failureMap, e));
        disposables.add(disposable);
        return taskCancelable;
    }

    /**
     * Disposing the composite runs every hooked cancel and ends every running chain; anything
     * added to it later is disposed at once.
     */
    void disposeAndClear() {
        disposables.dispose();
        clearCache();
    }

    /**
     * Reads only local data, the cached server list plus database guids, and drops any guid
     * without metadata.
     */
    public void getList(final GetListCallback callback) {
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.getList();

        Logger.info("LookHandler", "[getList] start");
        if (syncTask.get() != null) {
            AppContextHolder.post(() -> notifyGetListSynchronizing(callback));
            return;
        }
        Disposable disposable = Single.fromCallable(LookHandler::collectLookGuids).subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity()).map(LookHandler::findMetadata)
                .filter(Optional::isPresent).map(Optional::get)
                .map(metadata -> createLookInfo(this, metadata)).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> notifyGetListSuccess(callback, list), e -> notifyGetListFailure(callback, e));
        disposables.add(disposable);
    }

    /**
     * Returns only looks that have both a cached effect and metadata, in input order.
     */
    public void getLookInfosWithGuids(List<String> lookGuids, final GetLookInfosWithGuidsCallback callback) {
        ModelPathChecker.checkNotNull(lookGuids, "lookGuids can't be null");
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.getLookInfosWithGuids();

        Logger.info("LookHandler", "[getLookInfosWithGuids] start, lookGuids.size=" + lookGuids.size());

        Disposable disposable = Observable.fromIterable(lookGuids).subscribeOn(Schedulers.io())
                .map(this::queryLocalLookInfo)
                .onErrorReturn(LookHandler::logQueryLookInfoFailure)
                .filter(Optional::isPresent).map(Optional::get).toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> notifyGetLookInfosSuccess(callback, list), e -> notifyGetLookInfosFailure(callback, e));
        disposables.add(disposable);
    }

    /**
     * Starting a sync cancels any earlier one still registered. The new task registers before
     * subscribing, so getList refuses until it finishes. A failed reset is ignored and the list
     * fetch still runs.
     */
    public Cancelable syncServer(final SyncServerCallback callback) {
        ModelPathChecker.checkNotNull(callback, "callback can't be null");

        ApiTracker.Events.syncServer();

        Logger.info("LookHandler", "[syncServer] start");
        final TaskCancelable taskCancelable = new TaskCancelable("syncServer");

        //
        // design rule:
        // if a task has not completed when the handler is released, it is canceled immediately
        //
        cancelOnRelease(taskCancelable);

        // getAndSet swaps the registered task in one atomic step when two syncs start at once.
        Cancelable pre = syncTask.getAndSet(taskCancelable);
        if (pre != null) {
            pre.cancel();
        }

        Disposable disposable = Completable.defer(() -> resetIfNeeded(this, taskCancelable)).subscribeOn(Schedulers.io())
                .onErrorResumeNext(LookHandler::completeIgnoringError)
                .andThen(Single.defer(() -> fetchLookMetadataChecked(this, taskCancelable)))
                .doOnSuccess(list -> releaseSyncTaskOnSuccess(this, taskCancelable, list))
                .doOnError(e -> releaseSyncTaskOnError(this, taskCancelable, e))
                .doOnDispose(() -> releaseSyncTaskOnDispose(this, taskCancelable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> notifySyncServerSuccess(callback, list), e -> notifySyncServerFailure(callback, e));

        disposables.add(disposable);
        return taskCancelable;
    }

    /**
     * Called on the main thread after all look data has been cleared.
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface ClearCallback {
        void onCleared();
    }


    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {
        void onSuccess(boolean needToUpdate);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGuidsCallback {
        /**
         * Keys are the guids for which the server returned metadata.
         */
        void onSuccess(Map<String, MakeupItemStatus> guidToStatusMap);

        void onFailure(Throwable error);
    }


    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {
        void onSuccess(List<LookInfo> lookInfoList);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetLookInfosWithGuidsCallback {
        void onComplete(List<LookInfo> lookInfoList);
    }

    /**
     * progress counts finished guids up to total; onComplete receives the successes and the
     * failures, both keyed by guid.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadLooksCallback {
        void progress(int completed, int total);

        void onComplete(Map<String, LookInfo> lookInfoMap, Map<String, Throwable> failureMap);
    }

    @Keep
    @KeepPublicClassMembers
    public interface DownloadCallback {
        /**
         * Receives the value each downloader progress event carries.
         */
        void progress(double percentage);

        void onSuccess();

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface DeleteLooksCallback {
        void onComplete();
    }


    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {
        void onSuccess();

        void onFailure(Throwable error);
    }


}
