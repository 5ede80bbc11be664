package deltax.tracking;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

/**
 * A static registry of ReferrerCallback instances keyed by id. A null id is stored and looked up
 * as "".
 */
public class TrackerRegistry {
    private final static Map<String, ReferrerCallback> trackers = new Hashtable<>();
    private static ReferrerCallback defaultTracker;

    /**
     * Returns the live map, not a copy.
     */
    public static Map<String, ReferrerCallback> getTrackers() {
        return trackers;
    }

    //return the tracker registered under "id", or the default tracker if there is none
    public static ReferrerCallback getTracker(String id) {
        // A null or unknown id falls back to the default, which is null until a tracker is
        // created.
        if (id == null) id = "";
        if (trackers.get(id) == null) {
            return defaultTracker;
        } else {
            return trackers.get(id);
        }
    }


    public static void createTracker(String id, Context context) {
        try {
            if (id == null) id = "";
            // Creating an id again keeps the first instance and ignores the new context.
            if (trackers.get(id) != null) {
                //We're already tracking an installation with this id
                return;
            }

            ReferrerCallback newTracker = new ReferrerCallback(id, context);
            // The first tracker created becomes the default.
            if (trackers.size() == 0) {
                defaultTracker = newTracker;
            }
            trackers.put(id, newTracker);
        } catch (Exception e) {
            //-- [ Catch any exceptions that may occur at this point in the exchange ]
        }
    }

    public static void setDefaultTracker(String id) {
        if (id == null) id = "";
        // An unknown id leaves the default unchanged.
        if (trackers.get(id) != null) {
            defaultTracker = trackers.get(id);
        }
    }
}
