/*
 * Handles live database corruption by deleting its file and sidecars, so the next open recreates
 * the schema, and then calls ApplyEffectUtility.releaseResources.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.ApplyEffectUtility;

class LiveCorruptionHandler extends DatabaseOpenHelper.CorruptionHandler
{
    @Override
    void handleCorruption(final SQLiteDatabase db) {
        DatabaseOpenHelper.deleteDatabaseFiles(app.AppContextHolder.getContext().getDatabasePath("youcammakeup-live.sqlite"));
        ApplyEffectUtility.releaseResources();
    }
}
