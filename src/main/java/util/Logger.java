/*
 * Static logging front: each level has a plain and a throwable form, and every method passes its
 * tag and message straight to LogConfig.write with the matching android.util.Log priority, the
 * plain forms giving null as the throwable. No filtering or formatting happens in this class, so
 * the same arguments reach LogConfig whatever the level.
 */
package util;

import android.util.Log;

import logging.LogConfig;

/** The SDK's log: each line goes where LogConfig allows. */
public final class Logger {
    private Logger() {}

    public static void debug(String tag, String msg) {
        LogConfig.write(Log.DEBUG, tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        LogConfig.write(Log.DEBUG, tag, msg, t);
    }

    public static void info(String tag, String msg) {
        LogConfig.write(Log.INFO, tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        LogConfig.write(Log.INFO, tag, msg, t);
    }

    public static void warn(String tag, String msg) {
        LogConfig.write(Log.WARN, tag, msg, null);
    }

    public static void warn(String tag, String msg, Throwable t) {
        LogConfig.write(Log.WARN, tag, msg, t);
    }

    public static void error(String tag, String msg) {
        LogConfig.write(Log.ERROR, tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        LogConfig.write(Log.ERROR, tag, msg, t);
    }
}
