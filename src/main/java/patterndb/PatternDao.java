/*
 * Looks up one PatternInfo row by GUID and builds a PatternInfo from its GUID, type and ExtInt1
 * columns.
 */
package patterndb;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ymk.template.PatternInfo;

import dbutil.Rows;

/** The PatternInfo table. */
public final class PatternDao {
    private PatternDao() {}

    /** The pattern, or null. */
    public static PatternInfo findByGuid(SQLiteDatabase db, String guid) {
        // ExtInt1 is read with 0 given as the fallback argument.
        return Rows.first(db, "SELECT GUID, PatternType, ExtInt1 FROM PatternInfo WHERE GUID=?", new String[]{guid},
                c -> new PatternInfo(Rows.string(c, "GUID"), Rows.string(c, "PatternType"), Rows.integer(c, "ExtInt1", 0)));
    }
}
