/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only.
 */
package com.weldevex.engine;

import org.json.JSONArray;

public interface DYRecommendationListenerItf {
    void onRecommendationResult(JSONArray recommendations, String widgetId);
}
