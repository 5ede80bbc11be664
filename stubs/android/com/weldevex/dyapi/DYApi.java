/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. The instance exists from first use and is set up by setContextAndSecret; until
 * then it holds no campaigns. Events and page views are kept in memory and written to the log
 * (tag "DYApi"), the affinity profile counts the page types the user has viewed, and evaluators
 * are stored. Campaigns come from the campaign server at "<domain>weldevex/" (the app's domain
 * setting, "pref_domain" in the default preferences), off the main thread: smart variables by
 * name, recommendation widgets by id, and the custom actions of a viewed page, which go to the
 * listener.
 */
package com.weldevex.dyapi;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.weldevex.engine.DYCustomSettings;
import com.weldevex.engine.DYPageContext;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.state.DYExperimentsState;
import com.weldevex.userdata.external.DYUserData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DYApi {
    private static final String TAG = "DYApi";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "DYApi");
        t.setDaemon(true);
        return t;
    });
    private static DYApi instance;

    private final Map<String, JSONArray> evaluators = new HashMap<>();
    private final Map<Integer, Integer> pageTypeViews = new HashMap<>();
    private DYListenerItf listener;
    private DYUserData user;
    private boolean developerLogs = true;
    private volatile Context context;

    public static void setContextAndSecret(Context context, String secret,
            DYCustomSettings settings, DYApiResults.DYSetSecretResult result) {
        DYApi api = getInstance();
        DYExperimentsState state;
        DYListenerItf listener;
        synchronized (DYApi.class) {
            if (context == null || TextUtils.isEmpty(secret)) {
                state = DYExperimentsState.DY_NOT_READY;
            } else {
                api.context = context.getApplicationContext();
                // Campaigns are read from the campaign server when asked for: nothing to update.
                state = DYExperimentsState.DY_READY_NO_UPDATE_NEEDED;
            }
            listener = api.listener;
        }
        if (result != null) {
            result.onEnd(state);
        }
        if (listener != null) {
            listener.experimentsReadyWithState(state);
        }
    }

    public static synchronized DYApi getInstance() {
        if (instance == null) {
            instance = new DYApi();
        }
        return instance;
    }

    public void enableDeveloperLogs(boolean enabled) {
        developerLogs = enabled;
    }

    public void setListener(DYListenerItf listener) {
        this.listener = listener;
        if (listener != null && context != null) {
            listener.experimentsReadyWithState(DYExperimentsState.DY_READY_NO_UPDATE_NEEDED);
        }
    }

    public void identifyUser(DYUserData userData) {
        user = userData;
        log("identifyUser " + userData);
    }

    public void trackEvent(String name, JSONObject properties, DYApiResults.DYTrackResult result) {
        log("trackEvent " + name + " " + properties);
        if (result != null) {
            result.onEnd("OK");
        }
    }

    /** Counts the page type; the page's custom actions, if any, go to the listener. */
    public void trackPageView(String page, DYPageContext context, DYApiResults.DYTrackResult result) {
        int type = context == null ? 0 : context.type;
        synchronized (pageTypeViews) {
            Integer count = pageTypeViews.get(type);
            pageTypeViews.put(type, count == null ? 1 : count + 1);
        }
        log("trackPageView " + page + " type " + type);
        if (result != null) {
            result.onEnd("OK");
        }
        Uri.Builder uri = campaigns("actions");
        DYListenerItf l = listener;
        if (uri != null && l != null && page != null) {
            uri.appendQueryParameter("page", page);
            EXECUTOR.execute(() -> {
                try {
                    JSONArray actions = new JSONArray(fetch(uri));
                    for (int i = 0; i < actions.length(); i++) {
                        JSONObject action = actions.getJSONObject(i);
                        l.onSmartActionReturned(action.getString("name"), action.getJSONObject("data"));
                    }
                } catch (IOException | JSONException e) {
                    log("actions of " + page + ": " + e);
                }
            });
        }
    }

    public void trackRecomItemClick(String experienceId, String sku) {
        log("trackRecomItemClick " + experienceId + " " + sku);
    }

    public void trackRecomItemRealImpression(String experienceId, String[] skus) {
        log("trackRecomItemRealImpression " + experienceId + " " + (skus == null ? 0 : skus.length));
    }

    /** The variable's value (a String or a number), or JSONObject.NULL where no campaign sets it. */
    public void getSmartVariable(String key, DYApiResults.DYObjectResult result) {
        Uri.Builder uri = campaigns("smart_variables");
        if (uri == null || key == null) {
            result.onEnd(JSONObject.NULL);
            return;
        }
        uri.appendPath(key);
        EXECUTOR.execute(() -> {
            Object value = JSONObject.NULL;
            try {
                value = new JSONObject(fetch(uri)).get("value");
            } catch (IOException | JSONException e) {
                log("smart variable " + key + ": " + e);
            }
            result.onEnd(value);
        });
    }

    public void getUserAffinityProfile(DYApiResults.DYJsonObjectResult result) {
        JSONObject profile = new JSONObject();
        try {
            JSONObject pageTypes = new JSONObject();
            synchronized (pageTypeViews) {
                for (Map.Entry<Integer, Integer> e : pageTypeViews.entrySet()) {
                    pageTypes.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            profile.put("pageTypes", pageTypes);
        } catch (JSONException ignored) {
        }
        result.onEnd(profile);
    }

    /** The widget's recommended items (feed records under "item"); none for an unknown widget. */
    public void sendRecommendationsRequest(String zoneKey, DYPageContext context,
            DYRecommendationListenerItf listener) {
        Uri.Builder uri = campaigns("recommendations");
        if (uri == null || zoneKey == null) {
            listener.onRecommendationResult(new JSONArray(), zoneKey);
            return;
        }
        uri.appendPath(zoneKey);
        EXECUTOR.execute(() -> {
            JSONArray items = new JSONArray();
            try {
                items = new JSONArray(fetch(uri));
            } catch (IOException | JSONException e) {
                log("recommendations of " + zoneKey + ": " + e);
            }
            listener.onRecommendationResult(items, zoneKey);
        });
    }

    public void setEvaluator(String key, JSONArray values, boolean save, DYApiResults.DYEvaluatorSet result) {
        JSONArray previous = evaluators.put(key, values);
        boolean changed = previous == null ? values != null : values == null || !previous.toString().equals(values.toString());
        if (developerLogs) {
            Log.d(TAG, "setEvaluator " + key + " changed " + changed);
        }
        if (result != null) {
            result.onEvaluatorSet(key, previous, changed);
        }
    }

    /** The campaign server's path, or null before setup or without a domain setting. */
    private Uri.Builder campaigns(String path) {
        Context c = context;
        String base = c == null ? null : PreferenceManager.getDefaultSharedPreferences(c).getString("pref_domain", null);
        return base == null ? null : Uri.parse(base).buildUpon().appendEncodedPath("weldevex/" + path);
    }

    private static String fetch(Uri.Builder uri) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(10000);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    private void log(String message) {
        Log.i(TAG, message);
    }
}
