/*
 * Schema step for version 1.15 that creates the CacheStrategyForCacheFirstThenUpdate table, with a
 * non-null Guid primary key, required Type and JsonString text, and State defaulting to 0.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade15CacheStrategyTable extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade15CacheStrategyTable(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        db.execSQL("CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL,Type TEXT NOT NULL,JsonString TEXT NOT NULL,State INTEGER DEFAULT 0);");
    }
}
