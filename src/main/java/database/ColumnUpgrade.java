/*
 * Adds a lastModified column to ProductMaskDetail and a type column to DownloadImage in an
 * existing database, then indexes DownloadImage.type.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.TableSchema;

import dbutil.CursorUtils;

final class ColumnUpgrade {

    /**
     * The columns are added first because the index on DownloadImage.type needs that column to
     * exist.
     */
    static void addColumnsAndIndex(SQLiteDatabase db) {
        addColumns(db);
        addIndex(db);
    }

    private static void addColumns(SQLiteDatabase db) {
        CursorUtils.addColumn(db, "ProductMaskDetail", "lastModified", "INTEGER");
        CursorUtils.addColumn(db, "DownloadImage", "type", "TEXT");
    }

    private static void addIndex(SQLiteDatabase db) {
        db.execSQL(
                TableSchema.createIndex("index_downloaded_image_type", "DownloadImage", "type")
        );
    }
}
