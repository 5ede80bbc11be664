/*
 * Public entry point for the SKU catalogue. Server checks send the digest of the last synced list
 * and treat status 304 as unchanged. syncServer downloads the OK SKUs one at a time and stores the
 * new digest only when all succeed. Local queries read the Sku and SkuItem tables on an io thread
 * and answer on the main thread. Each subscription goes into disposables, which release disposes,
 * so callbacks stop after release.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.ErrorConverter;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.internal.TaskCanceledException;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemInfo;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.AppContextHolder;
import cache.CacheTypes;
import db.Databases;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;
import network.NetworkTask;
import requests.Requests;
import util.Logger;
import util.PreferenceNames;
import util.SharedPreferencesWrapper;

import static check.ModelPathChecker.checkNotNull;

/**
 * The SKU catalogue: whether the server's has changed, bringing it onto the device, and the
 * products and shades stored for each kind of makeup. Every task it starts ends when the SDK is
 * released.
 */
@Keep
@KeepPublicClassMembers
public final class SkuHandler {
    private static final String TAG = "SkuHandler";
    /**
     * Holds the digest under KEY_DIGEST; being static, it is shared by every handler instance.
     */
    private static final SharedPreferencesWrapper statusPreferences = new SharedPreferencesWrapper(PreferenceNames.get("SkuHandlerStatusPreferences"));
    private static final String KEY_DIGEST = "SKU_LIST_MESSAGE_DIGEST";

    /**
     * Running tasks of this handler; release disposes them, and once disposed the composite also
     * disposes anything added later.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    final Configuration.ImageSource imageSource;

    SkuHandler(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    static void clearStatusPreferences() {
        statusPreferences.clear();
    }

    /** Removes every stored SKU and its files, and forgets the last synced list. */
    static Completable clearSkus() {
        // The digest is cleared only after the file removal completes, so a failed removal leaves
        // the old digest in place.
        return DownloadedFiles.removeAll(CacheTypes.Kind.SKU).andThen(Completable.fromAction(SkuHandler::clearStatusPreferences))
                .subscribeOn(Schedulers.io());
    }

    /** A task still running when the handler is released is cancelled then. */
    static void cancelOnRelease(Cancelable cancelable) {
        // With no current handler the task is cancelled right away instead of being left running.
        SkuHandler handler = PerfectLib.getSkuHandler();
        if (handler != null) {
            handler.disposables.add(Disposables.fromAction(cancelable::cancel));
        } else {
            cancelable.cancel();
        }
    }

    void release() {
        disposables.dispose();
    }

