/*
 * Wraps one private SharedPreferences file by name; each call fetches the file again from
 * AppContextHolder's context, so no handle is kept and the name is the only state.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/** A SharedPreferences file of the SDK, opened when first used. */
public final class SharedPreferencesWrapper {
    private final String name;

    public SharedPreferencesWrapper(String name) {
        this.name = name;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    public long getLong(String key, long fallback) {
        return prefs().getLong(key, fallback);
    }

    public SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public void clear() {
        // commit writes at once and blocks the calling thread until done, unlike apply.
        prefs().edit().clear().commit();
    }
}
