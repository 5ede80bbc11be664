/*
 * Stand-in for the Google Places SDK (not rebuilt; Google's Places service can't be had): the called
 * members only. The client speaks the Places web service (place/autocomplete and place/details,
 * JSON) to the host of the app's domain setting ("pref_domain" in the default preferences), which
 * the stand-in backend serves from its seed data; with no such setting every call fails.
 */
package com.google.android.libraries.places.api.net;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlacesClient {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final Context context;
    private final String apiKey;

    public PlacesClient(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        Uri.Builder uri = service("autocomplete").appendQueryParameter("input", request.getQuery());
        if (!request.getCountries().isEmpty()) {
            StringBuilder components = new StringBuilder();
            for (String country : request.getCountries()) {
                components.append(components.length() == 0 ? "" : "|").append("country:").append(country.toLowerCase());
            }
            uri.appendQueryParameter("components", components.toString());
        }
        if (request.getTypeFilter() != null) uri.appendQueryParameter("types", request.getTypeFilter().value());
        if (request.getSessionToken() != null) uri.appendQueryParameter("sessiontoken", request.getSessionToken().toString());
        return call(uri, json -> {
            List<AutocompletePrediction> out = new ArrayList<>();
            JSONArray predictions = json.optJSONArray("predictions");
            for (int i = 0; predictions != null && i < predictions.length(); i++) {
                JSONObject p = predictions.getJSONObject(i);
                out.add(new AutocompletePrediction(p.getString("place_id"), p.getString("description")));
            }
            return new FindAutocompletePredictionsResponse(out);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        StringBuilder fields = new StringBuilder();
        for (Place.Field f : request.getPlaceFields()) fields.append(fields.length() == 0 ? "" : ",").append(f.name().toLowerCase());
        Uri.Builder uri = service("details").appendQueryParameter("place_id", request.getPlaceId())
                .appendQueryParameter("fields", fields.toString());
        return call(uri, json -> {
            JSONObject r = json.getJSONObject("result");
            LatLng latLng = null;
            JSONObject geometry = r.optJSONObject("geometry");
            if (geometry != null) {
                JSONObject loc = geometry.getJSONObject("location");
                latLng = new LatLng(loc.getDouble("lat"), loc.getDouble("lng"));
            }
            AddressComponents components = null;
            JSONArray list = r.optJSONArray("address_components");
            if (list != null) {
                List<AddressComponent> items = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.getJSONObject(i);
                    List<String> types = new ArrayList<>();
                    JSONArray t = c.optJSONArray("types");
                    for (int j = 0; t != null && j < t.length(); j++) types.add(t.getString(j));
                    items.add(new AddressComponent(c.getString("long_name"), c.optString("short_name", null), types));
                }
                components = new AddressComponents(items);
            }
            return new FetchPlaceResponse(new Place(r.optString("place_id", request.getPlaceId()),
                    r.optString("formatted_address", null), latLng, components));
        });
    }

    private Uri.Builder service(String name) {
        String base = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_domain", null);
        Uri.Builder b = Uri.parse(base == null ? "" : base).buildUpon();
        return b.appendEncodedPath("maps/api/place/" + name + "/json").appendQueryParameter("key", apiKey);
    }

    private interface Parser<T> {
        T parse(JSONObject json) throws Exception;
    }

    /** Runs the request off the main thread; the Task's listeners run on the main thread. */
    private <T> Task<T> call(Uri.Builder uri, Parser<T> parser) {
        TaskCompletionSource<T> result = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                try (InputStream in = c.getInputStream()) {
                    JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    String status = json.optString("status", "OK");
                    if ("OK".equals(status) || "ZERO_RESULTS".equals(status)) {
                        result.setResult(parser.parse(json));
                    } else {
                        result.setException(new ApiException(new Status(CommonStatusCodes.ERROR, status)));
                    }
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                // Every failure here, including an HTTP error status, malformed JSON or a parser
                // exception, becomes an ApiException with NETWORK_ERROR that carries the
                // exception's text.
                result.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString())));
            }
        });
        return result.getTask();
    }
}
