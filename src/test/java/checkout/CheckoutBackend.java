package checkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.webservices.CartService;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import api.BraintreeTokenApi;
import api.GeocodeApi;
import api.OrderApi;
import api.TokenizedCardApi;
import api.UserAddressApi;
import api.UserApi2;
import app.common.SessionPrefs;
import app.di.network.ApiStringFactory;
import app.di.network.CacheDirFactory;
import app.di.network.CacheFactory;
import app.di.network.ConverterFactoryFactory;
import app.di.network.FullRetrofitFactory;
import app.di.network.InterceptorFactory;
import app.di.network.LoggingInterceptorFactory;
import app.di.network.NetworkModule;
import app.di.network.OkHttpClientFactory;
import app.model2.ApiResponse;
import app.network.JsonRequestBodies;
import host.Screens;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Call;
import retrofit2.Retrofit;
import stubs.server.StubServer;

/**
 * The stand-in backend for the checkout tests, with the app's domain setting pointing at it, and
 * the checkout's services made the way the checkout component (app.di.ScreenComponentImpl) makes
 * them: one Retrofit over the app's network module, replies on the main thread.
 */
final class CheckoutBackend {
    private static final MediaType JSON = MediaType.parse("application/json");
    static final String EMAIL = "demo@example.com";
    static final String PASSWORD = "demo-pass-1";

    final Application app = RuntimeEnvironment.getApplication();
    final StubServer server;
    final CartService carts;
    final OrderApi orders;
    final UserAddressApi addresses;
    final GeocodeApi geocodes;
    final TokenizedCardApi savedCards;
    final BraintreeTokenApi braintree;
    final UserApi2 user;
    private final OkHttpClient http = new OkHttpClient();

    CheckoutBackend() throws Exception {
        SessionPrefs.clearAll();
        server = Screens.startBackend("SG", "en");
        NetworkModule module = new NetworkModule(app);
        Retrofit retrofit = FullRetrofitFactory.provideFullRetrofit(module,
                OkHttpClientFactory.provideOkHttpClient(module,
                        InterceptorFactory.provideInterceptor(module),
                        LoggingInterceptorFactory.provideLoggingInterceptor(module),
                        CacheFactory.provideCache(module, CacheDirFactory.provideFile(module, app))),
                ConverterFactoryFactory.provideConverterFactory(module),
                ApiStringFactory.provideString(module));
        Handler main = new Handler(Looper.getMainLooper());
        retrofit = retrofit.newBuilder().callbackExecutor(main::post).build();
        carts = retrofit.create(CartService.class);
        orders = retrofit.create(OrderApi.class);
        addresses = retrofit.create(UserAddressApi.class);
        geocodes = retrofit.create(GeocodeApi.class);
        savedCards = retrofit.create(TokenizedCardApi.class);
        braintree = retrofit.create(BraintreeTokenApi.class);
        user = retrofit.create(UserApi2.class);
    }

    /** Signs the seeded shopper in (the account part's call) and keeps the session as the app does. */
    void signIn() throws IOException {
        String reply = raw("POST", "v2.5/auth/login", "{\"user\":{\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}}");
        String token = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("attributes").get("token").getAsString();
        SessionPrefs.setAuthToken(token);
    }

    /** A new cart holding the variant, as the bag makes it; its token is kept as the app keeps it. */
    Cart newCart(int variantId, int quantity) throws IOException {
        Cart cart = ok(carts.createCart(JsonRequestBodies.build(new CartsBody(new CartService.PostCart(null, variantId, quantity, null)))));
        SessionPrefs.setCartToken(cart.getToken());
        return cart;
    }

    /** The body of POST v2.5/carts: {"carts": {...}}. */
    static final class CartsBody {
        @com.google.gson.annotations.SerializedName("carts")
        final Object carts;

        CartsBody(Object carts) {
            this.carts = carts;
        }
    }

    /** PUT v2.5/carts/{token} with the checkout's request object, answered with the whole cart. */
    Cart put(String token, Object change) throws IOException {
        return ok(carts.updateCartFull(token, JsonRequestBodies.build(change)));
    }

    /** Runs a call and returns its data, failing the test on an error reply. */
    static <T> T ok(Call<ApiResponse<T>> call) throws IOException {
        retrofit2.Response<ApiResponse<T>> r = call.execute();
        if (!r.isSuccessful() || r.body() == null) {
            throw new AssertionError(call.request().method() + " " + call.request().url() + " → " + r.code() + " "
                    + (r.errorBody() == null ? "" : r.errorBody().string()));
        }
        return r.body().getData();
    }

    /** Runs a call that answers with a raw JSON document (createOrder, updateOrder). */
    static Reply json(Call<okhttp3.ResponseBody> call) throws IOException {
        retrofit2.Response<okhttp3.ResponseBody> r = call.execute();
        String text = r.isSuccessful() ? r.body().string() : r.errorBody().string();
        return new Reply(r.code(), JsonParser.parseString(text).getAsJsonObject());
    }

    static final class Reply {
        final int code;
        final JsonObject doc;

        Reply(int code, JsonObject doc) {
            this.code = code;
            this.doc = doc;
        }

        JsonObject attributes() {
            return doc.getAsJsonObject("data").getAsJsonObject("attributes");
        }

        String id() {
            return doc.getAsJsonObject("data").get("id").getAsString();
        }

        String state() {
            return attributes().getAsJsonObject("state").get("code").getAsString();
        }
    }

    /** A call outside the app's services (the account part's sign-in, the gateway's pages). */
    String raw(String method, String path, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(path.startsWith("http") ? path : server.baseUrl() + path);
        String token = SessionPrefs.getAuthToken();
        if (token != null && !token.isEmpty()) b.header("Authorization", token);
        b.method(method, json == null ? (method.equals("GET") ? null : RequestBody.create(JSON, "")) : RequestBody.create(JSON, json));
        try (Response r = http.newCall(b.build()).execute()) {
            return r.body().string();
        }
    }

    /** Where a page of the stand-in sends the browser (its redirect), as a WebView would follow it. */
    String redirect(String url) throws IOException {
        try (Response r = http.newBuilder().followRedirects(false).build().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.header("Location");
        }
    }

    /** Opens a screen with the intent, through its whole start-up (create, start, resume). */
    static android.app.Activity open(Class<? extends android.app.Activity> screen, android.content.Intent intent) {
        return org.robolectric.Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Whether a text view on the activity's screen shows the text. */
    static boolean shows(android.app.Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && String.valueOf(((android.widget.TextView) view).getText()).contains(text)) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * The body of POST/PATCH v2.5/user_addresses, built as AddressFormViewModel.buildAddressJson
     * builds it for a Singapore address.
     */
    static String addressJson(String firstName, String lastName, String postalCode, String address1, String address2, String mobile) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("type", "ShippingAddress");
        attributes.addProperty("first_name", firstName);
        attributes.addProperty("last_name", lastName);
        attributes.addProperty("postal_code", postalCode);
        attributes.addProperty("address_1", address1);
        attributes.addProperty("address_2", address2);
        attributes.addProperty("country", "Singapore");
        attributes.addProperty("mobile_phone", mobile);
        JsonObject data = new JsonObject();
        data.addProperty("type", "user_addresses");
        data.add("attributes", attributes);
        JsonObject root = new JsonObject();
        root.add("data", data);
        return root.toString();
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies and SDK callbacks arrive there). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
