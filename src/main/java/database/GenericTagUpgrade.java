/*
 * Creates three tag tables (groups, tags, and links from tags to GUIDs) and then their lookup
 * indexes, logging the start and end of each phase under one upgrade tag. createTables runs table
 * creation before index creation because each index statement refers to a table that must already
 * exist. The index SQL for each table is built in its own nested holder class as a single-element
 * list, and createNewTableIndexes runs those lists in table order.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import util.Logger;

import java.util.Collections;
import java.util.List;

import com.renvivel.perfectlib.ymk.template.TableSchema;

final class GenericTagUpgrade {

    static void createTables(SQLiteDatabase db) {
        createNewTables(db);
        createNewTableIndexes(db);
    }

    private static void createNewTables(SQLiteDatabase db) {
        Logger.info("DatabaseUpgrade_1_23", "[createNewTables] start");

        // Because of ON CONFLICT REPLACE, inserting a row whose Type and Id pair is already stored
        // replaces the old row instead of failing the insert.
        db.execSQL("CREATE TABLE GenericTagGroup ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Type TEXT NOT NULL,"
                + "Id INTEGER,"
                + "Name TEXT,"
                + "IsFreeTag INTEGER,"
                + "UNIQUE (Type,Id) ON CONFLICT REPLACE);");

        db.execSQL("CREATE TABLE GenericTag ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Type TEXT NOT NULL,"
                + "TagGroupId INTEGER,"
                + "Id INTEGER,"
                + "Name TEXT,"
                + "ImgURL TEXT,"
                + "UNIQUE (Type,Id) ON CONFLICT REPLACE);");

        // Uniqueness covers Type, TagId and Guid together, so one GUID can be linked to several
        // tags of the same type without a conflict.
        db.execSQL("CREATE TABLE GenericTagGuid ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "Type TEXT NOT NULL,"
                + "SubType TEXT NOT NULL,"
                + "TagId INTEGER,"
                + "Is3d INTEGER,"
                + "Guid TEXT NOT NULL,"
                + "UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE);");

        Logger.info("DatabaseUpgrade_1_23", "[createNewTables] end");
    }

    private static void createNewTableIndexes(SQLiteDatabase db) {
        Logger.info("DatabaseUpgrade_1_23", "[createNewTableIndexes] start");

        for (String sql : GenericTagGroupIndexes.indexes) {
            db.execSQL(sql);
        }

        for (String sql : GenericTagIndexes.indexes) {
            db.execSQL(sql);
        }

        for (String sql : GenericTagGuidIndexes.indexes) {
            db.execSQL(sql);
        }

        Logger.info("DatabaseUpgrade_1_23", "[createNewTableIndexes] end");
    }

    /**
     * Each holder builds its list when the class is first loaded, which happens on first access
     * from createNewTableIndexes.
     */
    static final class GenericTagGroupIndexes {
        static final List<String> indexes = Collections.singletonList(
                TableSchema.createMultiColumnIndex("GenericTagGroup", "Type"));
    }

    static final class GenericTagIndexes {
        static final List<String> indexes = Collections.singletonList(
                TableSchema.createMultiColumnIndex("GenericTag", "Type", "TagGroupId"));
    }

    static final class GenericTagGuidIndexes {
        static final List<String> indexes = Collections.singletonList(
                TableSchema.createMultiColumnIndex("GenericTagGuid", "Type", "SubType", "TagId", "Is3d"));
    }

}
