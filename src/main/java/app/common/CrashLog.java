/*
 * Forwards log messages and caught exceptions to Firebase Crashlytics so they appear with crash
 * reports.
 */
package app.common;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashLog {
    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void logException(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
