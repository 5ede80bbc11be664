/*
 * Stand-in for Firebase Cloud Messaging (firebase-messaging is served by Maven Central, but it
 * needs firebase-common's FirebaseApp and play-services Task classes, for which the build already
 * holds stand-ins): the called members only. A push message as the messaging service receives it:
 * the sender's data pairs, without the transport's own keys.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** The data payload: every string pair except the transport's ("google.*", "from", "collapse_key"). */
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!(value instanceof String) || key.startsWith("google.") || key.equals("from") || key.equals("collapse_key")) {
                continue;
            }
            data.put(key, (String) value);
        }
        return Collections.unmodifiableMap(data);
    }

    public String getFrom() {
        return bundle.getString("from");
    }
}
