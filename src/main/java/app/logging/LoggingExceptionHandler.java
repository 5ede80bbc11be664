/*
 * Uncaught-exception handler that prints the full stack trace to standard error, prefixed by the
 * tag, and then passes the same thread and exception on to the default handler captured at
 * construction.
 */
package app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private String tag;

    public LoggingExceptionHandler(String tag) {
        this.tag = tag;
        // Read once here, so this object must be built before it is installed as the default
        // handler, or it would forward to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTrace);
        exception.printStackTrace(printWriter);
        System.err.println(tag + ": " + stackTrace.toString());

        printWriter.close();

        defaultHandler.uncaughtException(thread, exception);
    }
}
