// Stand-in for the try-on library's session analytics (Countly sessions, which are not rebuilt):
// it keeps the configuration it is given and sends nothing.
package tracking;

import android.content.Context;

import com.renvivel.perfectlib.Configuration;

public final class SessionTracker {
    public static volatile Configuration config;

    private SessionTracker() {}

    public static void init(Context context) {
    }

    public static void onInitialized() {
    }
}
