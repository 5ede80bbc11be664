/*
 * A static store over one SQLite table with one row per record: guid, type, raw metadata JSON and
 * download state. Writes use the table name that TableNames.get returns for the open database.
 * Reads query the plain table name through Databases.getReadable. Type is stored by name and State
 * by ordinal, so renaming a Type constant or reordering State changes how existing rows are read
 * back.
 */
package updates;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

import db.Databases;
import schema.TableNames;

/**
 * Looks and SKUs being refreshed in the background under CACHE_FIRST_THEN_UPDATE (table
 * CacheStrategyForCacheFirstThenUpdate). A DOWNLOADED record is put in place at the next init.
 */
public final class UpdateRecordStore {
    private static final String TABLE = "CacheStrategyForCacheFirstThenUpdate";

    private UpdateRecordStore() {}

    public enum Type {
        LOOK, SKU, SKU_SET
    }

    public enum State {
        DOWNLOADING, DOWNLOADED
    }

    public static final class Record {
        public final String guid;
        public final Type type;
        public final String metadataJson;
        public final State state;

        public Record(String guid, Type type, String metadataJson, State state) {
            this.guid = guid;
            this.type = type;
            this.metadataJson = metadataJson;
            this.state = state;
        }

        @Override
        public String toString() {
            // metadataJson is left out, so printed records stay short.
            return MoreObjects.toStringHelper("Record").add("guid", guid).add("type", type).add("state", state).toString();
        }
    }

    public static SQLiteDatabase getDatabase() {
        return Databases.getWritable();
    }

    public static void insert(Record record) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues();
        values.put("Guid", record.guid);
        values.put("Type", record.type.name());
        values.put("JsonString", record.metadataJson);
        // Stored as an ordinal: DOWNLOADING is 0 and DOWNLOADED is 1.
        values.put("State", record.state.ordinal());
        // CONFLICT_REPLACE removes any row that clashes on a unique or primary key column before
        // inserting, so the insert itself never fails on that clash.
        db.insertWithOnConflict(TableNames.get(db, TABLE), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static Optional<Record> find(String guid) {
        List<Record> records = query("Guid=?", new String[]{guid});
        // When several rows match the guid, the first row the cursor returns is used.
        return records.isEmpty() ? Optional.absent() : Optional.of(records.get(0));
    }

    public static List<Record> queryAll() {
        return query(null, null);
    }

    public static void updateState(String guid, State state) {
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues();
        values.put("State", state.ordinal());
        // A guid with no row updates nothing and raises no error.
        db.update(TableNames.get(db, TABLE), values, "Guid=?", new String[]{guid});
    }

    public static void delete(String guid) {
        SQLiteDatabase db = getDatabase();
        db.delete(TableNames.get(db, TABLE), "Guid=?", new String[]{guid});
    }

    public static void clear() {
        SQLiteDatabase db = getDatabase();
        // A null where clause deletes every row.
        db.delete(TableNames.get(db, TABLE), null, null);
    }

    private static List<Record> query(String where, String[] args) {
        List<Record> records = new ArrayList<>();
        // try-with-resources closes the cursor even if a row fails to parse.
        try (Cursor c = Databases.getReadable().query(TABLE, new String[]{"Guid", "Type", "JsonString", "State"}, where, args, null, null, null)) {
            while (c.moveToNext()) {
                // valueOf throws for an unknown type name, and values()[...] throws for an ordinal
                // outside 0..1; either one fails the whole query.
                records.add(new Record(c.getString(0), Type.valueOf(c.getString(1)), c.getString(2), State.values()[c.getInt(3)]));
            }
        }
        return records;
    }
}
