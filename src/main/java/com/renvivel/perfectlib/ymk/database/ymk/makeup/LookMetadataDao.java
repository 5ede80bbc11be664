/*
 * Stores and reads look metadata as one JSON row per look. Rows are found by guid for reads and
 * inserts and by look id for updates, and table names always go through TableNames.get.
 */
package com.renvivel.perfectlib.ymk.database.ymk.makeup;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;

import dbutil.Rows;
import schema.TableNames;

/** Look metadata kept as JSON in the MakeupItemCache table (MIid = look id, Ext_1 = guid). */
public final class LookMetadataDao {
    private LookMetadataDao() {}

    /** The metadata of the look, or null. */
    public static LookMetadata find(SQLiteDatabase db, String guid) {
        // A row whose JSON no longer parses gives null, just as a missing row does, so callers
        // cannot tell the two cases apart.
        return Rows.first(db, "SELECT JsonString FROM MakeupItemCache WHERE Ext_1=?", new String[]{guid}, c -> {
            try {
                return new LookMetadata(new JSONObject(c.getString(0)));
            } catch (Exception e) {
                return null;
            }
        });
    }

    public static void insert(SQLiteDatabase db, LookMetadata metadata) {
        // Any row with the same guid is deleted first, so inserting one look repeatedly leaves a
        // single row.
        db.delete(TableNames.get(db, "MakeupItemCache"), "Ext_1=?", new String[]{metadata.getGuid()});
        db.insert(TableNames.get(db, "MakeupItemCache"), null, values(metadata));
    }

    public static void update(SQLiteDatabase db, long id, LookMetadata metadata) {
        // The row is matched on the id argument, while MIid is rewritten with metadata.getId().
        db.update(TableNames.get(db, "MakeupItemCache"), values(metadata), "MIid=?", new String[]{String.valueOf(id)});
    }

    private static ContentValues values(LookMetadata metadata) {
        ContentValues v = new ContentValues();
        v.put("MIid", metadata.getId());
        v.put("Cid", 0);
        v.put("JsonString", metadata.toJson().toString());
        v.put("Ext_1", metadata.getGuid());
        return v;
    }
}
