package database;

import android.database.sqlite.SQLiteDatabase;

final class LookupMigration extends UpgradeSteps.BaseUpgradeStep
{
    LookupMigration(int startVersion, int endVersion)
    {
        super(startVersion, endVersion);
    }

    @Override
    public void applyUpgrade(SQLiteDatabase db)
    {
        super.applyUpgrade(db);
        // The copy of the library holds no schema change for 1.21 (the vendor's helper it called is
        // missing), so the step only records the version; databases are created at the newest
        // version from TableType.
    }
}
