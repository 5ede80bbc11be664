/*
 * Turns request objects into JSON request bodies with the UTF-8 JSON media type. Every public
 * helper calls create, and all of them except buildWithNulls pass false for writing nulls.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * JSON request bodies for the API calls. A String, Gson JsonElement or org.json JSONObject is sent
 * as it is; any other object is written by Gson, which leaves null fields out unless asked.
 */
public final class JsonRequestBodies {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private JsonRequestBodies() {
    }

    public static RequestBody create(Object body, boolean serializeNulls) {
        String json;
        // A String is sent as its own text, not quoted. Passing the text {"a":1} sends that
        // object, not a JSON string containing it.
        if (body instanceof String || body instanceof JsonElement || body instanceof JSONObject) {
            json = body.toString();
        } else {
            // A new Gson is built on each call, because whether nulls are written is chosen per
            // call.
            GsonBuilder builder = new GsonBuilder();
            if (serializeNulls) {
                builder.serializeNulls();
            }
            Gson gson = builder.create();
            json = gson.toJson(body);
        }
        return RequestBody.create(JSON, json);
    }

    public static RequestBody create(Object body) {
        return create(body, false);
    }

    public static RequestBody build(Object body) {
        return create(body, false);
    }

    public static RequestBody buildWithNulls(Object body, boolean serializeNulls) {
        return create(body, serializeNulls);
    }

    public static RequestBody toRequestBody(Object body) {
        return create(body, false);
    }

    public static RequestBody toJsonBody(Object body) {
        return create(body, false);
    }

    public static RequestBody createJsonBody(String json) {
        return create(json, false);
    }

    public static RequestBody createRequestBody(String json) {
        return create(json, false);
    }
}
