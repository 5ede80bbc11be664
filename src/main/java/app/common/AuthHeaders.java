/*
 * Builds an HTTP Basic Authorization header from a user name and password kept in the app's
 * default SharedPreferences, and picks a base URL from the same preferences. buildBasicAuthHeader
 * does the work, and getBasicAuthHeader and getAuthorization only call it. Preferences are read
 * again on every call, so changed settings take effect on the next request.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.util.Locale;

public class AuthHeaders {
    public static String buildBasicAuthHeader(Context context) {
        // Stays empty when context is null or encoding throws, so callers get "" rather than null.
        String header = "";
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {

                // When no value is stored for a key, the literal default shown here is used
                // instead.
                String user = sharedPreferences.getString("pref_ba_username", "YOUR_BASIC_AUTH_USERNAME");
                String password = sharedPreferences.getString("pref_ba_password", "YOUR_BASIC_AUTH_PASSWORD");

                // The two values are joined as user:password, the form Basic authentication
                // encodes.
                String credentials = String.format(Locale.US, "%s:%s", user, password);

                byte[] basicAuthBytes = credentials.getBytes("UTF-8");

                header = String.format(
                        Locale.US,
                        "Basic %s",
                        Base64.encodeToString(basicAuthBytes, Base64.DEFAULT)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Base64.DEFAULT ends its output with a newline, and trim removes it so the value can be
        // sent as a header.
        return header.trim();
    }

    public static String getAuthToken(Context context, String token) {
        // Returns token unchanged; context is not read.
        return token;
    }

    public static String getBasicAuthHeader(Context context) {
        return buildBasicAuthHeader(context);
    }

    /**
     * Same result as getBasicAuthHeader: a fresh header built from the stored preferences.
     */
    public static String getAuthorization(Context context) {
        return buildBasicAuthHeader(context);
    }

    /**
     * The API base URL set in the developer settings ("pref_domain", e.g. "http://127.0.0.1:8080/"),
     * or url when none is set.
     */
    public static String passThrough(Context context, String url) {
        if (context != null) {
            String domain = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_domain", "");
            if (domain != null && !domain.isEmpty()) {
                return domain;
            }
        }
        return url;
    }
}
