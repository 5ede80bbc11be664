/*
 * Creates the two tables added in schema version 1.26 and then their indexes; it is called from
 * Upgrade26 inside the upgrade transaction. Tables come first because each index statement names a
 * table that must already exist. The index SQL lives in two nested holder classes whose static
 * lists are built once, on first use.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.TableSchema;

import java.util.Collections;
import java.util.List;

import util.Logger;

final class Upgrade26Tables {
    static void apply(final SQLiteDatabase outer) {
        createNewTables(outer);
        createNewTableIndexes(outer);
    }

    private static void createNewTables(final SQLiteDatabase outer) {
        Logger.info("DatabaseUpgrade_1_26", "[createNewTables] start");
        // UNIQUE ON CONFLICT REPLACE means that inserting a ProductId which already exists deletes
        // the old row and stores the new one, so each ProductId keeps a single row.
        final String sql = "CREATE TABLE SkinCare3Product (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,Payload TEXT,LastModified INTEGER,UNIQUE (ProductId) ON CONFLICT REPLACE);";
        outer.execSQL(sql);
        // Here uniqueness covers the pair, so one product may reference many ids, but each pair is
        // stored only once.
        final String sql2 = "CREATE TABLE SkinCare3ProductRelation (_id INTEGER PRIMARY KEY AUTOINCREMENT,ProductId TEXT NOT NULL,ReferencedId TEXT NOT NULL,UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE);";
        outer.execSQL(sql2);
        Logger.info("DatabaseUpgrade_1_26", "[createNewTables] end");
    }

    private static void createNewTableIndexes(final SQLiteDatabase outer) {
        Logger.info("DatabaseUpgrade_1_26", "[createNewTableIndexes] start");
        for (final String statement : ProductIndexes.statements) {
            outer.execSQL(statement);
        }
        for (final String statement : RelationIndexes.statements) {
            outer.execSQL(statement);
        }
        Logger.info("DatabaseUpgrade_1_26", "[createNewTableIndexes] end");
    }

    static final class RelationIndexes {
        static final List<String> statements;

        static {
            statements = Collections.singletonList(TableSchema.createMultiColumnIndex("SkinCare3ProductRelation", "ProductId", "ReferencedId"));
        }
    }

    static final class ProductIndexes {
        static final List<String> statements;

        static {
            statements = Collections.singletonList(TableSchema.createMultiColumnIndex("SkinCare3Product", "ProductId"));
        }
    }
}
