package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.util.Locale;

public class AuthHeaders {
    /**
     * Builds an HTTP Basic Authorization value from the stored username and password, e.g. "user"
     * and "pass" give "Basic dXNlcjpwYXNz". Returns "" when context is null or encoding throws.
     */
    public static String buildBasicAuthHeader(Context context) {
        String header = "";
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            try {

                String user = sharedPreferences.getString("pref_ba_username", "YOUR_BASIC_AUTH_USERNAME");
                String password = sharedPreferences.getString("pref_ba_password", "YOUR_BASIC_AUTH_PASSWORD");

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
        // Base64.DEFAULT ends its output with a newline; trim() removes it.
        return header.trim();
    }

    public static String getAuthToken(Context context, String token) {
        return token;
    }
}
