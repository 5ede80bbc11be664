/*
 * Singleton table helper for Sku rows. Every static method goes through the one private instance,
 * whose fromCursor and toContentValues map rows to SkuInfo by column name, while EntityTable
 * supplies the queries.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.renvivel.perfectlib.ymk.template.TableSchema;

import java.util.List;

import database.EntityTable;
import db.DbUtils;

/** The Sku table. */
public final class SkuDao extends EntityTable<SkuInfo> {
    private static final SkuDao INSTANCE = new SkuDao();

    private SkuDao() {
        super("SkuDao", "Sku", TableSchema.SkuTable.columns);
    }

    public static Optional<SkuInfo> findByGuid(SQLiteDatabase db, String guid) {
        // Only the first matching row is used; no match gives Optional.absent() rather than null.
        List<SkuInfo> list = INSTANCE.getByTextColumn(db, "skuGuid", guid);
        return list.isEmpty() ? Optional.absent() : Optional.of(list.get(0));
    }

    /** The products of a feature type that are not deleted. */
    public static List<SkuInfo> listByFeatureType(SQLiteDatabase db, String featureType) {
        // isDeleted=0 has no placeholder, so the single argument binds featureType.
        Cursor cursor = INSTANCE.queryWithFilter(db, INSTANCE.columns, new String[]{"featureType=?", "isDeleted=0"}, new String[]{featureType});
        try {
            return INSTANCE.readAll(cursor);
        } finally {
            // The cursor is closed even when reading a row throws.
            DbUtils.close(cursor);
        }
    }

    public static void insert(SQLiteDatabase db, SkuInfo sku) {
        INSTANCE.insertOrReplace(db, sku);
    }

    @Override
    protected SkuInfo fromCursor(Cursor c) {
        // These column names must match the ones SkuInfo.toContentValues writes, for example type
        // to featureType and subType to featureSubtype.
        return new SkuInfo(getString(c, "skuGuid"), getString(c, "name"), getString(c, "longName"), getString(c, "vendor"),
                getString(c, "featureType"), getString(c, "featureSubtype"), getLong(c, "lastModified"), getString(c, "info"));
    }

    @Override
    protected ContentValues toContentValues(SkuInfo data) {
        return data.toContentValues();
    }
}
