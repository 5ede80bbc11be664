package stores;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Assume;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * The stand-in backend for the stores part's tests: started on this machine, with the app's
 * domain setting pointing at it; a user signs in through it as the app would.
 */
final class Backend {
    private static final MediaType JSON = MediaType.parse("application/json");
    final StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    Backend(Context context) throws IOException {
        server = StubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_domain", server.baseUrl()).commit();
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

    void stop() {
        server.stop();
    }

    /** The class of a screen or service; the test is skipped while it is not in the build. */
    static Class<?> built(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }
}
