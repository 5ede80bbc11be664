/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. It runs on the device without a campaign server: events and page views are kept
 * in memory and written to the log (tag "DYApi"), the affinity profile counts the page types the
 * user has viewed, evaluators are stored, and smart variables and recommendations, which only a
 * campaign server defines, come back empty.
 */
package com.weldevex.dyapi;

import android.content.Context;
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

import java.util.HashMap;
import java.util.Map;

public class DYApi {
    private static final String TAG = "DYApi";
    private static DYApi instance;

    private final Map<String, JSONArray> evaluators = new HashMap<>();
    private final Map<Integer, Integer> pageTypeViews = new HashMap<>();
    private DYListenerItf listener;
    private DYUserData user;
    private boolean developerLogs = true;

    public static synchronized void setContextAndSecret(Context context, String secret,
            DYCustomSettings settings, DYApiResults.DYSetSecretResult result) {
        DYExperimentsState state;
        if (context == null || TextUtils.isEmpty(secret)) {
            state = DYExperimentsState.DY_NOT_READY;
        } else {
            if (instance == null) {
                instance = new DYApi();
            }
            // No campaign server to fetch experiments from: the local state is always current.
            state = DYExperimentsState.DY_READY_NO_UPDATE_NEEDED;
        }
        if (result != null) {
            result.onEnd(state);
        }
        if (instance != null && instance.listener != null) {
            instance.listener.experimentsReadyWithState(state);
        }
    }

    public static synchronized DYApi getInstance() {
        return instance;
    }

    public void enableDeveloperLogs(boolean enabled) {
        developerLogs = enabled;
    }

    public void setListener(DYListenerItf listener) {
        this.listener = listener;
        if (listener != null) {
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
    }

    public void trackRecomItemClick(String experienceId, String sku) {
        log("trackRecomItemClick " + experienceId + " " + sku);
    }

    public void trackRecomItemRealImpression(String experienceId, String[] skus) {
        log("trackRecomItemRealImpression " + experienceId + " " + (skus == null ? 0 : skus.length));
    }

    public void getSmartVariable(String key, DYApiResults.DYObjectResult result) {
        // Smart variables are defined in campaigns on the server; none exist here.
        result.onEnd(JSONObject.NULL);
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

    public void sendRecommendationsRequest(String zoneKey, DYPageContext context,
            DYRecommendationListenerItf listener) {
        // Recommendation strategies live on the server; without one no widget is returned.
        listener.onRecommendationResult(new JSONArray(), null);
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

    private void log(String message) {
        Log.i(TAG, message);
    }
}
