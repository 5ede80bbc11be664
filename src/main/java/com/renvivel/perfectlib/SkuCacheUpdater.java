/*
 * Puts pending SKU and SKU set update records into effect. Each call blocks its thread until the
 * download ends. It then deletes the record whether the download worked or not, so each record is
 * tried once and a failure is only logged.
 */
package com.renvivel.perfectlib;

import com.google.gson.Gson;
import com.renvivel.perfectlib.internal.TaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuMetadata;

import java.util.Collections;

import network.NetworkTask;
import updates.UpdateRecordStore;
import util.Logger;

/** Puts in place, at init, the SKUs and SKU sets that SkuUpdater found newer on the server. */
final class SkuCacheUpdater {
    private SkuCacheUpdater() {}

    static void updateSku(UpdateRecordStore.Record row, Configuration.ImageSource imageSource) {
        try {
            // The record's metadataJson is parsed back into SkuMetadata to learn which SKU's files
            // to drop and download again.
            SkuMetadata metadata = new Gson().fromJson(row.metadataJson, SkuMetadata.class);
            ApplyEffectUtility.deleteDownloadedFiles(metadata.getGuid(), true);
            // blockingGet waits for the download on the calling thread, and any error it throws
            // lands in the catch below.
            ApplyEffectUtility.downloadSku(metadata.getGuid(), TaskCancelable.EMPTY, NetworkTask.Priority.NORMAL, imageSource, null).blockingGet();
        } catch (Throwable t) {
            Logger.error("SkuCacheUpdater", "[updateSku] failed. row=" + row, t);
        } finally {
            UpdateRecordStore.delete(row.guid);
        }
    }

    static void updateSkuSet(UpdateRecordStore.Record row) {
        try {
            // A one-guid list with UPDATE_FIRST re-fetches just this set, and blockingGet waits
            // for it here.
            ApplyEffectUtility.downloadSkuSets(Collections.singletonList(row.guid), DownloadCacheStrategy.UPDATE_FIRST,
                    PerfectLib.configuration.imageSource, TaskCancelable.EMPTY, NetworkTask.Priority.NORMAL, true).blockingGet();
        } catch (Throwable t) {
            Logger.error("SkuCacheUpdater", "[updateSkuSet] failed. row=" + row, t);
        } finally {
            UpdateRecordStore.delete(row.guid);
        }
    }
}
