/*
 * Schema step for version 1.23; after logging, it leaves the table creation to
 * GenericTagUpgrade.createTables.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade23 extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade23(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        GenericTagUpgrade.createTables(db);
    }
}
