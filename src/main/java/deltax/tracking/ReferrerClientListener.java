/*
 * Fetches the install referrer once the listener is constructed: the constructor builds a client
 * and starts connecting with this object as the callback, and the setup callback reads the
 * referrer details, saves them through the reporter and closes the connection. On a failed or
 * unsupported setup it sends a debug report and saves empty values, but only while the preferences
 * do not yet mark a referrer as received. The response code is added to the shared map on every
 * callback.
 */
package deltax.tracking;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

class ReferrerClientListener implements InstallReferrerStateListener {
    private final ReferrerEventReporter reporter;
    private final InstallReferrerClient client;
    /**
     * Reused across callbacks; the "code" entry is stored here, but saveReferrer reads only the
     * referrer, clickTime and installTime entries.
     */
    private final Map<String, String> referrerParams = new HashMap<>();

    public ReferrerClientListener(Context context) {
        this.reporter = new ReferrerEventReporter(context);
        this.client = InstallReferrerClient.newBuilder(context).build();
        // Creating the listener is enough to start the lookup; onInstallReferrerSetupFinished runs
        // later, when the service answers.
        this.client.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        referrerParams.put("code", String.valueOf(responseCode));

        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    // The OK path saves without checking isReferrerReceived, so a later successful
                    // answer overwrites the stored values; trackers are still notified at most
                    // once because of their per-tracker flags.
                    ReferrerDetails response = client.getInstallReferrer();
                    referrerParams.put("referrer", response.getInstallReferrer());
                    referrerParams.put("clickTime", Long.toString(response.getReferrerClickTimestampSeconds()));
                    referrerParams.put("installTime", Long.toString(response.getInstallBeginTimestampSeconds()));
                    reporter.saveReferrer(referrerParams);
                } catch (RemoteException e) {
                    reporter.reportDebug(reporter.stackTraceString(e), "onInstallReferrerSetupFinished");
                } catch (Exception e) {
                    reporter.reportDebug(reporter.stackTraceString(e), "onInstallReferrerSetupFinished");
                }
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                if (!reporter.isReferrerReceived())
                    reporter.reportDebug(reporter.safeMessage("InstallReferrerResponse.FEATURE_NOT_SUPPORTED"), "onInstallReferrerSetupFinished");
                // While no referrer is saved yet, empty values still mark the referrer as received
                // and notify trackers, the same as a real referrer.
                referrerParams.put("referrer", "");
                referrerParams.put("clickTime", "");
                referrerParams.put("installTime", "");
                if (!reporter.isReferrerReceived())
                    reporter.saveReferrer(referrerParams);
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                if (!reporter.isReferrerReceived())
                    reporter.reportDebug(reporter.safeMessage("InstallReferrerResponse.SERVICE_UNAVAILABLE"), "onInstallReferrerSetupFinished");
                referrerParams.put("referrer", "");
                referrerParams.put("clickTime", "");
                referrerParams.put("installTime", "");
                if (!reporter.isReferrerReceived())
                    reporter.saveReferrer(referrerParams);
                break;
            // Any other code is reported with its number; for example, a code of 3 gives the
            // message "referrer status code 3".
            default:
                if (!reporter.isReferrerReceived())
                    reporter.reportDebug(reporter.safeMessage("referrer status code " + responseCode), "onInstallReferrerSetupFinished");
                referrerParams.put("referrer", "");
                referrerParams.put("clickTime", "");
                referrerParams.put("installTime", "");
                if (!reporter.isReferrerReceived())
                    reporter.saveReferrer(referrerParams);
                break;
        }
        // Every path ends the connection.
        client.endConnection();
    }

    /**
     * Nothing is done here, so a disconnect before setup finishes leaves no referrer saved.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
