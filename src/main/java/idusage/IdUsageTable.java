/*
 * Keeps one row per downloaded SKU or look id in the IdUsage table, holding its last-use time, its
 * type and its folder size. insert writes the row for an id or replaces it, queryByLastUse lists
 * rows oldest first so a caller can pick what to remove, and delete drops one id. insert and
 * delete look up the table name through TableNames for the given database.
 */
package idusage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import schema.TableNames;

/** When each downloaded SKU or look was last used, and how much room its folder takes (table IdUsage). */
public final class IdUsageTable {
    private static final String TABLE = "IdUsage";

    private IdUsageTable() {}

    public enum UsageType {
        SKU, LOOK
    }

    public static final class Entry {
        public final String id;
        public final long timestamp;
        public final UsageType type;
        public final String folderPath;
        public final long folderSizeInBytes;

        public Entry(String id, long timestamp, UsageType type, String folderPath, long folderSizeInBytes) {
            this.id = id;
            this.timestamp = timestamp;
            this.type = type;
            this.folderPath = folderPath;
            this.folderSizeInBytes = folderSizeInBytes;
        }
    }

    public static void insert(SQLiteDatabase db, Entry entry) {
        ContentValues values = new ContentValues();
        values.put("KeyId", entry.id);
        values.put("ValueTimestamp", entry.timestamp);
        // Stored as the enum name so queryByLastUse can turn it back with valueOf; a stored type
        // string other than SKU or LOOK would make valueOf throw there.
        values.put("ValueType", entry.type.name());
        values.put("ValueFolderPath", entry.folderPath);
        values.put("ValueFolderSizeInByte", entry.folderSizeInBytes);
        // If KeyId is a unique key, CONFLICT_REPLACE lets a repeated id overwrite its earlier row,
        // which refreshes its timestamp.
        db.insertWithOnConflict(TableNames.get(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Oldest use first. */
    public static List<Entry> queryByLastUse(SQLiteDatabase db) {
        List<Entry> entries = new ArrayList<>();
        try (Cursor c = db.query(TABLE, new String[]{"KeyId", "ValueTimestamp", "ValueType", "ValueFolderPath", "ValueFolderSizeInByte"},
                null, null, null, null, "ValueTimestamp ASC")) {
            while (c.moveToNext()) {
                entries.add(new Entry(c.getString(0), c.getLong(1), UsageType.valueOf(c.getString(2)), c.getString(3), c.getLong(4)));
            }
        }
        return entries;
    }

    public static void delete(SQLiteDatabase db, String id) {
        db.delete(TableNames.get(db, TABLE), "KeyId=?", new String[]{id});
    }
}
