/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. The callbacks of the API's calls.
 */
package com.weldevex.dyapi;

import com.weldevex.state.DYExperimentsState;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYApiResults {
    public interface DYObjectResult {
        void onEnd(Object result);
    }

    public interface DYJsonObjectResult {
        void onEnd(JSONObject result);
    }

    public interface DYSetSecretResult {
        void onEnd(DYExperimentsState state);
    }

    public interface DYTrackResult {
        void onEnd(String status);
    }

    public interface DYEvaluatorSet {
        void onEvaluatorSet(String key, JSONArray originArray, boolean isChanged);
    }
}
