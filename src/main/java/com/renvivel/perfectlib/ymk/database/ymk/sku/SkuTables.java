package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.database.sqlite.SQLiteDatabase;

import schema.TableNames;

/** Upkeep of the SKU tables at each init: products marked deleted go, with their shades. */
public final class SkuTables {
    private SkuTables() {}

    public static void refresh(SQLiteDatabase db) {
        db.execSQL("DELETE FROM " + TableNames.get(db, "SkuItem") + " WHERE isDeleted=1 OR skuGuid IN (SELECT skuGuid FROM "
                + TableNames.get(db, "Sku") + " WHERE isDeleted=1)");
        db.execSQL("DELETE FROM " + TableNames.get(db, "Sku") + " WHERE isDeleted=1");
    }
}
