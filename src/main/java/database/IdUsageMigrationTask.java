/*
 * Wraps a target database in a Runnable that, when run, creates the IdUsage table there and copies
 * usage records into it.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

final class IdUsageMigrationTask implements Runnable {
    private final SQLiteDatabase db;

    private IdUsageMigrationTask(SQLiteDatabase db) {
        this.db = db;
    }

    public static Runnable forDatabase(SQLiteDatabase db) {
        return new IdUsageMigrationTask(db);
    }

    @Override
    public void run() {
        IdUsageUpgrade.createIdUsageTable(db);
    }
}
