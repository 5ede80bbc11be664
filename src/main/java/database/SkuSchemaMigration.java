/*
 * Upgrade step that, after the base step's work, creates three SKU set tables. SkuSet is keyed by
 * SkuSetID. SkuSetItem links a set to SKU and item GUIDs, and SkuSetSupportedPattern links a set
 * to pattern GUIDs.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class SkuSchemaMigration extends UpgradeSteps.BaseUpgradeStep
{
    SkuSchemaMigration(int startVersion, int endVersion)
    {
        super(startVersion, endVersion);
    }

    @Override
    public void applyUpgrade(SQLiteDatabase db)
    {
        // Plain CREATE TABLE throws if a table already exists, so this step can succeed only once
        // per database.
        super.applyUpgrade(db);

        //region sku set
        db.execSQL("CREATE TABLE SkuSet ("
                + "SkuSetID TEXT NOT NULL PRIMARY KEY,"
                + "Type TEXT DEFAULT '',"
                + "Vendor TEXT DEFAULT '',"
                + "CustomerId TEXT DEFAULT '',"
                + "LastModified BIGINT,"
                + "MakeupVersion TEXT DEFAULT '',"
                + "Metadata TEXT DEFAULT '',"
                + "IsDeleted INTEGER DEFAULT 0"
                + ");");
        // ON CONFLICT REPLACE on (SkuSetId, SkuGuid, ItemGuid) makes inserting the same triple
        // again replace the old row and its Metadata rather than add a duplicate.
        db.execSQL("CREATE TABLE SkuSetItem ("
                + "SkuSetId TEXT NOT NULL,"
                + "SkuGuid TEXT DEFAULT '',"
                + "ItemGuid TEXT DEFAULT '',"
                + "Metadata TEXT DEFAULT '',"
                + " UNIQUE ("
                + "SkuSetId, "
                + "SkuGuid, "
                + "ItemGuid"
                + ") ON CONFLICT REPLACE"
                + ");");
        // The same applies per (SkuSetId, PatternGuid) pair.
        db.execSQL("CREATE TABLE SkuSetSupportedPattern ("
                + "SkuSetId TEXT NOT NULL,"
                + "PatternGuid TEXT DEFAULT '',"
                + "Metadata TEXT DEFAULT '',"
                + " UNIQUE (SkuSetId, PatternGuid) ON CONFLICT REPLACE"
                + ");");
        //endregion
    }
}
