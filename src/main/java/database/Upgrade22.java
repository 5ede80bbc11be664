/*
 * Schema step for version 1.22; after logging, it leaves the table creation to
 * HairCareProductUpgrade.createTables.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade22 extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade22(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        HairCareProductUpgrade.createTables(db);
    }
}
