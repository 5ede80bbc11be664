/*
 * Schema step for version 1.14 that adds five integer brow columns to MaskInfo, each defaulting to
 * 999.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class Upgrade14BrowColumns extends UpgradeSteps.BaseUpgradeStep
{
    Upgrade14BrowColumns(int major, int minor){
        super(major, minor);
    }
    @Override
    public void applyUpgrade(final SQLiteDatabase db) {
        super.applyUpgrade(db);
        // SQLite fills existing rows with the column default, so rows that were present before
        // this step read 999 in every new column.
        db.execSQL("ALTER TABLE MaskInfo ADD BrowPositionX INTEGER DEFAULT 999");
        db.execSQL("ALTER TABLE MaskInfo ADD BrowPositionY INTEGER DEFAULT 999");
        db.execSQL("ALTER TABLE MaskInfo ADD BrowThickness INTEGER DEFAULT 999");
        db.execSQL("ALTER TABLE MaskInfo ADD BrowCurvature INTEGER DEFAULT 999");
        db.execSQL("ALTER TABLE MaskInfo ADD BrowDefinition INTEGER DEFAULT 999");
    }
}
