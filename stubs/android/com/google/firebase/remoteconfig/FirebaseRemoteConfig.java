/*
 * Stand-in for Firebase Remote Config (not served by Maven Central): the called members only.
 * The config server is the stand-in backend: fetch reads the values a console publishes from
 * "<domain>remote_config" (the app's domain setting, "pref_domain" in the default preferences of
 * the running application), off the main thread, and activate makes the fetched values current
 * for the life of the process. A key reads as its active value, else as the in-app default set
 * with setDefaultsAsync, else as Remote Config's static default: "", false, 0.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "FirebaseRemoteConfig");
        t.setDaemon(true);
        return t;
    });
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Fails when no domain is set or the server does not answer; nothing changes then. */
    public Task<Void> fetch() {
        return Tasks.call(FETCHER, () -> {
            Map<String, String> values = download();
            synchronized (this) {
                fetched = values;
            }
            return null;
        });
    }

    /** True when the fetched values differ from the active ones. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(ignored -> activate());
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public synchronized String getString(String key) {
        Object value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value == null ? "" : value.toString();
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The published values: {"entries": {key: value}} from the config server. */
    private static Map<String, String> download() throws Exception {
        Application app = ActivityThread.currentApplication();
        String base = app == null ? null : PreferenceManager.getDefaultSharedPreferences(app).getString("pref_domain", null);
        if (base == null || base.isEmpty()) {
            throw new IOException("no config server: the domain setting is empty");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + "remote_config").openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
        JSONObject entries = new JSONObject(body).getJSONObject("entries");
        Map<String, String> values = new HashMap<>();
        for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, entries.getString(key));
        }
        return values;
    }
}
