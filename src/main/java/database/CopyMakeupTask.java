/*
 * Adapts UnionDatabaseHelper.copyMakeupAssets to a Runnable bound to one connection, so
 * constructData can hand it to CursorUtils.runInTransaction and the template import runs inside a
 * transaction.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

class CopyMakeupTask implements Runnable {
    final SQLiteDatabase database;
    final DatabaseOpenHelper.UnionDatabaseHelper helper;

    CopyMakeupTask(final DatabaseOpenHelper.UnionDatabaseHelper helper, final SQLiteDatabase database) {
        this.helper = helper;
        this.database = database;
    }

    @Override
    public void run() {
        this.helper.copyMakeupAssets(this.database);
    }
}
