/*
 * Stand-in for the legacy Braze (Appboy) SDK, whose com.appboy API no registry serves: the called
 * members only. The properties of a custom event.
 */
package com.appboy.models.outgoing;

import org.json.JSONException;
import org.json.JSONObject;

public class AppboyProperties {
    private final JSONObject properties = new JSONObject();

    public AppboyProperties addProperty(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
