package app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The application context that the SDK was initialized with, and the main thread. */
public final class AppContextHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Context context;

    private AppContextHolder() {}

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDK context is not set. Call PerfectLib.init first.");
        }
        return context;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs the task later on the main thread, never inline. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