    /** Tells whether the server's SKU list differs from the one last synced. */
    public void checkNeedToUpdate(CheckNeedToUpdateCallback callback) {
        checkNotNull(callback, "callback can't be null");
        Logger.info(TAG, "[checkNeedToUpdate] start");
        // An empty digest is sent when nothing has been synced yet, and any status other than 304
        // counts as needing an update.
        disposables.add(new Requests.SkuListRequest(statusPreferences.getString(KEY_DIGEST, "")).execute()
                .map(result -> result.statusCode() != 304)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> {
                    Logger.error(TAG, "[checkNeedToUpdate] failed", e);
                    callback.onFailure(ErrorConverter.convert(e));
                }));
    }

    /**
     * Brings the server's SKU list onto the device: SKUs changed on the server lose their files,
     * and every listed SKU not stored is downloaded, one after another, with progress from 0 to 1.
     */
    @SuppressLint("ApplySharedPref")
    public Cancelable syncServer(SyncServerCallback callback) {
        checkNotNull(callback, "callback can't be null");
        Logger.info(TAG, "[syncServer] start");
        TaskCancelable task = new TaskCancelable("SkuHandler#syncServer");
        SerialDisposable subscription = new SerialDisposable();
        // On release, cancelling the task stops the per-SKU steps at their next check, and the
        // chain is disposed. doFinally removes this action once the chain ends, so finished syncs
        // do not pile up in disposables.
        Disposable releaseTask = Disposables.fromAction(() -> {
            task.cancel();
            subscription.dispose();
        });
        disposables.add(releaseTask);
        subscription.set(new Requests.SkuListRequest(statusPreferences.getString(KEY_DIGEST, "")).execute()
                .observeOn(Schedulers.io())
                .flatMap(result -> {
                    // Not modified: nothing is downloaded and the stored digest stays.
                    if (result.statusCode() == 304) {
                        return Single.just(Boolean.TRUE);
                    }
                    List<SkuMetadata> skus = new ArrayList<>();
                    for (SkuMetadata sku : result.body().getSkus()) {
                        if (sku.getStatus() == SkuMetadata.Status.OK) {
                            skus.add(sku);
                        }
                    }
                    // This must come before the downloads, so that changed SKUs, having lost their
                    // files, are fetched again by the CACHE_FIRST step.
                    ApplyEffectUtility.markOutdatedSkus(skus);
                    AtomicInteger done = new AtomicInteger();
                    // concatMapSingle runs one SKU at a time in list order, and the first failure
                    // ends the whole sync before the digest is saved.
                    return Observable.fromIterable(skus)
                            .concatMapSingle(sku -> Single.defer(() -> {
                                // defer makes the cancel check run when each SKU's turn comes, not
                                // when the chain is built.
                                task.checkCanceled();
                                return ApplyEffectUtility.useSkuByCacheStrategy(sku.getGuid(), DownloadCacheStrategy.CACHE_FIRST, imageSource, task,
                                        NetworkTask.Priority.NORMAL, null);
                            }).subscribeOn(Schedulers.io()))
                            .doOnNext(sku -> {
                                // Progress is the share of SKUs done; for example 3 of 4 gives
                                // 0.75. With no OK SKUs there is no progress call and the sync
                                // still succeeds.
                                double progress = (double) done.incrementAndGet() / skus.size();
                                AppContextHolder.post(() -> callback.progress(progress));
                            })
                            .toList()
                            .map(list -> {
                                // The digest is stored only after every SKU succeeded, so a failed
                                // or cancelled sync still looks out of date to the next check.
                                statusPreferences.edit().putString(KEY_DIGEST, result.body().getDigest()).commit();
                                return Boolean.TRUE;
                            });
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> disposables.delete(releaseTask))
                .subscribe(ok -> callback.onSuccess(), e -> {
                    // A cancelled sync is logged at debug level and calls neither onSuccess nor
                    // onFailure.
                    if (e instanceof TaskCanceledException) {
                        Logger.debug(TAG, "[syncServer] canceled.", e);
                    } else {
                        Logger.error(TAG, "[syncServer] failed", e);
                        callback.onFailure(ErrorConverter.convert(e));
                    }
                }));
        // The caller cancels through the same TaskCancelable that the steps check.
        return task;
    }

    /** The stored products of a kind of makeup, each with its shades. */
    public void getListByEffect(MakeupEffect effect, GetListCallback callback) {
        checkNotNull(effect, "effect can't be null");
        checkNotNull(callback, "callback can't be null");
        disposables.add(Single.fromCallable(() -> {
            SQLiteDatabase db = Databases.getReadable();
            List<ProductInfo> products = new ArrayList<>();
            // The full name is needed because this package's SkuInfo is the public shade type
            // built below.
            for (com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo sku : SkuDao.listByFeatureType(db, featureType(effect))) {
                List<SkuInfo> shades = new ArrayList<>();
                for (SkuItemInfo item : SkuItemDao.listBySkuGuid(db, sku.getGuid())) {
                    // Each shade row becomes a public SkuInfo whose productGuid is the product's
                    // guid.
                    shades.add(new SkuInfo(item.getGuid(), sku.getGuid(), item.getName(), item.getCustomerInfo()));
                }
                products.add(new ProductInfo(sku.getGuid(), sku.getName(), sku.getVendor(), effect, Collections.unmodifiableList(shades)));
            }
            return products;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(ErrorConverter.convert(e))));
    }

    /** Whether products of a kind of makeup are stored. */
    public ListStatus getListStatusByEffect(MakeupEffect effect) {
        // Counts rows of this feature type not marked deleted, on the calling thread.
        long count = android.database.DatabaseUtils.queryNumEntries(Databases.getReadable(), "Sku", "featureType=? AND isDeleted=0",
                new String[]{featureType(effect)});
        return count > 0 ? ListStatus.AVAILABLE : ListStatus.EMPTY;
    }

    /** The stored shades of these guids; guids not stored are left out. */
    public void getSkuInfosWithGuids(List<String> skuGuids, GetSkuInfosWithGuidsCallback callback) {
        checkNotNull(skuGuids, "skuGuids can't be null");
        checkNotNull(callback, "callback can't be null");
        disposables.add(Single.fromCallable(() -> {
            SQLiteDatabase db = Databases.getReadable();
            List<SkuInfo> shades = new ArrayList<>();
            for (String guid : skuGuids) {
                // Only shade rows are searched. The result keeps the input order and repeats a
                // guid that is listed twice.
                com.google.common.base.Optional<SkuItemInfo> item = SkuItemDao.findByGuid(db, guid);
                if (item.isPresent()) {
                    shades.add(new SkuInfo(item.get().getGuid(), item.get().getProductGuid(), item.get().getName(), item.get().getCustomerInfo()));
                }
            }
            return shades;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onComplete, e -> {
                    Logger.error(TAG, "[getSkuInfosWithGuids] failed", e);
                    // Errors are logged and reported as an empty list, since the callback has no
                    // failure method.
                    callback.onComplete(Collections.emptyList());
                }));
    }

    private static String featureType(MakeupEffect effect) {
        // The string form of the beauty mode's feature type is the value matched against the Sku
        // table's featureType.
        return effect.beautyMode.getFeatureType().toString();
    }

    @Keep
    public enum ListStatus {
        EMPTY,
        AVAILABLE
    }

    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {
        void onSuccess(boolean needToUpdate);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {
        void progress(double progress);

        void onSuccess();

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {
        void onSuccess(List<ProductInfo> productInfoList);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetSkuInfosWithGuidsCallback {
        void onComplete(List<SkuInfo> skuInfoList);
    }
}
