/*
 * Builds query URLs and runs GET calls whose JSON answers Gson reads into a caller's type, plus a
 * streaming file download that reports progress. A caller makes the address with url and passes it
 * to get, which fetches lazily inside a Single, so nothing reaches the network until subscription.
 * Both get and download open their own HttpURLConnection per call and disconnect it in finally,
 * while read drains whichever body stream the status selects. Non-2xx statuses become
 * HttpException with the status and any error body, except 304 in get, which succeeds with a null
 * body.
 */
package http;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import network.DownloadEvents;

/** One call to the SDK server: a GET with query parameters whose JSON answer is read with Gson. */
public final class HttpRequest {
    private static final Gson GSON = new Gson();

    private HttpRequest() {}

    /** A 2xx or 304 answer; any other status fails the request with HttpException. */
    public static final class Result<T> {
        private final int statusCode;
        private final T body;

        Result(int statusCode, T body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        public int statusCode() {
            return statusCode;
        }

        /** null for a 304 answer. */
        public T body() {
            return body;
        }
    }

    public static final class HttpException extends IOException {
        public final int statusCode;

        HttpException(int statusCode, String url, String answer) {
            // Example: a 404 with body "missing" gives "HTTP 404 for <url>: missing", and an empty
            // body drops the colon part.
            super("HTTP " + statusCode + " for " + url + (answer.isEmpty() ? "" : ": " + answer));
            this.statusCode = statusCode;
        }
    }

    public static String url(String base, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(base);
        // Uses & when base already has a query, so base "a?x=1" with y=2 yields a?x=1&y=2, and
        // base "a" with y=2 yields a?y=2.
        char sep = base.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value skips the whole pair, key included, and the separator turns to &
                // only after the first pair is appended.
                if (e.getValue() == null) {
                    continue;
                }
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new AssertionError(e);
        }
        return sb.toString();
    }

    public static <T> Single<Result<T>> get(String url, Type type) {
        // fromCallable waits until subscription to open the connection and passes any thrown
        // IOException, HttpException included, to onError.
        return Single.fromCallable(() -> {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = c.getResponseCode();
                if (code == 304) {
                    return new Result<T>(code, null);
                }
                // Statuses under 400 read the normal stream and the rest read the error stream; a
                // 3xx other than 304 is read here and then rejected below.
                String answer = read(code < 400 ? c.getInputStream() : c.getErrorStream());
                if (code < 200 || code >= 300) {
                    throw new HttpException(code, url, answer);
                }
                return new Result<T>(code, GSON.fromJson(answer, type));
            } finally {
                c.disconnect();
            }
        });
    }

    /** Downloads url into file, reporting progress when the length is known. */
    public static void download(String url, File file, Consumer<DownloadEvents.Progress> progress) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new HttpException(code, url, read(c.getErrorStream()));
            }
            // This is -1 when the server sends no length, and the total > 0 check below then skips
            // progress; with a known length, 8192 of 16384 bytes reports 0.5.
            long total = c.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null && total > 0) {
                        progress.accept(new DownloadEvents.Progress((double) done / total));
                    }
                }
            }
        } finally {
            c.disconnect();
        }
    }

    /**
     * Returns an empty string for a null stream, because getErrorStream can return null, and
     * closes the stream it is given.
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
