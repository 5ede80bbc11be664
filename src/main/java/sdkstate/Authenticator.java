/*
 * Runs the licence check on one background thread and records the outcome in two places: the
 * stored authorization-failed flag in SdkSettings and the in-memory init result in SdkState.
 * authenticate() wraps requestAuthorization in a ListenableFutureTask, so callers can attach
 * callbacks instead of blocking. The request reads SdkConfig.current and the app context, so
 * ContextInitializer.init must have run first. Without a loaded "auth" domain, domain() throws
 * IllegalStateException and the future fails.
 */
package sdkstate;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import result.InitResultType;
import settings.SdkSettings;
import setup.SdkConfig;
import threads.ThreadFactories;
import util.Logger;

/**
 * The licence check: posts the app's key to the licence server named in config.json
 * ("domains": {"auth": ...}) and stores the answer in SdkSettings. A 2xx answer authorizes, any
 * other answer records an authorization failure; a network error changes nothing.
 */
public final class Authenticator {
    private static final String TAG = "Authenticator";
    /**
     * With a single worker, concurrent authenticate() calls send their requests one after another,
     * on threads named Authenticator# plus a running number.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactories.named("Authenticator#"));

    Authenticator() {}

    /** The future holds the server's answer, or fails when the server could not be reached. */
    public ListenableFuture<String> authenticate() {
        ListenableFutureTask<String> task = ListenableFutureTask.create(this::requestAuthorization);
        executor.execute(task);
        return task;
    }

    private String requestAuthorization() throws IOException {
        SdkConfig.Values config = SdkConfig.current;
        HttpURLConnection connection = (HttpURLConnection) new URL(config.domain("auth") + "/service/v2/authorize").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JSONObject body = new JSONObject();
            try {
                body.put("apiKey", config.apiKey).put("platform", config.platform).put("product", config.product)
                        .put("version", config.version).put("versionType", config.versionType)
                        .put("packageName", app.AppContextHolder.getContext().getPackageName());
            } catch (org.json.JSONException e) {
                // A JSON build failure becomes an IOException, so the catch below records it as
                // NETWORK_ERROR in the same way as a transport failure.
                throw new IOException(e);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int code = connection.getResponseCode();
            // Codes below 400 carry their body on getInputStream, and 4xx and 5xx codes on
            // getErrorStream. getErrorStream may return null, and read() then gives an empty
            // answer.
            String answer = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            // A 3xx code is read like a normal body but still counts as unauthorized; for example,
            // 302 records UNAUTHORIZED and sets the failed flag.
            boolean authorized = code >= 200 && code < 300;
            SdkSettings.getInstance().setAuthorizationFailed(!authorized);
            SdkState.setInitResult(answer, authorized ? InitResultType.AUTHORIZED : InitResultType.UNAUTHORIZED);
            Logger.info(TAG, "authorize answered " + code + (authorized ? "" : ", authorization failed"));
            return answer;
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null", so the stored
            // Pair always has a message.
            SdkState.setInitResult(String.valueOf(e.getMessage()), InitResultType.NETWORK_ERROR);
            Logger.error(TAG, "authorize failed", e);
            throw e;
        } finally {
            // Runs after success and after the rethrow alike, so the connection is released on
            // every path.
            connection.disconnect();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; a null stream gives an empty string.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
