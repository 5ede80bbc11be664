/*
 * Recovers the built-in database after corruption by clearing its stored version preference and
 * copying a fresh file from assets.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

class BuiltInCorruptionHandler extends DatabaseOpenHelper.CorruptionHandler
{
    @Override
    void handleCorruption(final SQLiteDatabase db) {
        prefs.Preferences.setBuiltinDbVersion("");
        DatabaseOpenHelper.BuiltInDatabaseHelper.importBuiltinDatabaseFile();
    }
}
