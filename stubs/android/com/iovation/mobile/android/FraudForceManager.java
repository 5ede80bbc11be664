/*
 * Stand-in for the iovation FraudForce SDK (a vendor AAR, not on Maven Central): the called members
 * only. The "blackbox" it hands out is the device's fingerprint as the SDK collects it, here a
 * base64 JSON of the device, system and app facts it can read locally; nothing is sent anywhere.
 */
package com.iovation.mobile.android;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

public class FraudForceManager {
    private static final FraudForceManager INSTANCE = new FraudForceManager();
    private long collectedAt;

    public static FraudForceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        refresh(context);
    }

    public synchronized void refresh(Context context) {
        collectedAt = System.currentTimeMillis();
    }

    public synchronized String getBlackbox(Context context) {
        if (collectedAt == 0) refresh(context);
        JSONObject facts = new JSONObject();
        try {
            facts.put("app", context.getPackageName());
            facts.put("model", Build.MODEL);
            facts.put("manufacturer", Build.MANUFACTURER);
            facts.put("os", "android " + Build.VERSION.RELEASE);
            facts.put("sdk", Build.VERSION.SDK_INT);
            facts.put("collected_at", collectedAt);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return "0400" + Base64.encodeToString(facts.toString().getBytes(), Base64.NO_WRAP);
    }
}
