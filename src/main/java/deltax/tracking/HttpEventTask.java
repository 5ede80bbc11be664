package deltax.tracking;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one tracking request: a GET of params[0], with the device type params[1] (when given) as
 * a header, and gives back the response body, or "" when the request fails.
 *
 * The tracking hosts in the URLs are replaced by the endpoint setting (see setEndpoint); with no
 * endpoint set, the request stays unsent and gives "".
 */
public class HttpEventTask extends AsyncTask<String, Void, String> {
    private static volatile String endpoint;

    /**
     * Points every tracking request at baseUrl (scheme, host and port, for example
     * "http://127.0.0.1:8080"); null leaves them unsent.
     */
    public static void setEndpoint(String baseUrl) {
        endpoint = baseUrl;
    }

    @Override
    protected String doInBackground(String... params) {
        String base = endpoint;
        if (base == null || base.isEmpty()) {
            Log.d("deltax", "unsent: " + params[0]);
            return "";
        }
        HttpURLConnection connection = null;
        try {
            URL original = new URL(params[0]);
            String file = original.getFile();
            URL url = new URL(base.replaceAll("/+$", "") + file);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (params.length > 1 && params[1] != null) {
                connection.setRequestProperty("X-Device-Type", params[1]);
            }
            if (connection.getResponseCode() / 100 != 2) {
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
