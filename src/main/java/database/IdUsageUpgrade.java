/*
 * Builds the IdUsage table in the database being upgraded and fills it from the records held by
 * the separate IdUsageDatabase. upgrade hands the work as a Runnable to
 * CursorUtils.runWithDatabase, along with IdUsageDatabase's readable database. The Runnable
 * creates the table and its index, then copies LOOK records followed by SKU records.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import data.local.IdUsageDatabase;
import dbutil.CursorUtils;
import idusage.IdUsageTable;

final class IdUsageUpgrade {

    static void upgrade(SQLiteDatabase db) {
        runMigration(db);
    }

    static void createIdUsageTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a database that already has the table or index
        // without throwing.
        db.execSQL("CREATE TABLE IF NOT EXISTS IdUsage(" +
                "KeyId TEXT PRIMARY KEY NOT NULL DEFAULT ''," +
                "ValueTimestamp INTEGER DEFAULT 0," +
                "ValueType TEXT NOT NULL DEFAULT ''," +
                "ValueFolderPath TEXT NOT NULL DEFAULT ''," +
                "ValueFolderSizeInByte INTEGER DEFAULT 0);"
        );
        db.execSQL("CREATE INDEX IF NOT EXISTS 'index_id_usage' ON IdUsage(KeyId)");

        // copy the stored LOOK usage records into the IdUsage table
        for (IdUsageDatabase.IdRecord record : IdUsageDatabase.getInstance().getByType(IdUsageDatabase.IdType.LOOK)) {
            IdUsageTable.insert(db, new IdUsageTable.Entry(
                    record.getId(),
                    record.getTimestamp(),
                    IdUsageTable.UsageType.LOOK,
                    record.getFolderPath(),
                    record.getFolderSizeInBytes()
            ));
        }

        // copy the stored SKU usage records into the IdUsage table
        for (IdUsageDatabase.IdRecord record : IdUsageDatabase.getInstance().getByType(IdUsageDatabase.IdType.SKU)) {
            IdUsageTable.insert(db, new IdUsageTable.Entry(
                    record.getId(),
                    record.getTimestamp(),
                    IdUsageTable.UsageType.SKU,
                    record.getFolderPath(),
                    record.getFolderSizeInBytes()
            ));
        }
    }

    private static void runMigration(SQLiteDatabase db) {
        // The task writes only to db. IdUsageDatabase's readable database is passed to
        // runWithDatabase alongside it.
        CursorUtils.runWithDatabase(
                IdUsageDatabase.getInstance().getReadableDatabase(),
                IdUsageMigrationTask.forDatabase(db)
        );
    }
}
