/*
 * Closes each given resource in order, skipping nulls and swallowing any exception, so one failing
 * close does not stop the rest.
 */
package streams;

import java.io.Closeable;

public final class StreamUtils {
    private StreamUtils() {}

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
