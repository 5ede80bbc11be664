/*
 * Deletes downloaded folders listed in the usage table until their total size fits the limit. The
 * entry point wraps the work in a Completable that settles the given future: it is set on success,
 * or failed with the error, which is also rethrown to the subscriber.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.util.List;

import db.Databases;
import idusage.IdUsageTable;
import io.reactivex.Completable;
import util.Logger;
import utility.FileUtils;

/**
 * Keeps the downloaded SKU and look folders under the cache size: the least recently used go
 * first. The future ends when the cleaning does; cancelling it stops the cleaning between folders.
 */
final class CacheCleaner {
    private CacheCleaner() {}

    static Completable cleanUp(int maxSizeInMb, SettableFuture<Object> future) {
        return Completable.fromAction(() -> {
            try {
                // The cast to long happens before multiplying, so large limits cannot overflow
                // int; 100 MB becomes 104857600 bytes.
                cleanUp((long) maxSizeInMb * 1024 * 1024, future);
                future.set("CacheCleaner");
            } catch (Throwable t) {
                future.setException(t);
                throw t;
            }
        });
    }

    private static void cleanUp(long maxBytes, SettableFuture<Object> future) {
        SQLiteDatabase db = Databases.getWritable();
        List<IdUsageTable.Entry> entries = IdUsageTable.queryByLastUse(db);
        long total = 0;
        for (IdUsageTable.Entry entry : entries) {
            total += entry.folderSizeInBytes;
        }
        for (IdUsageTable.Entry entry : entries) {
            // Folders go in the order queryByLastUse returns them. With a 100 MB limit and entries
            // of 30, 40 and 50 MB, the first two are removed (150 to 120 to 80) and the loop
            // stops.
            if (total <= maxBytes || future.isCancelled()) {
                break;
            }
            Logger.info("CacheCleaner", "remove " + entry.type + " " + entry.id + ", size=" + entry.folderSizeInBytes);
            FileUtils.delete(new File(entry.folderPath));
            IdUsageTable.delete(db, entry.id);
            total -= entry.folderSizeInBytes;
        }
    }
}
