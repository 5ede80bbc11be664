package bag;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
 * What the bag's job tests share: the stand-in backend as the app's domain, a shopper's cart and
 * sign-in made on it as the other screens of the app make them, and reading what a screen shows.
 */
final class Shop extends ExternalResource {
    private static final MediaType JSON = MediaType.parse("application/json");
    StubServer server;
    private final OkHttpClient http = new OkHttpClient();

    @Override
    protected void before() throws Exception {
        SessionPrefs.clearAll();
        server = Screens.startBackend("SG", "en");
    }

    @Override
    protected void after() {
        Screens.runQueued();
        server.stop();
    }

    /** A line put in the shopper's cart (as the product page does); the cart token is kept as the app keeps it. */
    void addToCart(int variantId, int quantity) throws IOException {
        JsonObject reply = call("POST", "v2.5/cart/line_items?include=line_items",
                "{\"line_items\":{\"variant_id\":" + variantId + ",\"quantity\":" + quantity + "}}");
        SessionPrefs.setCartToken(reply.getAsJsonObject("data").getAsJsonObject("attributes").get("token").getAsString());
    }

    /** Signs the seeded member in; the session, points and tier are kept as the sign-in screen keeps them. */
    void signIn() throws IOException {
        JsonObject reply = call("POST", "v2.5/auth/login",
                "{\"user\":{\"email\":\"demo@example.com\",\"password\":\"demo-pass-1\"}}");
        SessionPrefs.setAuthToken(reply.getAsJsonObject("data").getAsJsonObject("attributes").get("token").getAsString());
        for (com.google.gson.JsonElement e : reply.getAsJsonArray("included")) {
            JsonObject r = e.getAsJsonObject();
            if (!"users".equals(r.get("type").getAsString())) continue;
            JsonObject a = r.getAsJsonObject("attributes");
            SessionPrefs.putInt("SP_USER_LOYALTY_POINTS", a.get("points").getAsInt());
            SessionPrefs.putFloat("SP_USER_LOYALTY_POINTS_IN_DECIMAL", a.get("points-in-decimal").getAsFloat());
            if (a.has("loyalty-tier") && !a.get("loyalty-tier").isJsonNull()) {
                SessionPrefs.putString("SP_USER_LOYALTY_TIER", a.get("loyalty-tier").getAsString().toLowerCase(java.util.Locale.US));
            }
        }
    }

    /** The shopper's cart as the backend holds it. */
    JsonObject cart() throws IOException {
        return call("GET", "v2.5/cart?include=line_items,discount_coupon", null);
    }

    /** How many of the cart's lines, as the backend holds them, are of the type. */
    int lines(String type) {
        try {
            int n = 0;
            JsonObject cart = cart();
            if (cart.has("included")) {
                for (com.google.gson.JsonElement e : cart.getAsJsonArray("included")) {
                    JsonObject r = e.getAsJsonObject();
                    if ("line-items".equals(r.get("type").getAsString())
                            && type.equals(r.getAsJsonObject("attributes").get("line-item-type").getAsString())) n++;
                }
            }
            return n;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The shopper's cart as checkout reads it, through the app's own network module and cart service. */
    com.valnodor.digital.network.models.Cart checkoutCart() throws IOException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        app.di.network.NetworkModule module = new app.di.network.NetworkModule(context);
        retrofit2.Retrofit retrofit = app.di.network.FullRetrofitFactory.provideFullRetrofit(module,
                app.di.network.OkHttpClientFactory.provideOkHttpClient(module,
                        app.di.network.InterceptorFactory.provideInterceptor(module),
                        app.di.network.LoggingInterceptorFactory.provideLoggingInterceptor(module),
                        app.di.network.CacheFactory.provideCache(module, app.di.network.CacheDirFactory.provideFile(module, context))),
                app.di.network.ConverterFactoryFactory.provideConverterFactory(module),
                app.di.network.ApiStringFactory.provideString(module));
        return retrofit.create(com.valnodor.digital.network.webservices.CartService.class)
                .getCartDetails(SessionPrefs.getCartToken()).execute().body().getData();
    }

    JsonObject call(String method, String path, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + path);
        String auth = SessionPrefs.getAuthToken();
        if (auth != null && !auth.isEmpty()) b.header("Authorization", auth);
        String cart = SessionPrefs.getCartToken();
        if (cart != null && !cart.isEmpty()) b.header("X-Cart-Token", cart);
        b.method(method, json == null ? (method.equals("GET") ? null : RequestBody.create(JSON, "")) : RequestBody.create(JSON, json));
        try (Response r = http.newCall(b.build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Opens a screen with the intent, through its whole start-up. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the activity started last, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return open(expected, next);
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3 && !condition.getAsBoolean(); i++) Screens.waitFor(condition);
        if (!condition.getAsBoolean()) throw new AssertionError("the screen did not get there");
    }

    /** Lets the backend's answers arrive without waiting on a condition. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown text view of the activity's window (lists scrolled through) holds the text. */
    static boolean shows(Activity activity, String text) {
        return shown(activity.getWindow().getDecorView(), text) != null;
    }

    static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return (TextView) view;
        }
        if (view instanceof RecyclerView) layOutAll((RecyclerView) view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = shown(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A shown view with the id (lists scrolled through). */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(View root, int id) {
        if (root.getId() == id && root.isShown()) return (T) root;
        if (root instanceof RecyclerView) layOutAll((RecyclerView) root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = view(g.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T extends View> T view(Activity activity, int id) {
        return view(activity.getWindow().getDecorView(), id);
    }

    /** Gives a list the height of all its rows, so that every row is laid out as the user scrolls to it. */
    private static void layOutAll(RecyclerView list) {
        if (list.getAdapter() == null || list.getWidth() == 0 || list.getParent() instanceof androidx.viewpager2.widget.ViewPager2) return;
        int width = View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST);
        list.measure(width, height);
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + list.getMeasuredHeight());
    }

    /** The text of the dialog shown last (alert or the app's own dialogs), or "" when none shows. */
    /** The bundle read back from a parcel, as saving a screen's state parcels it. */
    static android.os.Bundle parcelled(android.os.Bundle bundle, ClassLoader loader) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        android.os.Bundle restored = parcel.readBundle(loader);
        parcel.recycle();
        return restored;
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof RecyclerView) layOutAll((RecyclerView) view);
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), text);
        }
    }
}
