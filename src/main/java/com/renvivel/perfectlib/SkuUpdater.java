/*
 * Compares stored SKUs and SKU sets with the server. When the server's lastModified is larger it
 * writes an update record to UpdateRecordStore, which SkuCacheUpdater later applies; nothing is
 * downloaded here.
 */
package com.renvivel.perfectlib;

import com.google.gson.Gson;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuInfo;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import skudata.SkuSetHelper;
import updates.UpdateRecordStore;

/**
 * Background refresh for CACHE_FIRST_THEN_UPDATE: a SKU or SKU set whose server copy is newer is
 * recorded, and PerfectLib puts the new copy in place at the next init.
 */
final class SkuUpdater {
    private SkuUpdater() {}

    static Single<SkuInfo> updateSku(SkuInfo sku, Configuration.ImageSource imageSource, TaskCancelable cancelable) {
        // The stored SKU is passed on unchanged. For example, stored lastModified 100 against 120
        // on the server records an update but still emits the stored SKU.
        return ApplyEffectUtility.queryMetadataSingle(sku.getGuid()).map(metadata -> {
            cancelable.checkCanceled();
            if (metadata.getLastModified() > sku.getLastModified()) {
                // The metadata is saved as JSON so the update step can rebuild the SkuMetadata
                // from the record.
                UpdateRecordStore.insert(new UpdateRecordStore.Record(sku.getGuid(), UpdateRecordStore.Type.SKU, new Gson().toJson(metadata),
                        UpdateRecordStore.State.DOWNLOADED));
            }
            return sku;
        });
    }

    static Completable updateSkuSets(List<SkuSetInfo> skuSets) {
        // Keyed by guid so each set is asked for once and each remote set can be matched to its
        // stored copy; a later duplicate wins.
        Map<String, SkuSetInfo> byGuid = new HashMap<>();
        for (SkuSetInfo s : skuSets) {
            byGuid.put(s.getGuid(), s);
        }
        return SkuSetHelper.querySkuSets(new ArrayList<>(byGuid.keySet()), true).flatMapCompletable(remote -> Completable.fromAction(() -> {
            for (SkuSetResponse.SkuSet set : remote) {
                SkuSetInfo stored = byGuid.get(set.skuSetGuid);
                // A remote set with no stored match, or one that is not newer, leaves no record.
                if (stored != null && set.lastModified > stored.getLastModified()) {
                    UpdateRecordStore.insert(new UpdateRecordStore.Record(set.skuSetGuid, UpdateRecordStore.Type.SKU_SET, "",
                            UpdateRecordStore.State.DOWNLOADED));
                }
            }
        }));
    }
}
