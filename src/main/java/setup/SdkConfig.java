/*
 * Parses assets/config.json into an immutable Values snapshot and publishes it through the
 * volatile field current. ContextInitializer.init calls load, and readers such as Authenticator
 * read current directly. On any failure, from a missing asset to malformed JSON, current falls
 * back to NOT_LOADED: its fields are null, its domain map is empty and isLoaded() is false.
 */
package setup;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.common.io.ByteStreams;

import util.Logger;

/**
 * The SDK's settings from assets/config.json: API key, analytics id, platform and product
 * names, and the server domains by role ("auth" for the licence server, "api" for content).
 */
public final class SdkConfig {
    /**
     * Starts as NOT_LOADED, so code that runs before load sees isLoaded() false, and any domain()
     * call throws.
     */
    public static volatile Values current = Values.NOT_LOADED;

    private SdkConfig() {}

    static void load(Context context) {
        try (InputStream in = context.getAssets().open("config.json")) {
            // The whole file is read into memory and decoded as UTF-8 before parsing.
            current = new Values(new JSONObject(new String(ByteStreams.toByteArray(in), "UTF-8")));
        } catch (Exception e) {
            Logger.error("SdkConfig", "Can't load config.json from assets.", e);
            // A failed reload also drops any values loaded earlier.
            current = Values.NOT_LOADED;
        }
    }

    public static final class Values {
        static final Values NOT_LOADED = new Values();

        private final boolean loaded;
        public final String apiKey;
        public final String countlyId;
        public final String platform;
        public final String product;
        public final String version;
        public final String versionType;
        public final Map<String, String> domains;

        private Values() {
            loaded = false;
            apiKey = countlyId = platform = product = version = versionType = null;
            domains = Collections.emptyMap();
        }

        Values(JSONObject json) {
            loaded = true;
            // The null fallback keeps a missing key as null rather than turning it into text.
            apiKey = json.optString("API_KEY", null);
            countlyId = json.optString("COUNTLY_ID", null);
            platform = json.optString("PARAMETER_PLATFORM", null);
            product = json.optString("PARAMETER_PRODUCT", null);
            version = json.optString("PARAMETER_VERSION", null);
            versionType = json.optString("PARAMETER_VERSION_TYPE", null);
            Map<String, String> map = new LinkedHashMap<>();
            // Each DOMAINS entry is copied as a string, so a numeric value becomes its text. A
            // missing DOMAINS object leaves the map empty.
            JSONObject d = json.optJSONObject("DOMAINS");
            if (d != null) {
                for (Iterator<String> it = d.keys(); it.hasNext(); ) {
                    String key = it.next();
                    map.put(key, d.optString(key));
                }
            }
            // A read-only view, so a reader of the shared current snapshot can't change its
            // domains.
            domains = Collections.unmodifiableMap(map);
        }

        public boolean isLoaded() {
            return loaded;
        }

        /** The base URL for a role, without a trailing slash. */
        public String domain(String role) {
            String d = domains.get(role);
            if (d == null) {
                throw new IllegalStateException("config.json has no domain for " + role);
            }
            return d.endsWith("/") ? d.substring(0, d.length() - 1) : d;
        }
    }
}
