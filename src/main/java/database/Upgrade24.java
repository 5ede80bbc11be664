/*
 * Schema step for version 1.24; after logging, it delegates its column and index changes to
 * ColumnUpgrade.addColumnsAndIndex.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade24 extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade24(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        ColumnUpgrade.addColumnsAndIndex(db);
    }
}
