package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;
import locale.Validator2;

/**
 * Looks differ by country and language, so the downloaded looks are reset once after either
 * changes. needsReset reports that once and records the new country and language.
 */
public final class LookCacheState {
    private static final String KEY = "LOOK_CACHE_REGION";

    private LookCacheState() {}

    public static synchronized boolean needsReset() {
        SharedPreferences prefs = AppContextHolder.getContext().getSharedPreferences("perfectlib_look_cache", Context.MODE_PRIVATE);
        String current = Validator2.getCountryCode() + "|" + Validator2.getLocaleCode();
        String stored = prefs.getString(KEY, null);
        if (current.equals(stored)) {
            return false;
        }
        prefs.edit().putString(KEY, current).commit();
        return stored != null;
    }
}
