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
        // This step's changes come from YuvConverter.upgrade, run after the base step.
        YuvConverter.upgrade(db);
    }
}
