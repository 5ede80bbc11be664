/*
 * Singleton table helper for SkuItem rows, with lookups by item guid or by owning product guid.
 * Every static method goes through the one private instance.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.renvivel.perfectlib.ymk.template.TableSchema;

import java.util.List;

import database.EntityTable;

/** The SkuItem table. */
public final class SkuItemDao extends EntityTable<SkuItemInfo> {
    private static final SkuItemDao INSTANCE = new SkuItemDao();

    private SkuItemDao() {
        super("SkuItemDao", "SkuItem", TableSchema.SkuItemTable.columns);
    }

    public static Optional<SkuItemInfo> findByGuid(SQLiteDatabase db, String itemGuid) {
        List<SkuItemInfo> list = INSTANCE.getByTextColumn(db, "itemGuid", itemGuid);
        // Only the first row counts; no match gives Optional.absent().
        return list.isEmpty() ? Optional.absent() : Optional.of(list.get(0));
    }

    public static List<SkuItemInfo> listBySkuGuid(SQLiteDatabase db, String skuGuid) {
        // Returns every stored shade of the product, as EntityTable's text-column lookup yields
        // them.
        return INSTANCE.getByTextColumn(db, "skuGuid", skuGuid);
    }

    public static void insert(SQLiteDatabase db, SkuItemInfo item) {
        INSTANCE.insertOrReplace(db, item);
    }

    @Override
    protected SkuItemInfo fromCursor(Cursor c) {
        // Only four columns are read back, so itemLongName and the thumbnail and colour columns
        // that SkuItemInfo writes as empty strings do not survive a round trip.
        return new SkuItemInfo(getString(c, "itemGuid"), getString(c, "skuGuid"), getString(c, "itemName"), getString(c, "customerInfo"));
    }

    @Override
    protected ContentValues toContentValues(SkuItemInfo data) {
        return data.toContentValues();
    }
}
