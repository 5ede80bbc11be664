/*
 * Stand-in for the legacy Braze (Appboy) SDK, whose com.appboy API no registry serves: the called
 * members only. Nothing is sent to a server: the user id and attributes are kept in the app's
 * "com.appboy.stand_in" preferences, custom events are written to the log (tag "Appboy") and
 * counted until the next flush.
 */
package com.appboy;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.UUID;

public class Appboy {
    private static final String TAG = "Appboy";
    private static Appboy instance;

    private final SharedPreferences prefs;
    private int pendingEvents;

    private Appboy(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.appboy.stand_in", Context.MODE_PRIVATE);
        if (!prefs.contains("device_id")) {
            prefs.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) {
            instance = new Appboy(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return prefs.getString("device_id", null);
    }

    public void changeUser(String userId) {
        if (userId == null || userId.isEmpty()) {
            return;
        }
        if (!userId.equals(prefs.getString("user_id", null))) {
            // A new user starts with an empty profile, as in the SDK.
            String deviceId = getDeviceId();
            prefs.edit().clear().putString("device_id", deviceId).putString("user_id", userId).apply();
        }
        log("changeUser " + userId);
    }

    public AppboyUser getCurrentUser() {
        return new AppboyUser(prefs);
    }

    public boolean logCustomEvent(String eventName) {
        return logCustomEvent(eventName, null);
    }

    public boolean logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName == null || eventName.trim().isEmpty()) {
            return false;
        }
        synchronized (this) {
            pendingEvents++;
        }
        log("logCustomEvent " + eventName + (properties == null ? "" : " " + properties));
        return true;
    }

    public void requestImmediateDataFlush() {
        int flushed;
        synchronized (this) {
            flushed = pendingEvents;
            pendingEvents = 0;
        }
        log("flush " + flushed + " events");
    }

    static void log(String message) {
        Log.i(TAG, message);
    }
}
