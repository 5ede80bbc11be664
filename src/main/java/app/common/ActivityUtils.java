package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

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
     * Whether the network is up, so lists load from the service rather than from the local cache.
     */
    public static boolean isAlive(Context context) {
        return shouldStartSession(context);
    }
}
