package deltax.tracking;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * One registered tracker: the ConversionTracker of a tracker id, the user it reports for, and the
 * install attribution once the install referrer has been read.
 */
public class ReferrerCallback {
    private final String key;
    private final ConversionTracker tracker;
    private String userId;
    private String email;

    public ReferrerCallback(String id, Context context) {
        key = id;
        tracker = new ConversionTracker(context.getApplicationContext(), id);
        // The install referrer is read once per install; saveReferrer then calls every tracker.
        if (!new ReferrerEventReporter(context).isReferrerReceived()) {
            new ReferrerClientListener(context.getApplicationContext());
        }
    }

    public String getKey() {
        return key;
    }

    public void onReferrerReceived() {
        tracker.attributeInstall();
    }

    public void trackEvent(String goalId) {
        tracker.trackConversion(null, null, null, null, userId, email, null, goalId, null, null, null,
                null, null, null, null, null, null, null, null, false);
    }

    /**
     * Reports an opened deep link: the conversion fields (x...) that the link carries as query
     * parameters.
     */
    public void trackDeepLink(Uri uri) {
        Map<String, String> event = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (name.startsWith("x")) event.put(name, uri.getQueryParameter(name));
        }
        trackEventMap(event);
    }

    public void trackEventMap(Map<String, String> event) {
        String user = event.containsKey("xcuid") ? event.get("xcuid") : userId;
        String mail = event.containsKey("xcmail") ? event.get("xcmail") : email;
        tracker.trackConversion(event.get("xtid"), event.get("xcc"), event.get("xcv"), event.get("xqty"),
                user, mail, event.get("xcphone"), event.get("xgid"), event.get("xstage1"),
                event.get("xstage2"), event.get("xstage3"), event.get("xstage4"), event.get("xstage5"),
                event.get("xstage6"), event.get("xstage7"), event.get("xstage8"), event.get("xstage9"),
                event.get("xstage10"), event.get("xcart"), false);
    }

    /**
     * Reports the user once as exchanged and sends later events for that user.
     */
    public void setIdentity(String id) {
        setUserId(id);
        if (id != null && !id.isEmpty()) {
            tracker.recordExchangedUser(id);
        }
    }

    public void setUserId(String id) {
        userId = id == null || id.isEmpty() ? null : id;
    }

    public void setUserAlias(String alias) {
        // The alias is the e-mail the user signed in with; an empty one signs the user out.
        setEmail(alias, true);
    }

    public void setEmail(String address, boolean hash) {
        if (address == null || address.isEmpty()) {
            email = null;
        } else {
            email = hash ? tracker.hashSha256(address.trim().toLowerCase()) : address;
        }
    }
}
