/*
 * Schema step for packed version 1.13: after the base step logs the version, it creates the
 * IdSystemInfo and ReferenceElementInfo tables, each keyed by a text Id with a ReferencedIds
 * column.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade13IdSystemTables extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade13IdSystemTables(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        db.execSQL("CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)");
    }
}
