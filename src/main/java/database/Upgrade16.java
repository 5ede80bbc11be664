package database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Step to schema 1.16. The copy of the library holds no schema change for this version, so the
 * step only records the version; databases are created at the newest version from TableType.
 */
final class Upgrade16 extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade16(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
    }
}
