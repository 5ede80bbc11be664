/*
 * Deletes downloaded content from disk and from the database, either for one id or for a whole
 * kind. Both methods end by clearing TemplateCache.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.TemplateCache;

import java.io.File;

import cache.CacheTypes;
import db.Databases;
import download.LookDownloader;
import io.reactivex.Completable;
import schema.TableNames;
import storage.DownloadPaths;
import utility.FileUtils;

/**
 * Removes downloaded SKUs and looks: their folders and usage records, and with force also their
 * rows, so that they are downloaded again when next used.
 */
final class DownloadedFiles {
    private DownloadedFiles() {}

    static void delete(String guid, boolean force) {
        // The same id is removed both as a SKU folder and as a look folder, so the caller need not
        // know which kind it names.
        FileUtils.delete(new File(DownloadPaths.getRootDir() + "/" + CacheTypes.Kind.SKU.folder, guid));
        FileUtils.delete(LookDownloader.lookFolder(guid));
        SQLiteDatabase db = Databases.getWritable();
        // Without force, only the usage record goes, and the SKU, item, look and makeup-cache rows
        // stay.
        db.delete(TableNames.get(db, "IdUsage"), "KeyId=?", new String[]{guid});
        if (force) {
            db.delete(TableNames.get(db, "SkuItem"), "skuGuid=?", new String[]{guid});
            db.delete(TableNames.get(db, "Sku"), "skuGuid=?", new String[]{guid});
            db.delete(TableNames.get(db, "LookInfo"), "GUID=?", new String[]{guid});
            db.delete(TableNames.get(db, "MakeupItemCache"), "Ext_1=?", new String[]{guid});
        }
        TemplateCache.clear();
    }

    static Completable removeAll(CacheTypes.Kind kind) {
        return Completable.fromAction(() -> {
            // Nothing runs until the Completable is subscribed; the path uses the kind's lowercase
            // folder name.
            FileUtils.delete(new File(DownloadPaths.getRootDir() + "/" + kind.folder));
            SQLiteDatabase db = Databases.getWritable();
            // Usage rows are matched by the enum constant's name, such as SKU, not by its folder
            // name.
            db.delete(TableNames.get(db, "IdUsage"), "ValueType=?", new String[]{kind.name()});
            // LOOK empties the look and makeup-cache tables, and any other kind empties the SKU
            // tables.
            if (kind == CacheTypes.Kind.LOOK) {
                db.delete(TableNames.get(db, "LookInfo"), null, null);
                db.delete(TableNames.get(db, "MakeupItemCache"), null, null);
            } else {
                db.delete(TableNames.get(db, "SkuItem"), null, null);
                db.delete(TableNames.get(db, "Sku"), null, null);
            }
            TemplateCache.clear();
        });
    }
}
