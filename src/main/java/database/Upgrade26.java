/*
 * Schema step for version 1.26; after logging, it runs Upgrade26Tables.apply to create two product
 * tables and their indexes.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade26 extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade26(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        Upgrade26Tables.apply(db);
    }
}
