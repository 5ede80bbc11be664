package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.content.res.Configuration;

import com.facebook.FacebookSdk;

/**
 * Checks that screens make before they start work.
 */
public class ActivityUtils {

    /**
     * A deep-link session needs the network.
     */
    public static boolean shouldStartSession(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * A deferred deep link belongs to the install, so it is fetched on the first session only, and
     * only when the Facebook SDK has been set up with the app's id.
     */
    public static boolean shouldFetchDeferredLink(Context context) {
        return SessionPrefs.getSessionCount() <= 1 && FacebookSdk.isInitialized() && shouldStartSession(context);
    }

    /**
     * Whether a network connection is up; screens load from the network when it is and from
     * their cache otherwise.
     */
    public static boolean isNetworkAvailable(Context context) {
        return shouldStartSession(context);
    }

    // The loaders' network-or-cache flag, under the names their callers use.
    public static boolean isAlive(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean shouldRefresh(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isActivityValid(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean getDeviceId(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean getLoaderKey(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean getDefaultCountry(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean getActivityTag(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean getLocaleCode(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isLoggedIn(Context context) {
        return SessionPrefs.hasAuthToken();
    }

    /**
     * A large screen (smallest width 600dp or more).
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
