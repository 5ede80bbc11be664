/*
 * Returns a deferred Completable. When it is subscribed, it checks the app's root assets for the
 * debug JSON, replaces DebugConfig.current from that file and turns on logging to match. apply can
 * also be called directly with any config.
 */
package com.renvivel.perfectlib.internal;

import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;

import app.AppContextHolder;
import io.reactivex.Completable;
import logging.LogConfig;

/**
 * Reads the optional asset perfectlib_debug.json ({"logcat": true, "file": true}) into
 * DebugConfig.current; without it both switches stay off.
 */
public final class DebugConfigLoader {
    private static final String FILE_NAME = "perfectlib_debug.json";

    private DebugConfigLoader() {}

    public static Completable init() {
        return Completable.fromAction(() -> {
            String[] assets = AppContextHolder.getContext().getAssets().list("");
            // If the asset list is missing or lacks the file, the action returns early, so apply
            // is never reached and the current logging settings stay as they are.
            if (assets == null || !java.util.Arrays.asList(assets).contains(FILE_NAME)) {
                return;
            }
            try (InputStream in = AppContextHolder.getContext().getAssets().open(FILE_NAME)) {
                JSONObject json = new JSONObject(new String(com.google.common.io.ByteStreams.toByteArray(in), "UTF-8"));
                // optBoolean gives false for an absent key, so {"logcat": true} on its own leaves
                // file logging off.
                DebugConfig.current = new DebugConfig(json.optBoolean("logcat"), json.optBoolean("file"));
            }
            apply(DebugConfig.current);
        });
    }

    public static void apply(DebugConfig config) {
        // These switches only ever turn logging on; a false flag leaves any earlier logcat or file
        // setting as it was.
        if (config.logcat) {
            LogConfig.setLogcatEnabled(true);
            LogConfig.setLogcatLevel(Log.VERBOSE);
        }
        if (config.file) {
            LogConfig.enableFileLog(new File(AppContextHolder.getContext().getFilesDir(), "perfectlib_log"));
        }
    }
}
