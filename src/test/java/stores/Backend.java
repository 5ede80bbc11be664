package stores;

import java.io.IOException;

import org.junit.rules.ExternalResource;

import app.common.SessionPrefs;

import host.Screens;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The stand-in backend as host.Screens starts it (Singapore, English), a rule around each test, with what the stores
 * part's tests add: a user signs in through it as the app would, and a test reads back what the
 * server stored.
 */
final class Backend extends ExternalResource {
    private static final MediaType JSON = MediaType.parse("application/json");
    StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    /** Each test starts with no user signed in on the device. */
    @Override
    protected void before() throws Exception {
        SessionPrefs.clearAll();
        server = Screens.startBackend("SG", "en");
    }

    /** The session token of the seeded user. */
    String signIn(String email, String password) throws IOException {
        String body = "{\"user\":{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}}";
        String reply = call("POST", "v2.5/auth/login", null, body);
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("attributes").get("token").getAsString();
    }

    String call(String method, String path, String token, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        if (token != null) b.header("Authorization", token);
        b.method(method, json == null ? (method.equals("GET") ? null : RequestBody.create(JSON, "")) : RequestBody.create(JSON, json));
        try (Response r = http.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /** The bag of that cart token, as the server holds it. */
    String bag(String cartToken) throws IOException {
        Request request = new Request.Builder().url(server.baseUrl() + "v2.5/cart?include=line_items").header("X-Cart-Token", cartToken).build();
        try (Response r = http.newCall(request).execute()) {
            return r.body().string();
        }
    }

    @Override
    protected void after() {
        Screens.runQueued();
        server.stop();
    }
}
