/*
 * Stores install-referrer data in the app's private "DeltaXLibrary" preferences and sends
 * diagnostic events by building a query-string URL and handing it to HttpEventTask. Each event
 * carries the encoded package name, app version and a random per-install user id, which getUserId
 * creates and persists on first use. saveReferrer writes the referrer fields, sets the received
 * flag, then notifies each tracker from TrackerRegistry that is not yet flagged as pinged. Most
 * methods catch their own exceptions, so callers see no failures from them.
 */
package deltax.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

class ReferrerEventReporter {
    /**
     * A single editor is shared by all writes, and each group of writes is followed by apply.
     */
    private final SharedPreferences.Editor editor;
    private Context context;
    private SharedPreferences prefs;

    public ReferrerEventReporter(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("DeltaXLibrary", Context.MODE_PRIVATE);
        editor = this.prefs.edit();
    }

    /**
     * Returns m unchanged when it is not null, or a fixed placeholder when it is null.
     */
    public String safeMessage(String m) {
        String message = "";
        try {
            message = m == null ? "NULL exception message" : message + m;
        } catch (Exception e) {
        }

        return message;
    }

    public String stackTraceString(Throwable e) {
        String message = "";
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            message = sw.toString();
            message = (message == null ? "NULL exception message" : message);
            // The trace is cut to 1500 characters, so a 4000-character trace sends only its first
            // 1500, which limits the length of the message placed in the URL.
            message = (message.length() > 1500 ? message.substring(0, 1500) : message);
        } catch (Exception ex) {
        }

        return message;
    }

    public void reportDebug(String message, String mt) {
        try {
            String domain = getEncodedPackageName();
            // The version lookup is skipped for a null mt and for the two mt values that
            // getEncodedVersionName itself uses when reporting its failures; without this, a
            // failing lookup would call reportDebug, which would look the version up again without
            // end.
            String versionName = mt == null || mt.equals("getCurrentApplicationVersionName") || mt.equals("getCurrentApplicationVersionName(Generic exception)") ? "" : getEncodedVersionName();
            // Only the message is URL-encoded here; mt is inserted as it is, and getUserId may
            // create and store a new id as a side effect.
            String parameters = "messageType=" + mt + "&message=" + URLEncoder.encode(message) + "&xmv=M1.2.19&domain=" + domain + "&xmcv=" + versionName + "&userid=" + getUserId();
            String url = String.format("%s&%s", "https://tracker.example/events?xevent=xdebug", parameters);

            new HttpEventTask().execute(url);
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the same parameters as reportDebug and differs only in the event type in the base
     * URL.
     */
    public void reportError(String message, String mt) {
        try {
            String domain = getEncodedPackageName();
            String versionName = mt == null || mt.equals("getCurrentApplicationVersionName") || mt.equals("getCurrentApplicationVersionName(Generic exception)") ? "" : getEncodedVersionName();
            String parameters = "messageType=" + mt + "&message=" + URLEncoder.encode(message) + "&xmv=M1.2.19&domain=" + domain + "&xmcv=" + versionName + "&userid=" + getUserId();
            String url = String.format("%s&%s", "https://tracker.example/events?xevent=xerror", parameters);

            new HttpEventTask().execute(url);
        } catch (Exception ignored) {

        }
    }


    public String getEncodedPackageName() {
        return URLEncoder.encode(context.getPackageName());
    }

    public String getEncodedVersionName() {
        String encodedVersionName = "";
        try {
            final PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pinfo.versionName;
            // A null versionName becomes an empty string, so the encoder never receives null.
            versionName = (versionName == null ? "" : versionName);
            encodedVersionName = URLEncoder.encode(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            reportDebug(stackTraceString(e), "getCurrentApplicationVersionName");
        } catch (Exception e) {
            reportDebug(stackTraceString(e), "getCurrentApplicationVersionName(Generic exception)");
        }
        return encodedVersionName;
    }


    public String getUserId() {
        String userId = "";
        try {
            // The first call finds no stored id, generates a UUID and persists it; later calls
            // return that stored value. If an exception occurs, the result is an empty string.
            userId = prefs.getString("dxUserGUID", null);
            if (userId == null) {
                userId = UUID.randomUUID().toString();

                editor.putString("dxUserGUID", userId);
                editor.apply();
            }
        } catch (Exception e) {
            reportDebug(stackTraceString(e), "getUserId");
        }
        return userId;
    }

    public boolean isReferrerReceived() {
        return prefs.getBoolean("DxReferrerRecievedC", false);
    }


    public void saveReferrer(Map<String, String> params) {
        try {
            editor.putString("DxReferrer", params.get("referrer"));
            editor.putString("DxReferrerClickTime", params.get("clickTime"));
            editor.putString("DxReferrerInstallTime", params.get("installTime"));
            // The received flag is set even when all three values are empty strings, which is how
            // the failure paths in the listener mark the referrer as handled.
            editor.putBoolean("DxReferrerRecievedC", true);
            editor.apply();

            // Notify each registered tracker about the referrer only once
            Map<String, ReferrerCallback> referrerCallbacks = TrackerRegistry.getTrackers();
            if (referrerCallbacks.size() >= 1) {
                for (ReferrerCallback cb : referrerCallbacks.values()) {
                    // Each tracker's flag is written and applied before its callback runs, so a
                    // callback that throws still counts as pinged; the exception then goes to
                    // reportError and stops the loop for the remaining trackers.
                    Boolean pinged = prefs.getBoolean(cb.getKey() + "_referrerPinged", false);
                    if (!pinged) {
                        editor.putBoolean(cb.getKey() + "_referrerPinged", true);
                        editor.apply();

                        cb.onReferrerReceived();
                    }
                }
            }

        } catch (Exception e) {
            reportError(stackTraceString(e), "saveRefererrerViaClient");
        }
    }

}
