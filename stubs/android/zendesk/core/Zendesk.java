/*
 * Stand-in for the Zendesk core SDK (not served by Maven Central): the called members only. It
 * keeps the Zendesk URL that the support SDK's stand-in reads its help centre from.
 */
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String zendeskUrl;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.zendeskUrl = zendeskUrl.endsWith("/") ? zendeskUrl : zendeskUrl + "/";
    }

    public boolean isInitialized() {
        return zendeskUrl != null;
    }

    public String getZendeskUrl() {
        return zendeskUrl;
    }
}
