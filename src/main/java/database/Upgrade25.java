package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade25 extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade25(int major, int minor){
        super(major, minor);
    }

    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        // Step for version 1.25. Its schema change is done by PatternPaletteMigration.
        PatternPaletteMigration.upgrade(db);
    }
}
