package com.valnodor.digital.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import app.common.SessionPrefs;
import stubs.server.StubServer;

/**
 * A stand-in backend on this machine that the app's "pref_domain" setting points at, and an
 * activity of the test application, whose login component the repositories inject from.
 */
final class LoginTestGraph {
    final StubServer server;
    final Activity activity;

    LoginTestGraph() throws IOException {
        server = StubServer.start(0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_domain", server.baseUrl()).commit();
        SessionPrefs.removeCartToken();
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper (where the replies arrive) until the condition holds. */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no reply from the stand-in backend");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
