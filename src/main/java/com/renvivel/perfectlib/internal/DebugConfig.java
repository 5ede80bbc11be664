package com.renvivel.perfectlib.internal;

/** Debug switches that take logging out of the app's hands: logcat and file log on. */
public final class DebugConfig {
    public static volatile DebugConfig current = new DebugConfig(false, false);

    public final boolean logcat;
    public final boolean file;

    public DebugConfig(boolean logcat, boolean file) {
        this.logcat = logcat;
        this.file = file;
    }
}
