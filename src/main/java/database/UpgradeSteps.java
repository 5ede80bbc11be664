/*
 * Defines the schema upgrade steps and the ordered list that onUpgrade walks. Each step packs its
 * major and minor version with DatabaseOpenHelper.packVersion, and onUpgrade runs the steps above
 * the stored version up to the current one. The list is rebuilt on every call, in ascending order
 * from 1.13 to 1.26, so steps apply oldest first.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import util.Logger;

final class UpgradeSteps {
    /**
     * onUpgrade skips any step whose version exceeds DB_VERSION, so adding a step also needs
     * DB_VERSION raised to at least its version.
     */
    static List<UpgradeStep> getUpgradeSteps() {
        List<UpgradeStep> upgradeList = new ArrayList<>();
        upgradeList.add(new Upgrade13IdSystemTables(1,13));
        upgradeList.add(new Upgrade14BrowColumns(1,14));
        upgradeList.add(new Upgrade15CacheStrategyTable(1,15));
        upgradeList.add(new Upgrade16(1,16));
        upgradeList.add(new Upgrade17(1,17));
        upgradeList.add(new TextureSchemaMigration(1,18));
        upgradeList.add(new FeatureMigration(1,19));
        upgradeList.add(new SkuSchemaMigration(1,20));
        upgradeList.add(new LookupMigration(1,21));
        upgradeList.add(new Upgrade22(1,22));
        upgradeList.add(new Upgrade23(1,23));
        upgradeList.add(new Upgrade24(1,24));
        upgradeList.add(new Upgrade25(1,25));
        upgradeList.add(new Upgrade26(1,26));
        return upgradeList;
    }

    interface UpgradeStep {
        int getVersion();

        void applyUpgrade(final SQLiteDatabase db);
    }

    static class BaseUpgradeStep implements UpgradeStep {
        private final int version;

        /**
         * Packed once, so the final getVersion returns the same value onUpgrade compares; for
         * example, (1, 14) gives 65550.
         */
        BaseUpgradeStep(int major, int minor) {
            version = DatabaseOpenHelper.packVersion(major, minor);
        }

        @Override
        public final int getVersion() {
            return version;
        }

        /**
         * Subclasses call this first, so each applied step logs its packed version.
         */
        @Override
        public void applyUpgrade(final SQLiteDatabase db) {
            Logger.info("DatabaseUpgradeHelper", "upgrade db to version: " + this.getVersion());
        }
    }
}
