/*
 * Keeps a local SQLite copy of server tag data (groups, tags, and tag-to-guid relations) for the
 * SKU and LOOK types, and answers list queries from it through callbacks. listGroups, listTags and
 * listGuids read on the io scheduler and, for non-LOOK types with product mapping enabled, replace
 * guids with the shade ids of matching product mapping records. syncServer requests each type with
 * its stored message digest, downloads tag images when images come from files, and replaces that
 * type's rows in one transaction. It then deletes image files no longer referenced and stores the
 * new digest. One shared sync session and one clear-all Completable live in atomic references, and
 * each operation refuses to start while the other is stored.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.internal.ErrorConverter;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TagSyncResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TaggingTypes;

import analytics.Analytics;
import app.AppContextHolder;
import check.ModelPathChecker;
import utility.FileUtils;
import util.Logger;
import common.PreferenceProvider;
import common.ProgressTracker;
import util.SharedPreferencesWrapper;
import db.Databases;
import dbutil.CursorUtils;
import dispatch.DispatchMode;
import download.FileDownloader;
import download.DownloadImage;
import download.DownloadImageDao;
import makeup.MakeupCategory;
import network.DownloadTask;
import network.HttpResultHolder;
import data.local.ProductMappingDatabase;
import request.TaggingRequests;
import sku.SkuManager;
import storage.ImagePaths;
import tagdb.TagGroupDao;
import tagdb.TagGroupInfo;
import tagdb.TagGroupInfoDao;
import tagdb.TagRecord;
import tagdb.TagRelation;
import tagdb.TagRelationDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import com.google.common.base.Optional;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Completable;

@Keep
@KeepPublicClassMembers
public final class TagHandler {
    private static final String TAG = "TagHandler";
    /**
     * Holds the sync session while a sync is running. getSyncSession installs it by
     * compare-and-set, and the session's own lambda sets it back to null; clearAll reads it to
     * refuse running during a sync.
     */
    final AtomicReference<SyncSession> syncSession = new AtomicReference<>();
    /**
     * Holds the pending clear-all Completable. getClearAllObservable installs it by
     * compare-and-set, and its own lambda resets it to null; startSync reads it to refuse syncing
     * during a clear.
     */
    final AtomicReference<Completable> clearAllObservable = new AtomicReference<>();

    @Keep
    @KeepPublicClassMembers
    public interface ListGroupsCallback {
        void onSuccess(List<TagGroup> list);

        void onFailure(Throwable e);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ListTagsCallback {
        void onSuccess(List<Tag> list);

        void onFailure(Throwable e);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ListGuidsCallback {
        void onSuccess(List<String> list);

        void onFailure(Throwable e);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback extends ProgressTracker.ProgressCallback {
        void onSuccess();

        void onFailure(Throwable e);

        void progress(double progress);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ClearAllCallback {
        void onSuccess();

        void onFailure(Throwable e);
    }

    /**
     * Persists the last server message digest per sync type, so a later request can be answered
     * with 304 when nothing changed.
     */
    static final class MessageDigestStore {
        private static final SharedPreferencesWrapper preferences = new SharedPreferencesWrapper(PreferenceProvider.get("TagHandlerPreferences"));
        private static final String LOOK_MESSAGE_DIGEST = "LOOK_MESSAGE_DIGEST";
        private static final String SKU_MESSAGE_DIGEST = "SKU_MESSAGE_DIGEST";

        /**
         * Any type other than SKU maps to the LOOK key, so only two digests exist. Returns an
         * empty string when none is stored.
         */
        static String getMessageDigest(SyncType syncType) {
            ModelPathChecker.checkNotNull(syncType);
            return preferences.getString((SyncType.SKU == syncType ? SKU_MESSAGE_DIGEST : LOOK_MESSAGE_DIGEST), "");
        }

        /**
         * Removes every entry in this preferences file, which clears both digests at once.
         */
        static void clearMessageDigest() {
            preferences.removeAll();
        }

        /**
         * Writes through commit rather than apply, as the lint suppression acknowledges, so the
         * value is written before syncFromResponse reports progress 1.0.
         */
        @SuppressLint("ApplySharedPref")
        static void setMessageDigest(SyncType syncType, String messageDigest) {
            ModelPathChecker.checkNotNull(syncType);
            preferences.edit().putString((SyncType.SKU == syncType ? SKU_MESSAGE_DIGEST : LOOK_MESSAGE_DIGEST), messageDigest)
                    .commit();
        }
    }

    /**
     * Bundles everything one sync run shares: the cancel tracker that collects disposables, the
     * progress dispatcher callbacks register with, and the sync Completable that every concurrent
     * syncServer caller subscribes to.
     */
    static class SyncSession {
        final TaskCancelable taskTracer;
        final Completable syncObservable;
        final ProgressTracker progressHolder;
        final Disposable subscription;

        SyncSession(TaskCancelable taskTracer, ProgressTracker progressHolder, Completable syncObservable) {
            this.taskTracer = taskTracer;
            this.syncObservable = syncObservable;
            this.progressHolder = progressHolder;
            // The subscription is built around taskTracer's cancel, so disposing it from
            // PerfectLib.session cancels the whole sync.
            this.subscription = Disposables.b(taskTracer::cancel);
        }
    }

    /**
     * groupAliases are the type keys whose rows a sync of this kind deletes and reloads: SKU uses
     * the feature type names from SkuManager, LOOK uses only "look". dbType marks the
     * DownloadImage rows that belong to the kind.
     */
    enum SyncType {
        SKU(TaggingTypes.TaggingKind.SKU, SkuManager.getFeatureTypeNames(), DownloadImageDao.DownloadType.TAG_SKU),
        LOOK(TaggingTypes.TaggingKind.LOOK, Collections.singletonList("look"), DownloadImageDao.DownloadType.TAG_LOOK);
        final TaggingTypes.TaggingKind networkType;
        final List<String> groupAliases;
        final DownloadImageDao.DownloadType dbType;

        SyncType(TaggingTypes.TaggingKind networkType, List<String> groupAliases, DownloadImageDao.DownloadType dbType) {
            this.networkType = networkType;
            this.groupAliases = groupAliases;
            this.dbType = dbType;
        }

    }

    /**
     * The Holder class is initialised only on the first call, which creates the single instance
     * lazily and thread-safely under Java class-initialisation rules.
     */
    public static TagHandler getInstance() {
        return Holder.instance;
    }

    public void listGroups(final TagType tagType, final ListGroupsCallback listGroupsCallback) {
        ModelPathChecker.checkNotNull(tagType, "tagType can't be null");
        ModelPathChecker.checkNotNull(listGroupsCallback, "callback can't be null");
        Analytics.Events.onListGroups();
        Logger.info(TAG, "[listGroups] start");
        // The setting is read once at call time, so a change made while the query runs does not
        // affect this listing.
        final boolean containNetwork = ProductMappingSettings.isEnabled();
        // Reads all group infos for the type on the io scheduler, then keeps only groups that can
        // show content. A group with no qualifying tag is left out of the list.
        final Disposable subscription = Single.fromCallable(() -> TagGroupInfoDao.instance.queryByType(Databases.getReadable(), tagType.typeKey))
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .T((TagGroupInfo groupInfo) -> {
                    // a group is kept as soon as one of its tags has usable relations
                    SQLiteDatabase database = Databases.getReadable();
                    String groupId = Long.toString(groupInfo.getId());
                    for (TagRecord record : TagGroupDao.instance.queryByGroup(database, tagType.typeKey, groupId)) {
                        List<TagRelation> relations = queryGroupEntries(tagType, Long.toString(record.getId()));
                        // A tag qualifies when it has relations and, if product mapping applies,
                        // at least one of its guids resolves to a non-empty shade id. For example,
                        // three relations whose guids match no mapping record leave the group out.
                        if (!relations.isEmpty() && (!needsProductMapping(tagType, containNetwork)
                                || !((List) Observable.fromIterable(relations).t0(TagRelation::getGuid).u0().J(TagHandler::resolveImagePaths).z()).isEmpty())) {
                            return true;
                        }
                    }
                    return false;
                })
                .t0((TagGroupInfo groupInfo) -> TagGroup.builder()
                        .id(Long.toString(groupInfo.getId()))
                        .name(groupInfo.getName())
                        .extra(groupInfo.getExtra())
                        .build())
                .u0()
                .h(AndroidSchedulers.mainThread())
                .r(tagGroups -> {
                    Logger.info(TAG, "[listGroups] succeeded");
                    listGroupsCallback.onSuccess(tagGroups);
                }, e -> {
                    Logger.info(TAG, "[listGroups] failed");
                    listGroupsCallback.onFailure(e);
                });

        PerfectLib.session.add(subscription);
    }

    /**
     * Same qualifying rule as listGroups, but applied per tag inside one group. Each returned Tag
     * carries the image source configured when the call was made.
     */
    public void listTags(final TagType tagType, final String groupId, final ListTagsCallback listTagsCallback) {
        ModelPathChecker.checkNotNull(tagType, "tagType can't be null");
        ModelPathChecker.checkNotNull(groupId, "groupId can't be null");
        ModelPathChecker.checkNotNull(listTagsCallback, "callback can't be null");
        Analytics.Events.onListTags();
        Logger.info(TAG, "[listTags] start");
        final boolean containNetwork = ProductMappingSettings.isEnabled();
        // Captured before the query so every Tag built in this call reports the same image source.
        final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
        final Disposable subscription = Single.fromCallable(() -> TagGroupDao.instance.queryByGroup(Databases.getReadable(), tagType.typeKey, groupId))
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .T((TagRecord record) -> {
                    List<TagRelation> relations = queryGroupEntries(tagType, Long.toString(record.getId()));
                    if (needsProductMapping(tagType, containNetwork)) {
                        return !((List) Observable.fromIterable(relations).t0(TagRelation::getGuid).u0().J(TagHandler::resolveImagePaths).z()).isEmpty();
                    }
                    return !relations.isEmpty();
                })
                .t0((TagRecord record) -> Tag.builder()
                        .id(Long.toString(record.getId()))
                        .name(record.getName())
                        .imageUrl(record.getImageUrl())
                        .imageSource(imageSource)
                        .build())
                .u0()
                .h(AndroidSchedulers.mainThread())
                .r(tags -> {
                    Logger.info(TAG, "[listTags] succeeded");
                    listTagsCallback.onSuccess(tags);
                }, e -> {
                    Logger.info(TAG, "[listTags] failed");
                    listTagsCallback.onFailure(e);
                });

        PerfectLib.session.add(subscription);
    }

    /**
     * Returns the guids related to one tag in stored order, or their shade ids when product
     * mapping applies. An unknown tagId yields an empty list rather than a failure.
     */
    public void listGuids(final TagType tagType, final String tagId, final ListGuidsCallback listGuidsCallback) {
        ModelPathChecker.checkNotNull(tagType, "tagType can't be null");
        ModelPathChecker.checkNotNull(tagId, "tagId can't be null");
        ModelPathChecker.checkNotNull(listGuidsCallback, "callback can't be null");
        Analytics.Events.onListGuids();
        Logger.info(TAG, "[listGuids] start");
        final boolean containNetwork = ProductMappingSettings.isEnabled();
        final Disposable subscription = Single.fromCallable(() -> queryGroupEntries(tagType, tagId))
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .t0(TagRelation::getGuid)
                .u0()
                .J(guids -> needsProductMapping(tagType, containNetwork) ? resolveImagePaths(guids) : guids)
                .h(AndroidSchedulers.mainThread())
                .r(guids -> {
                    Logger.info(TAG, "[listGuids] succeeded");
                    listGuidsCallback.onSuccess(guids);
                }, e -> {
                    Logger.info(TAG, "[listGuids] failed");
                    listGuidsCallback.onFailure(e);
                });

        PerfectLib.session.add(subscription);
    }

    private TagHandler() {
    }

    /**
     * Joins the running sync if one exists, otherwise starts one. The returned TaskCancelable
     * cancels the shared sync for every caller, not just this one.
     */
    public Cancelable syncServer(SyncServerCallback callback) {
        ModelPathChecker.checkNotNull(callback, "callback can't be null");
        Analytics.Events.onSyncServer();
        Logger.info(TAG, "[syncServer] start");
        final SyncSession syncSession;
        try {
            // startSync throws when clearAll is in progress. The error is posted to the callback,
            // and an empty cancelable is returned instead of propagating.
            syncSession = startSync(callback);
        } catch (Throwable error) {
            AppContextHolder.post(() -> callback.onFailure(error));
            return TaskCancelable.EMPTY;
        }

        final Disposable subscription = syncSession.syncObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Logger.info(TAG, "[syncServer] succeeded");
                    callback.onSuccess();
                }, e -> {
                    // Cancellation is only logged and is not reported to the callback. Other
                    // errors pass through ErrorConverter before reaching onFailure.
                    if (e instanceof CanceledException) {
                        Logger.warn(TAG, "[syncServer] canceled.", e);
                    } else {
                        Logger.error(TAG, "[syncServer] failed.", e);
                        callback.onFailure(ErrorConverter.convert(e));
                    }
                });

        // Adding the subscription to the tracker lets a cancel also dispose this caller's
        // observer.
        syncSession.taskTracer.add(subscription);
        return syncSession.taskTracer;
    }

    /**
     * Fails immediately on the calling thread while a sync session is stored. Otherwise it
     * subscribes to the shared clear Completable, so concurrent clearAll calls run
     * clearUnusedImages only once.
     */
    public void clearAll(ClearAllCallback callback) {
        ModelPathChecker.checkNotNull(callback, "callback can't be null");
        if (syncSession.get() != null) {
            callback.onFailure(new IllegalStateException("syncServer() is running"));
            return;
        }
        Analytics.Events.onClearAll();
        Logger.info(TAG, "[clearAll] start");
        getClearAllObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .a(new jl.e_2(e -> {
                    Logger.error(TAG, "[clearAll] failed", e);
                    callback.onFailure(e);
                }, () -> {
                    Logger.info(TAG, "[clearAll] succeeded");
                    callback.onSuccess();
                }));
    }

    /**
     * The candidate Completable is built before checking. If another caller already stored one,
     * the candidate is discarded and the stored one is returned. Its lambda resets the reference
     * to null so a later clearAll builds a fresh one.
     */
    private Completable getClearAllObservable() {
        final Completable newClearAllObservable = Completable.fromAction(TagHandler::clearUnusedImages)
                .subscribeOn(Schedulers.io())
                .C(() -> clearAllObservable.set(null))
                .u();
        // The loop retries only when compareAndSet loses a race; each pass either returns the
        // stored value or installs the candidate.
        while (true) {
            Completable clearAllObservable = this.clearAllObservable.get();
            if (clearAllObservable != null) {
                return clearAllObservable;
            }
            if (this.clearAllObservable.compareAndSet(null, newClearAllObservable)) {
                return newClearAllObservable;
            }
        }
    }

    /**
     * Syncs one type and reports 0 to 1 through context. The returned Completable does no work
     * until subscribed, because the progress reset and the digest read sit inside Single.defer.
     */
    static Completable syncServerByType(
            final SyncType syncType,
            final TaskCancelable taskCancelable,
            final HttpResultHolder context) {
        ModelPathChecker.checkNotNull(syncType);
        ModelPathChecker.checkNotNull(taskCancelable);
        ModelPathChecker.checkNotNull(context);
        Logger.info(TAG, "[syncServerByType] start. type=" + syncType);
        // Decided once per call: in FILE mode images are downloaded or reused from disk; otherwise
        // only URLs are recorded.
        final boolean fileImage = (PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE);
        return Single.defer(() -> {
                    AppContextHolder.post(() -> context.setProgress(0.0));
                    String messageDigest = MessageDigestStore.getMessageDigest(syncType);
                    return new TaggingRequests.SyncRequest(syncType.networkType, messageDigest).execute();
                })
                .G(response -> {
                    // 304: the server data matches the stored message digest
                    if (response.getCode() == 304) {
                        Logger.info(TAG, "[syncServer] type=" + syncType + " up-to-date");
                        AppContextHolder.post(() -> context.setProgress(1.0));
                        return Completable.complete();
                    }
                    // Checked after the network call, so a cancel during the request stops before
                    // any conversion or download starts.
                    taskCancelable.throwIfCanceled();
                    AppContextHolder.post(() -> context.setProgress(0.1));
                    // The body is required for a non-304 response; checkNotNull rejects a missing
                    // body before conversion.
                    return syncFromResponse(syncType, taskCancelable, context, fileImage,
                            (TagSyncResponse) ModelPathChecker.checkNotNull(response.getBody()));
                })
                .x(() -> Logger.info(TAG, "[syncServerByType] end. type=" + syncType))
                .i(e -> Logger.warn(TAG, "[syncServerByType] failed. type=" + syncType, e));
    }

    /**
     * Progress runs 0.2 after conversion, up to 0.79 while images resolve, 0.8 before the database
     * step, 0.9 after it, and 1.0 once the digest is stored. Failure anywhere before that leaves
     * the old digest, so the next sync refetches the data.
     */
    static Completable syncFromResponse(SyncType syncType, TaskCancelable taskCancelable, HttpResultHolder context,
                                   boolean fileImage, TagSyncResponse response) {
        TagSyncResponse.Result result = response.getResult();
        // Synchronized lists keep the collected rows intact if other threads add to them.
        List<TagGroupInfo> groupInfos = Collections.synchronizedList(new ArrayList<>());
        List<TagRecord> tagRecords = Collections.synchronizedList(new ArrayList<>());
        List<TagRelation> tagRelations = Collections.synchronizedList(new ArrayList<>());
        convertResponseToDbInfos(taskCancelable, result, groupInfos, tagRecords, tagRelations);
        AppContextHolder.post(() -> context.setProgress(0.2));
        return Observable.U(downloadImages(syncType, taskCancelable, context, fileImage, tagRecords))
                .u0()
                .m(builders -> {
                    AppContextHolder.post(() -> context.setProgress(0.8));
                    Collection<String> unusedImagePaths = new ArrayList<>();
                    Logger.info(TAG, "[insertToDb] start");
                    SQLiteDatabase database = Databases.getWritable();
                    CursorUtils.runInTransaction(database, () -> {
                        Logger.info(TAG, "[insertToDb] enter transaction");
                        // Must run before the TagGroupDao delete below, because it reads the old
                        // tag ids of these aliases to find images whose tags disappeared. It also
                        // inserts the new image rows.
                        unusedImagePaths.addAll(collectImagesToDelete(database, syncType, tagRecords, builders));
                        TagGroupInfoDao groupInfoDao = TagGroupInfoDao.instance;
                        // Each table is cleared for all aliases of this type and then refilled, so
                        // rows belonging to the other sync type are left untouched.
                        groupInfoDao.deleteByTypes(database, syncType.groupAliases);
                        groupInfoDao.insertAll(database, groupInfos);
                        TagGroupDao tagGroupDao = TagGroupDao.instance;
                        tagGroupDao.deleteByTypes(database, syncType.groupAliases);
                        tagGroupDao.insertAll(database, tagRecords);
                        TagRelationDao relationDao = TagRelationDao.instance;
                        relationDao.deleteByTypes(database, syncType.groupAliases);
                        relationDao.insertAll(database, tagRelations);
                        Logger.info(TAG, "[insertToDb] exit transaction");
                    });
                    Logger.info(TAG, "[insertToDb] end");
                    AppContextHolder.post(() -> context.setProgress(0.9));
                    Logger.info(TAG, "[deleteUnusedImages] start");
                    // Files are deleted only after the transaction block returns, so a database
                    // failure does not leave rows pointing at removed files.
                    for (String path : unusedImagePaths) {
                        if (!TextUtils.isEmpty(path)) {
                            FileUtils.delete(new File(path));
                        }
                    }
                    Logger.info(TAG, "[deleteUnusedImages] end");
                    Logger.info(TAG, "[updateMessageDigest] start");
                    // Stored last, so the new digest is recorded only after rows and files are
                    // updated.
                    MessageDigestStore.setMessageDigest(syncType, response.getMessageDigest());
                    Logger.info(TAG, "[updateMessageDigest] end");
                    AppContextHolder.post(() -> context.setProgress(1.0));
                })
                .B();
    }

    /**
     * Flattens the response into rows: one TagGroupInfo per group, one TagRecord per item linked
     * to its group id, and one TagRelation per item guid. The same item id can appear in several
     * groups, which is why downloadImages de-duplicates records.
     */
    private static void convertResponseToDbInfos(TaskCancelable taskCancelable,
                                                 TagSyncResponse.Result result,
                                                 Collection<TagGroupInfo> groupInfos,
                                                 Collection<TagRecord> tagRecords,
                                                 Collection<TagRelation> tagRelations) {
        Logger.info(TAG, "[convertResponseToDbInfos] start");
        TagSyncResponse.Result.GuidMapping guidMapping = result.getGuidMapping();
        for (TagSyncResponse.Result.TypeEntry entry : result.getEntries()) {
            String type = entry.getType();
            List<String> includedGuids = entry.getIncludedGuids();
            for (TagSyncResponse.Result.TypeEntry.Group group : entry.getGroups()) {
                groupInfos.add(TagGroupInfo.builder()
                        .type(type)
                        .id(group.getId())
                        .name(group.getName())
                        .extra(group.getExtra())
                        .build());
                for (TagSyncResponse.Result.TypeEntry.Group.Item item : group.getItems()) {
                    tagRecords.add(TagRecord.builder()
                            .type(type)
                            .id(item.getId())
                            .name(item.getName())
                            .imageUrl(item.getImageUrl())
                            .groupId(group.getId())
                            .build());
                    for (String guid : item.getGuids()) {
                        tagRelations.add(TagRelation.builder()
                                .type(type)
                                .mappedId((String) guidMapping.lookup(guid).a(""))
                                .tagId(item.getId())
                                .included(includedGuids.contains(guid))
                                .guid(guid)
                                .build());
                    }
                }
            }
            // Cancellation is checked once per type entry, so a cancel takes effect after the
            // current entry has been fully converted.
            taskCancelable.throwIfCanceled();
        }
        Logger.info(TAG, "[convertResponseToDbInfos] end");
    }

    /**
     * LOOK never uses product mapping; every other type uses it only when the setting is enabled.
     */
    static boolean needsProductMapping(TagType tagType, boolean productMappingEnabled) {
        return tagType != TagType.LOOK && productMappingEnabled;
    }

    /**
     * Requests exactly one file at LOW priority and returns the first downloaded File, tied to the
     * sync's TaskCancelable.
     */
    private static Single<File> downloadFile(final String featureImagePath, final TaskCancelable taskCancelable) {
        return Single.fromCallable(() -> (File) com.google.common.util.concurrent.g_2.a(
                        FileDownloader.download(
                                        Collections.singletonList(new FileDownloader.Request(featureImagePath)),
                                        DownloadTask.Priority.LOW,
                                        taskCancelable)
                                .t0(files -> (File) files.get(0))
                                .g0()))
                .t(PerformanceTraceThreadUtil.scheduler);
    }

    /**
     * Always builds a candidate session, but returns the already stored one if present, so
     * parallel callers share one run. A candidate that loses the race is dropped unused.
     */
    private SyncSession getSyncSession() {
        final TaskCancelable taskTracer = new TaskCancelable("TagHandler#syncServer");
        final ProgressTracker progressHolder = new ProgressTracker();
        final Completable syncObservable = Completable
                .defer(() -> {
                    // SKU sync reports the first half of the overall progress, LOOK sync the second half
                    HttpResultHolder skuProgress = progress -> progressHolder.dispatch(SyncServerCallback.class,
                            callback -> callback.progress(progress * 0.49), DispatchMode.ANY);
                    HttpResultHolder lookProgress = progress -> progressHolder.dispatch(SyncServerCallback.class,
                            callback -> callback.progress(progress * 0.5 + 0.5), DispatchMode.ANY);
                    return Completable.p(syncServerByType(SyncType.SKU, taskTracer, skuProgress),
                            syncServerByType(SyncType.LOOK, taskTracer, lookProgress));
                })
                .subscribeOn(Schedulers.io())
                .C(() -> syncSession.set(null))
                .u();
        SyncSession current;
        while (true) {
            current = syncSession.get();
            if (current != null) {
                break;
            }
            current = new SyncSession(taskTracer, progressHolder, syncObservable);
            if (syncSession.compareAndSet(null, current)) {
                break;
            }
        }
        return current;
    }

    /**
     * Throws while a clear is stored. Otherwise it registers the callback for progress and ties
     * its unregistration to the tracker, so a cancel stops progress delivery. It then puts the
     * session's cancel subscription into PerfectLib.session.
     */
    private SyncSession startSync(SyncServerCallback callback) {
        if (clearAllObservable.get() != null) {
            throw new IllegalStateException("clearAll() is running");
        }
        SyncSession syncSession = getSyncSession();
        syncSession.progressHolder.register(SyncServerCallback.class, callback);
        syncSession.taskTracer.add(Disposables.b(() -> syncSession.progressHolder.unregister(SyncServerCallback.class)));
        PerfectLib.session.add(syncSession.subscription);
        return syncSession;
    }

    /**
     * Compares the type key with the EYE_BROW category name; the result is passed to the relation
     * query as its last argument.
     */
    private static boolean isEyeBrowType(TagType tagType) {
        return MakeupCategory.EYE_BROW.toString().equals(tagType.typeKey);
    }

    /**
     * Reads the relations for one tag id scoped by the tag type's key and sub key.
     */
    static List<TagRelation> queryGroupEntries(TagType tagType, String tagId) {
        return TagRelationDao.instance.queryByTag(Databases.getReadable(),
                tagType.typeKey,
                tagType.subTypeKey,
                tagId,
                isEyeBrowType(tagType));
    }

    /**
     * Returns file paths of images that belonged to tags missing from the new records and whose
     * URL no stored image row still uses. The new rows are inserted first, so a URL reused by a
     * new tag keeps its file. For example, tag 5 removed with URL U while new tag 9 uses U yields
     * no path.
     */
    static List<String> collectImagesToDelete(SQLiteDatabase db,
                                              SyncType syncType,
                                              Iterable<TagRecord> tagRecords,
                                              Iterable<DownloadImage.Builder> downloadImageBuilders) {
        final ImmutableSet newTagIds = nk.s0_2.a(tagRecords, record -> ModelPathChecker.checkNotNull(record).getId()).s();
        Set<Long> tagIds = new HashSet<>();
        for (String alias : syncType.groupAliases) {
            tagIds.addAll(TagGroupDao.instance.queryIdsByType(Databases.getReadable(), alias));
        }
        // The ids stored for this type's aliases that are absent from the incoming records,
        // meaning tags this sync removes.
        Set<Long> removedTagIds = Sets.filter(tagIds, tagId -> !newTagIds.contains(tagId));

        final Collection<DownloadImage> oldImages = new ArrayList<DownloadImage>();
        // Each removed tag's image rows are read, collected and then deleted, so the URL check
        // below sees only rows that remain.
        for (Long tagId : removedTagIds) {
            final String tagValue = Long.toString(tagId);
            final List<DownloadImage> images = DownloadImageDao.instance.queryByTagId(db, tagValue);
            DownloadImageDao.instance.deleteByTagId(db, tagValue);
            oldImages.addAll(images);
        }

        for (DownloadImage.Builder downloadImageBuilder : downloadImageBuilders) {
            DownloadImageDao.instance.insert(db, downloadImageBuilder.build());
        }

        // only files no longer referenced by any stored image can be removed
        final List<String> result = new ArrayList<>();
        for (DownloadImage image : oldImages) {
            if (DownloadImageDao.instance.queryByUrl(db, image.getUrl()).isEmpty()) {
                result.add(image.getFilePath());
            }
        }

        return result;
    }

    /**
     * Takes SKU item guids and returns the non-empty shade ids of their product mapping records.
     * Guids without a record, or whose shade id is empty, are dropped, so the result can be
     * shorter than the input.
     */
    static List<String> resolveImagePaths(List<String> imagePaths) {
        final ImmutableList.Builder skuIds = ImmutableList.builder();
        for (ProductMappingDatabase.ProductMappingRecord productMappingRecord : ProductMappingDatabase.getInstance().findBySkuItemGuids(imagePaths)) {
            final String shadeId = productMappingRecord.getShadeId();
            if (!TextUtils.isEmpty(shadeId)) {
                skuIds.add(shadeId);
            }
        }
        return skuIds.build();
    }

    /**
     * Builds one Observable per distinct tag with an image URL, each yielding a DownloadImage
     * builder. Every tag, with or without an image, advances progress once: progress equals count
     * times 0.59 divided by total, plus 0.2. For example, with 4 tags the second finished gives
     * 0.495.
     */
    private static List<Observable<DownloadImage.Builder>> downloadImages(SyncType syncType, TaskCancelable taskCancelable, HttpResultHolder context, boolean fileImage, Iterable<TagRecord> records) {
        Logger.info(TAG, "[downloadImages] start");

        final Map<Long, TagRecord> distinctRecords = new HashMap<>();
        for (TagRecord record : records) {
            // multiple TagRecord may have same tag id
            distinctRecords.put(record.getId(), record);
        }
        final Collection<TagRecord> tagRecords = distinctRecords.values();

        // The loop body never runs when the count is zero, so the progress division never uses a
        // zero total.
        final int totalCount = tagRecords.size();
        final AtomicInteger steadyCount = new AtomicInteger();
        final Map<String, DownloadImage> featureImagePathCache = new HashMap<>();
        final List<Observable<DownloadImage.Builder>> downloadObservables = new ArrayList<>();
        for (final TagRecord tagRecord : tagRecords) {
            final String featureImageUrl = tagRecord.getImageUrl();

            if (TextUtils.isEmpty(featureImageUrl)) {
                // A tag without an image still counts toward progress, so the total can reach 0.79
                // even when some tags have no image.
                AppContextHolder.post(() -> context.setProgress(steadyCount.incrementAndGet() * 0.59 / totalCount + 0.2));
                continue;
            }

            Single<DownloadImage.Builder> downloader;
            final DownloadImage.Builder baseBuilder = new DownloadImage.Builder()
                    .url(featureImageUrl)
                    .tagId(Long.toString(tagRecord.getId()))
                    .downloadType(syncType.dbType);

            if (fileImage) {
                final Optional<DownloadImage> featureImageOptional;
                // cache feature image path to avoid duplicated query during a sync
                if (featureImagePathCache.containsKey(featureImageUrl)) {
                    featureImageOptional = Optional.of(ModelPathChecker.checkNotNull(featureImagePathCache.get(featureImageUrl)));
                } else {
                    // An image already stored for this URL, possibly from another tag or an
                    // earlier sync, is reused instead of being downloaded again.
                    final List<DownloadImage> featureImages = DownloadImageDao.instance.queryByUrl(Databases.getReadable(), featureImageUrl);
                    if (!featureImages.isEmpty()) {
                        final DownloadImage featureImage = featureImages.get(0);
                        featureImageOptional = Optional.of(featureImage);
                        featureImagePathCache.put(featureImageUrl, featureImage);
                    } else {
                        featureImageOptional = Optional.absent();
                    }
                }

                if (featureImageOptional.isPresent()) {
                    final DownloadImage image = featureImageOptional.get();
                    downloader = Single
                            .w(baseBuilder.filePath(image.getFilePath()).fileSize(image.getFileSize()));

                } else {
                    // The download request is made with the path ImagePaths derives from the URL.
                    // The resulting absolute path and length go into the builder.
                    final String relativePath = ImagePaths.forUrl(featureImageUrl);

                    downloader = downloadFile(relativePath, taskCancelable)
                            .map(file -> baseBuilder.filePath(file.getAbsolutePath()).fileSize(file.length()))
                            .doOnSuccess(builder -> Logger.info(TAG, "[downloadImage] Download success tagId=" + tagRecord.getId() + ", url=" + relativePath))
                            .doOnError(e -> Logger.error(TAG, "[downloadImage] Download failed tagId=" + tagRecord.getId() + ", url=" + relativePath, e));
                }
            } else {
                // In non-FILE mode the builder holds only the URL, tag id and type, and no file
                // path or size.
                downloader = Single.just(baseBuilder);
            }

            downloadObservables.add(downloader
                    .doOnSuccess(builder -> AppContextHolder.post(() -> context.setProgress(steadyCount.incrementAndGet() * 0.59 / totalCount + 0.2)))
                    .toObservable());
        }

        Logger.info(TAG, "[downloadImages] end");

        return downloadObservables;
    }

    /**
     * Runs on the io scheduler when clearAll is subscribed. It removes all tag tables and the SKU
     * and LOOK image rows in one transaction while collecting their file paths. The set merges
     * paths shared by both types, so each file is deleted once.
     */
    static void clearUnusedImages() {
        final SQLiteDatabase db = Databases.getWritable();
        final Set<String> fileImagePaths = new HashSet<>();
        CursorUtils.runInTransaction(db, () -> {
            TagGroupInfoDao.instance.deleteAll(Databases.getReadable());
            TagGroupDao.instance.deleteAll(Databases.getReadable());
            TagRelationDao.instance.deleteAll(Databases.getReadable());
            DownloadImageDao downloadImageDao = DownloadImageDao.instance;
            DownloadImageDao.DownloadType skuType = DownloadImageDao.DownloadType.TAG_SKU;
            fileImagePaths.addAll(downloadImageDao.queryFilePathsByType(db, skuType));
            DownloadImageDao.DownloadType lookType = DownloadImageDao.DownloadType.TAG_LOOK;
            fileImagePaths.addAll(downloadImageDao.queryFilePathsByType(db, lookType));
            downloadImageDao.deleteByType(db, skuType);
            downloadImageDao.deleteByType(db, lookType);
        });

        // Clearing both digests means the next sync request is not made with the digest of the
        // data just deleted.
        MessageDigestStore.clearMessageDigest();

        // Files are deleted after the transaction block, so a failed transaction leaves both rows
        // and files in place.
        for (String fileImagePath : fileImagePaths) {
            if (!TextUtils.isEmpty(fileImagePath)) {
                FileUtils.delete(new File(fileImagePath));
            }
        }
    }

    private static final class Holder {
        static final TagHandler instance = new TagHandler();
    }
}
