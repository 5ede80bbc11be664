/*
 * Small SQLite helpers. getTableNames reads table names from sqlite_master and leaves out views
 * and indexes. countRows counts a table's rows through DatabaseUtils.
 */
package tables;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class TableUtils {
    private TableUtils() {}

    public static List<String> getTableNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading a row fails.
            cursor.close();
        }
        return names;
    }

    public static long countRows(SQLiteDatabase db, String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }
}
