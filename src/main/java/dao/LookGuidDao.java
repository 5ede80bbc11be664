package dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import dbutil.Rows;

/** The guids of the looks stored in the LookInfo table. */
public final class LookGuidDao {
    private LookGuidDao() {}

    public static List<String> queryAllGuids(SQLiteDatabase db) {
        return Rows.query(db, "SELECT DISTINCT GUID FROM LookInfo", null, c -> c.getString(0));
    }
}
