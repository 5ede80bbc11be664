package db;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseOpenHelper;

/** The SDK database: the built-in and live files joined by DatabaseOpenHelper.UnionDatabaseHelper. */
public final class Databases {
    private Databases() {}

    public static SQLiteDatabase getReadable() {
        return DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE.getReadableDatabase();
    }

    public static SQLiteDatabase getWritable() {
        return DatabaseOpenHelper.UnionDatabaseHelper.INSTANCE.getWritableDatabase();
    }
}
