/*
 * Wraps the backend for the catalogue tests as a JUnit rule: before each test it clears the saved
 * session and starts the server, and after each test it runs queued work and stops the server.
 * Tests act as a shopper through plain HTTP calls that bypass the app. signIn stores the token
 * both here and in the app's session, buy places an order with that token, and the read methods
 * return reply bodies as text for assertions. signIn must come before buy, reviews or waitlist,
 * because they send the token it sets.
 */
package catalogue;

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
 * The stand-in backend as the catalogue tests use it: started as the app's domain, and read back
 * (a cart's lines, a user's wait list) to see what the screens stored.
 */
final class Shop extends ExternalResource {
    private static final MediaType JSON = MediaType.parse("application/json");
    StubServer server;
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Set only by signIn; until then it is null, and the authenticated calls go out without an
     * Authorization header.
     */
    private String token;

    @Override
    protected void before() throws Exception {
        SessionPrefs.clearAll();
        server = Screens.startBackend("SG", "en");
    }

    /** Signs the seeded user in, as the sign-in screen leaves the session. */
    void signIn() throws IOException {
        String reply = call("POST", "v2.5/auth/login", null, null,
                "{\"user\":{\"email\":\"demo@example.com\",\"password\":\"demo-pass-1\"}}");
        // The login reply holds the token at data.attributes.token.
        token = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("attributes").get("token").getAsString();
        // Saving the token in the app's session lets screens opened afterwards act as the same
        // user.
        SessionPrefs.setAuthToken(token);
    }

    /** The signed-in user buys one of the variant (delivered, paid on delivery), as checkout does. */
    void buy(int variantId) throws IOException {
        String cart = call("POST", "v2.5/cart/line_items", token, null,
                "{\"line_items\":{\"variant_id\":" + variantId + ",\"quantity\":1}}");
        // The reply's data.id is the cart's token, which the cart update and the order below both
        // name.
        String cartToken = com.google.gson.JsonParser.parseString(cart).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        String address = call("POST", "v2.5/user_addresses", token, null, "{\"user_address\":{\"type\":\"ShippingAddress\","
                + "\"first_name\":\"Demo\",\"last_name\":\"Shopper\",\"postal_code\":\"018956\",\"address_1\":\"10 Bayfront Avenue\","
                + "\"address_2\":\"#12-01\",\"country\":\"Singapore\",\"mobile\":\"91234567\"}}");
        // The new address's data.id, which the next call sets as the cart's shipping address.
        String addressId = com.google.gson.JsonParser.parseString(address).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        call("PUT", "v2.5/carts/" + cartToken, token, null, "{\"cart\":{\"shipping_address_id\":\"" + addressId + "\",\"payment_method_id\":\"5\"}}");
        String order = call("POST", "v2.5/orders", token, null, "{\"token\":\"" + cartToken + "\"}");
        // A reply without an order number fails the test, with the reply as the message.
        if (!order.contains("order-number")) throw new AssertionError(order);
    }

    String reviews() {
        return get("v2.5/account/reviews?include=variant", token);
    }

    String cartLines(String cartToken) {
        return get("v2.5/carts/" + cartToken + "?include=line_items", null);
    }

    String waitlist() {
        return get("v2.5/my/waitlist/variants?include=product", token);
    }

    /**
     * Wraps IOException in an AssertionError so tests can read without declaring the exception.
     */
    String get(String path, String auth) {
        try {
            return call("GET", path, auth, null, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private String call(String method, String path, String auth, String cartToken, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        // The token is sent as the whole header value, with no scheme in front of it.
        if (auth != null) b.header("Authorization", auth);
        if (cartToken != null) b.header("X-Cart-Token", cartToken);
        // GET passes no body; OkHttp requires a body for POST and PUT, and every such call here
        // supplies one.
        b.method(method, json == null ? null : RequestBody.create(JSON, json));
        // The body is returned whatever the status code, and try-with-resources closes the
        // response after it is read.
        try (Response r = http.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    @Override
    protected void after() {
        // runQueued is called while the server is still up, before it is stopped.
        Screens.runQueued();
        server.stop();
    }
}
