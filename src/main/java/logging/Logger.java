/*
 * Thin static wrappers over android.util.Log. Most methods write under one fixed tag, while
 * errorWithThrowable, log(String, Object) and logTagged take the caller's tag. Messages go through
 * format, and the many aliases differ only in level and in whether they attach a Throwable.
 */
package logging;

import android.util.Log;

/**
 * The app's log: every method writes to the Android log under one tag. Messages with arguments
 * are formatted with String.format.
 */
public final class Logger {

    private static final String TAG = "Valnodor";

    private Logger() {
    }

    private static String format(String message, Object... args) {
        // A null message is logged as an empty string.
        if (message == null) {
            return "";
        }
        // With no arguments the message is used as is, so a literal % in it is not read as a
        // format code; with arguments, a pattern that does not match them makes String.format
        // throw IllegalFormatException.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }

    public static void verbose(String message, Object... args) {
        Log.v(TAG, format(message, args));
    }

    public static void debug(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    /**
     * Because the second parameter is a Throwable rather than varargs, this overload logs the
     * message unformatted and attaches the stack trace.
     */
    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void error(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    public static void errorWithThrowable(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    /**
     * With no arguments, format returns the message unchanged and only maps null to an empty
     * string.
     */
    public static void log(String message) {
        Log.d(TAG, format(message));
    }

    public static void log(String tag, Object message) {
        // String.valueOf turns a null message into the text "null".
        Log.d(tag, String.valueOf(message));
    }

    public static void logTagged(String tag, String message) {
        Log.d(tag, format(message));
    }

    public static void logVerbose(String message) {
        verbose(message);
    }

    public static void logDebug(String message) {
        debug(message);
    }

    public static void logInfo(String message) {
        info(message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void logError(Throwable t) {
        // getMessage can return null, and String.valueOf then logs the word "null" instead of
        // failing.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, format(message), t);
    }

    public static void logException(Throwable t) {
        logError(t);
    }

    public static void logException(Throwable t, String message) {
        Log.e(TAG, format(message), t);
    }

    public static void e(Throwable t, String message) {
        Log.e(TAG, format(message), t);
    }

    public static void d(String message, Throwable t) {
        Log.d(TAG, format(message), t);
    }

    public static void f(String message) {
        // Log.wtf logs at assert level, which the system may treat more severely than an error.
        Log.wtf(TAG, format(message));
    }

    public static void b(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
