package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

import stubs.server.Http.Reply;

/**
 * Part of the stand-in backend: the Remote Config server, an outside service, which the app's
 * Remote Config stand-in (com.google.firebase.remoteconfig.FirebaseRemoteConfig) fetches under
 * "<base>remote_config". It serves the values a console publishes: "remote_config" of seed.json,
 * each as the string Remote Config holds (a JSON value as its text), and any value published
 * while the server runs.
 */
final class RemoteConfig {
    private final Map<String, JsonElement> values;

    RemoteConfig(Store store) {
        this.values = store.seed.remoteConfig;
    }

    void routes(Http.Router router) {
        router.add("GET", "remote_config", req -> {
            JsonObject entries = new JsonObject();
            values.forEach((k, v) -> entries.addProperty(k, v.isJsonPrimitive() ? v.getAsString() : v.toString()));
            JsonObject o = new JsonObject();
            o.add("entries", entries);
            o.addProperty("state", "UPDATE");
            return Reply.json(o);
        });
    }

    /** Publishes a value, as the console does; the app's next fetch brings it. */
    void publish(String key, String value) {
        values.put(key, new JsonPrimitive(value));
    }
}
