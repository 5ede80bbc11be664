/*
 * Exposes the application's package name through a lazily built singleton. The JVM initialises
 * Holder on first access, so the constructor runs once; it reads ContextProvider and is timed by a
 * Tracer span.
 */
package app.info;

import core.ContextProvider;
import tracing.Tracer;

public class AppInfo {

    private final String packageName;

    public static String getPackageName2() {
        return getInstance().packageName;
    }

    private static AppInfo getInstance() {
        return AppInfo.Holder.INSTANCE;
    }

    private static class Holder {
        //LazyHolder / Initialization-on-demand pattern
        private static final AppInfo INSTANCE = new AppInfo();
    }

    private AppInfo() {
        Tracer.Span span = Tracer.begin("AppInfo", " - construct AppInfo");
        packageName = ContextProvider.get().getApplicationContext().getPackageName();
        span.close();
    }
}
