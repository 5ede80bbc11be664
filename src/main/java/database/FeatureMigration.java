/*
 * Upgrade step for its version range that first runs the base step's work and then
 * IdUsageUpgrade.upgrade on the same database.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class FeatureMigration extends UpgradeSteps.BaseUpgradeStep
{
    FeatureMigration(int startVersion, int endVersion)
    {
        super(startVersion, endVersion);
    }

    @Override
    public void applyUpgrade(SQLiteDatabase db)
    {
        super.applyUpgrade(db);

        IdUsageUpgrade.upgrade(db);
    }
}
