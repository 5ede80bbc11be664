/*
 * Stand-in for the Google Places SDK (not rebuilt; Google's Places service can't be had): the called
 * members only. The client speaks the Places web service (place/autocomplete and place/details,
 * JSON) to the host of the app's domain setting ("pref_domain" in the default preferences), which
 * the stand-in backend serves from its seed data; with no such setting every call fails.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient(context.getApplicationContext(), apiKey);
    }
}
