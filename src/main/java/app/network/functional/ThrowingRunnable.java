/*
 * Task with no arguments or result whose run may throw IOException or JSONException.
 */
package app.network.functional;

import java.io.IOException;

import org.json.JSONException;

public interface ThrowingRunnable {
    void run() throws IOException, JSONException;
}
