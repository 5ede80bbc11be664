/*
 * Stand-in for the Google Places SDK (not rebuilt; Google's Places service can't be had): the called
 * members only. The client speaks the Places web service (place/autocomplete and place/details,
 * JSON) to the host of the app's domain setting ("pref_domain" in the default preferences), which
 * the stand-in backend serves from its seed data; with no such setting every call fails.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

public final class FindAutocompletePredictionsResponse {
    private final List<AutocompletePrediction> predictions;

    public FindAutocompletePredictionsResponse(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    public List<AutocompletePrediction> getAutocompletePredictions() {
        return predictions;
    }
}
