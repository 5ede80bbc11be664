/*
 * Adds the hair-care product table and an index on its Guid column. The table is created first
 * because the index statement depends on it. Each phase logs its start and end under one upgrade
 * tag.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.TableSchema;

import util.Logger;

import java.util.Collections;
import java.util.List;

final class HairCareProductUpgrade {

    static void createTables(SQLiteDatabase db) {
        createNewTables(db);
        createNewTableIndexes(db);
    }

    private static void createNewTables(SQLiteDatabase db) {
        Logger.info("DatabaseUpgrade_1_22", "[createNewTables] start");

        // ProductId is unique with ON CONFLICT REPLACE, so a second insert for the same product
        // replaces the stored row rather than failing.
        db.execSQL("CREATE TABLE HairCareProduct ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Guid TEXT NOT NULL,"
                + "Type TEXT,"
                + "ProductId TEXT NOT NULL,"
                + "Category TEXT,"
                + "CustomerId INTEGER,"
                + "Vendor TEXT,"
                + "ExpiredDate TEXT,"
                + "LastModified INTEGER,"
                + "ProductLastModified INTEGER,"
                + "MakeupVersion TEXT,"
                + "Metadata TEXT,"
                + "UNIQUE (ProductId) ON CONFLICT REPLACE);");

        Logger.info("DatabaseUpgrade_1_22", "[createNewTables] end");
    }

    private static void createNewTableIndexes(SQLiteDatabase db) {
        Logger.info("DatabaseUpgrade_1_22", "[createNewTableIndexes] start");

        for (String sql : HairCareIndexes.indexes) {
            db.execSQL(sql);
        }

        Logger.info("DatabaseUpgrade_1_22", "[createNewTableIndexes] end");
    }

    /**
     * The list is private, but createNewTableIndexes can still read it because an enclosing class
     * can see the private members of its nested classes.
     */
    public static final class HairCareIndexes {
        private static final List<String> indexes = Collections.singletonList(
                TableSchema.createIndex("index_hair_care_product_guid", "HairCareProduct", "Guid"));
    }

}
