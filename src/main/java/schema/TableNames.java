package schema;

import android.database.sqlite.SQLiteDatabase;

import database.DatabaseOpenHelper;

public final class TableNames {
    private TableNames() {}

    /** The name a write must use: the live table when the union views are attached. */
    public static String get(SQLiteDatabase db, String table) {
        return DatabaseOpenHelper.qualifyTableName(db, table);
    }
}
