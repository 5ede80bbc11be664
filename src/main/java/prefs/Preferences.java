/*
 * Stores the version string of the built-in database in the app-private SharedPreferences file
 * "perfectlib_preferences".
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/** The SDK's own small settings. */
public final class Preferences {
    private static final String KEY_BUILTIN_DB_VERSION = "BUILTIN_DB_VERSION";

    private Preferences() {}

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("perfectlib_preferences", Context.MODE_PRIVATE);
    }

    public static String getBuiltinDbVersion() {
        // Returns an empty string until a version has been set.
        return prefs().getString(KEY_BUILTIN_DB_VERSION, "");
    }

    public static void setBuiltinDbVersion(String version) {
        // commit writes synchronously, so the version is on disk when this returns.
        prefs().edit().putString(KEY_BUILTIN_DB_VERSION, version).commit();
    }
}
