/*
 * Stand-in for the Google Places SDK (not rebuilt; Google's Places service can't be had): the called
 * members only. The client speaks the Places web service (place/autocomplete and place/details,
 * JSON) to the host of the app's domain setting ("pref_domain" in the default preferences), which
 * the stand-in backend serves from its seed data; with no such setting every call fails.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static FetchPlaceRequest newInstance(String placeId, List<Place.Field> placeFields) {
        return new FetchPlaceRequest(placeId, placeFields);
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }
}
