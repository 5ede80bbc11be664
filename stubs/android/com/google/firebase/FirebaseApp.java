/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served by Maven Central): the called
 * members only. Named apps are made on first use, since no Firebase configuration exists here;
 * nothing is sent anywhere.
 */
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseApp {

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final String name;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            app = new FirebaseApp(name);
            APPS.put(name, app);
        }
        return app;
    }

    public String getName() {
        return name;
    }
}
