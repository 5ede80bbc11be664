/*
 * Holds the SDK's log routing state: a logcat switch and level, a file level, and an optional log
 * file that is appended to. write checks each destination against its own threshold, so one line
 * can reach logcat, the file, both or neither. File access goes through methods synchronized on
 * the class, while the switches and levels are volatile fields read without a lock.
 */
package logging;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Where the SDK log goes: logcat (off until enableLogcat) and an optional file, each with its own
 * lowest level (android.util.Log levels).
 */
public final class LogConfig {
    private static volatile boolean logcatEnabled;
    private static volatile int logcatLevel = Log.VERBOSE;
    private static volatile int fileLevel = Log.VERBOSE;
    private static BufferedWriter fileWriter;

    private LogConfig() {}

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void setLogcatLevel(int level) {
        logcatLevel = level;
    }

    public static void setFileLogLevel(int level) {
        fileLevel = level;
    }

    public static synchronized void enableFileLog(File dir) {
        // Closes any earlier file first, so a second enableFileLog call moves logging to the new
        // directory instead of leaving two writers open.
        disableFileLog();
        try {
            dir.mkdirs();
            // Opens the file in append mode; if opening fails the writer stays null and file
            // logging stays off.
            fileWriter = new BufferedWriter(new FileWriter(new File(dir, "perfectlib.log"), true));
        } catch (IOException e) {
            Log.e("LogConfig", "enableFileLog failed. dir=" + dir, e);
        }
    }

    public static synchronized void disableFileLog() {
        if (fileWriter != null) {
            try {
                fileWriter.close();
            } catch (IOException ignored) {
            }
            fileWriter = null;
        }
    }

    public static synchronized void flush() {
        if (fileWriter != null) {
            try {
                fileWriter.flush();
            } catch (IOException ignored) {
            }
        }
    }

    static boolean toLogcat(int level) {
        // Example: with the level set to Log.INFO (4), a DEBUG (3) line is dropped and a WARN (5)
        // line passes.
        return logcatEnabled && level >= logcatLevel;
    }

    static synchronized void toFile(int level, String line) {
        if (fileWriter != null && level >= fileLevel) {
            try {
                fileWriter.write(line);
                fileWriter.newLine();
            } catch (IOException ignored) {
            }
        }
    }

    /** Writes one line as LogConfig allows; used by util.Logger. */
    public static void write(int level, String tag, String msg, Throwable t) {
        if (toLogcat(level)) {
            Log.println(level, tag, t == null ? msg : msg + '\n' + Log.getStackTraceString(t));
        }
        if (fileWriter != null) {
            toFile(level, System.currentTimeMillis() + " " + tag + ": " + msg + (t == null ? "" : " " + Log.getStackTraceString(t)));
        }
    }
}
