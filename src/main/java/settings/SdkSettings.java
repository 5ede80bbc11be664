/*
 * A process-wide singleton over the private SharedPreferences file perfectlib_settings, opened
 * lazily on first use. AppContextHolder must already hold a context by then. The licence and
 * preview flags are written with commit(), which writes to disk before returning. The cache size
 * uses apply(), which writes in the background.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/** Settings the SDK keeps between runs, the stored licence state among them. */
public final class SdkSettings {
    private static final SdkSettings INSTANCE = new SdkSettings();
    private static final String KEY_AUTHORIZATION_FAILED = "AUTHORIZATION_FAILED";
    private static final String KEY_MAX_CACHE_SIZE = "MAX_CACHE_SIZE_IN_MB";
    private static final String KEY_PREVIEW_MODE = "PREVIEW_MODE";
    private static final String KEY_CAMERA_SETTING = "CAMERA_SETTING";
    private static final String KEY_EFFECT_SETTING = "EFFECT_SETTING";
    /**
     * Returned by getMaxCacheSizeInMb until a size has been stored.
     */
    private static final int DEFAULT_MAX_CACHE_SIZE_IN_MB = 300;

    /**
     * volatile, so an instance set by reload on one thread is seen by the others. Two threads
     * racing in prefs() may both call reload, which only fetches the same named file again.
     */
    private volatile SharedPreferences prefs;

    private SdkSettings() {}

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            reload();
        }
        return prefs;
    }

    public void reload() {
        prefs = AppContextHolder.getContext().getSharedPreferences("perfectlib_settings", Context.MODE_PRIVATE);
    }

    public boolean isAuthorizationFailed() {
        return prefs().getBoolean(KEY_AUTHORIZATION_FAILED, false);
    }

    public void setAuthorizationFailed(boolean failed) {
        prefs().edit().putBoolean(KEY_AUTHORIZATION_FAILED, failed).commit();
    }

    public int getMaxCacheSizeInMb() {
        return prefs().getInt(KEY_MAX_CACHE_SIZE, DEFAULT_MAX_CACHE_SIZE_IN_MB);
    }

    public void setMaxCacheSizeInMb(int sizeInMb) {
        prefs().edit().putInt(KEY_MAX_CACHE_SIZE, sizeInMb).apply();
    }

    public boolean isPreviewMode() {
        return prefs().getBoolean(KEY_PREVIEW_MODE, false);
    }

    public void setPreviewMode(boolean previewMode) {
        prefs().edit().putBoolean(KEY_PREVIEW_MODE, previewMode).commit();
    }

    public String getCameraSetting() {
        // An empty string means no camera setting has been stored; getEffectSetting below works
        // the same way.
        return prefs().getString(KEY_CAMERA_SETTING, "");
    }

    public String getEffectSetting() {
        return prefs().getString(KEY_EFFECT_SETTING, "");
    }
}
