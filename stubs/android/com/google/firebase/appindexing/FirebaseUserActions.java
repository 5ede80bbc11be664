package com.google.firebase.appindexing;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase App Indexing (not on Maven Central): records which view actions are
 * running between start and end; nothing leaves the device.
 */
public final class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();
    private final Set<Action> running = new HashSet<>();

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void start(Action action) {
        running.add(action);
    }

    public synchronized void end(Action action) {
        running.remove(action);
    }
}
