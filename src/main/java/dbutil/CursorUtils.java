package dbutil;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import util.Exceptions;

public final class CursorUtils {
    private CursorUtils() {}

    public static boolean moveToFirst(Cursor cursor) {
        return cursor != null && cursor.moveToFirst();
    }

    /** The values as SQL string literals separated by commas, for an IN clause: 'a','b'. */
    public static String join(Iterable<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(android.database.DatabaseUtils.sqlEscapeString(v));
        }
        return sb.toString();
    }

    /** Adds the column unless the table already has it. */
    public static void addColumn(SQLiteDatabase db, String table, String column, String type) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    return;
                }
            }
        } finally {
            cursor.close();
        }
        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
    }

    /** Runs the task in one transaction: all of it commits, or none if it throws. */
    public static void runInTransaction(SQLiteDatabase db, Runnable task) {
        db.beginTransaction();
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static <T> T callInTransaction(SQLiteDatabase db, Callable<T> task) {
        db.beginTransaction();
        try {
            T result = task.call();
            db.setTransactionSuccessful();
            return result;
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the task while the given database is open, and closes that database afterwards. */
    public static void runWithDatabase(SQLiteDatabase db, Runnable task) {
        try {
            task.run();
        } finally {
            db.close();
        }
    }
}
