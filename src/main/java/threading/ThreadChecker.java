package threading;

import android.os.Looper;

/** Database and file work must not run on the main thread. */
public final class ThreadChecker {
    private ThreadChecker() {}

    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread.");
        }
    }
}
