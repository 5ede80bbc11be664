/*
 * Keeps one shared holder of content discovery settings: a manifest version, a JSON array of page
 * rules, and numeric limits. On construction it restores the version and rules from a JSON string
 * in SharedPreferences. updateManifest applies a response's "cd" node, sets the enabled flag and
 * writes the version and rules back. findPageRule matches an Activity against each rule's "p"
 * value and wraps the first match in a DiscoveryRule, which reads its own shown flag, retry
 * settings and cookie array. Only the version and rules are stored, so the time limit, history
 * length, page size and enabled flag start from their defaults in each new instance.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentDiscoveryManifest {

    /**
     * Created on the first getInstance call; later calls return it unchanged and ignore their
     * Context.
     */
    private static ContentDiscoveryManifest instance;
    private SharedPreferences preferences;
    private JSONObject manifest;
    private String manifestVersion;
    private JSONArray rules;
    /**
     * Stays 0 until a response supplies a positive "mtl".
     */
    private int timeLimit = 0;
    /**
     * Defaults to 1 until a response supplies "mhl".
     */
    private int historyLength = 1;
    private int pageSize = 0;
    private boolean enabled = false;

    private ContentDiscoveryManifest(Context context) {
        this.preferences = context.getSharedPreferences("bnc_content_discovery_manifest_storage", Context.MODE_PRIVATE);
        this.loadManifest(context);
    }

    public static ContentDiscoveryManifest getInstance(Context context) {
        if (instance == null) {
            instance = new ContentDiscoveryManifest(context);
        }

        return instance;
    }

    private void saveManifest() {
        this.preferences.edit().putString("BNC_CD_MANIFEST", this.manifest.toString()).apply();
    }

    private void loadManifest(Context context) {
        // A null default marks that nothing has been stored yet.
        String manifestString = this.preferences.getString("BNC_CD_MANIFEST", (String)null);
        if (manifestString != null) {
            try {
                this.manifest = new JSONObject(manifestString);
                if (this.manifest.has("mv")) {
                    this.manifestVersion = this.manifest.getString("mv");
                }

                if (this.manifest.has("m")) {
                    this.rules = this.manifest.getJSONArray("m");
                }
            } catch (JSONException e) {
                // A corrupt stored string gives an empty manifest, but a version or rules read
                // before the failure stay set.
                this.manifest = new JSONObject();
            }
        } else {
            this.manifest = new JSONObject();
        }

    }

    /**
     * Builds the path from the Activity's simple class name, so a class named CartActivity gives
     * "/CartActivity". Returns null when there are no rules, when no rule matches, or when a JSON
     * error stops the scan.
     */
    ContentDiscoveryManifest.DiscoveryRule findPageRule(Activity activity) {
        ContentDiscoveryManifest.DiscoveryRule r = null;
        if (this.rules != null) {
            String path = "/" + activity.getClass().getSimpleName();

            try {
                for(int i = 0; i < this.rules.length(); ++i) {
                    JSONObject item = this.rules.getJSONObject(i);
                    if (item.has("p") && item.getString("p").equals(path)) {
                        return new ContentDiscoveryManifest.DiscoveryRule(item);
                    }
                }
            } catch (JSONException e) {
            }
        }

        // r is never assigned, so reaching here always returns null.
        return r;
    }

    public String getManifestVersion() {
        // Reports "-1" when no version is known or the version is empty.
        return TextUtils.isEmpty(this.manifestVersion) ? "-1" : this.manifestVersion;
    }

    int getPageSize() {
        return this.pageSize;
    }

    int getTimeLimit() {
        return this.timeLimit;
    }

    int getHistoryLength() {
        return this.historyLength;
    }

    boolean isEnabled() {
        return this.enabled;
    }

    public void updateManifest(JSONObject response) {
        if (response.has("cd")) {
            // Enabled is set before parsing, so it stays true even if reading the node throws.
            this.enabled = true;

            try {
                JSONObject manifestNode = response.getJSONObject("cd");
                if (manifestNode.has("mv")) {
                    this.manifestVersion = manifestNode.getString("mv");
                }

                if (manifestNode.has("mhl")) {
                    this.historyLength = manifestNode.getInt("mhl");
                }

                if (manifestNode.has("m")) {
                    this.rules = manifestNode.getJSONArray("m");
                }

                if (manifestNode.has("mtl")) {
                    int limit = manifestNode.getInt("mtl");
                    // A zero or negative limit is ignored and the previous value is kept.
                    if (limit > 0) {
                        this.timeLimit = limit;
                    }
                }

                if (manifestNode.has("mps")) {
                    this.pageSize = manifestNode.getInt("mps");
                }

                // A JSONException in any earlier step skips these writes and the save, while
                // fields already updated keep their new values.
                this.manifest.put("mv", this.manifestVersion);
                this.manifest.put("m", this.rules);
                this.saveManifest();
            } catch (JSONException e) {
            }
        } else {
            // A response without "cd" disables discovery and leaves the stored manifest as it is.
            this.enabled = false;
        }
    }

    /**
     * Reads one rule entry; an inner class, so each instance is bound to a manifest.
     */
    class DiscoveryRule {
        final JSONObject json;
        private boolean shown;
        private int maxRetries;
        private int retryInterval;

        DiscoveryRule(JSONObject json) {
            this.json = json;
            // Used when the rule has no "mdr".
            this.maxRetries = 15;

            if (this.json.has("h")){
                try {
                    // shown is the inverse of "h"; a missing or unreadable "h" leaves it false.
                    this.shown = !this.json.getBoolean("h");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Both keys share one try, so a bad "dri" also stops "mdr" from being read.
            try {
                if (this.json.has("dri")) {
                    this.retryInterval = this.json.getInt("dri");
                }
                if (this.json.has("mdr")) {
                    this.maxRetries = this.json.getInt("mdr");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        int getRetryInterval() {
            return this.retryInterval;
        }

        /**
         * Returns null when "ck" is missing or is not an array.
         */
        JSONArray getCookies() {
            if (this.json.has("ck")) {
                try {
                    return this.json.getJSONArray("ck");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        int getMaxRetries() {
            return this.maxRetries;
        }

        boolean isShown() {
            return this.shown;
        }

        boolean hasNoCookies() {
            JSONArray cookies = this.getCookies();
            // True only when "ck" exists and is empty; a missing "ck" gives false.
            return cookies != null && cookies.length() == 0;
        }
    }
}
