package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodor.digital.views.ixmeTro.IxmeTroActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.SessionPrefs;
import host.Screens;
import ixmetro.ProductDetailsFragment;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * "Just For You": the page shows the personalisation's recommended product with its details, and
 * adding it to the bag puts it in the backend's cart.
 */
@RunWith(RobolectricTestRunner.class)
public class JustForYouJobTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        SessionPrefs.clearAll();
        backend = Screens.startBackend("SG", "en");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void recommendedProductGoesIntoTheBag() throws Exception {
        Activity page = Robolectric.buildActivity(IxmeTroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IxmeTroActivity.class)).setup().get();
        Screens.waitFor(() -> Ui.text(page, ProductDetailsFragment.class, "Daily Moisture Cream") != null);
        assertNotNull(Ui.all(page), Ui.text(page, ProductDetailsFragment.class, "Daily Moisture Cream"));

        Ui.tap(Ui.text(page, ProductDetailsFragment.class, page.getString(com.valnodor.digital.R.string.add_to_bag)));
        Screens.waitFor(() -> SessionPrefs.getCartToken() != null && lines() > 0);
        assertEquals(1071, variantInBag());
    }

    private JsonObject cart() throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder()
                .url(backend.baseUrl() + "v2.5/carts/" + SessionPrefs.getCartToken() + "?include=line_items").build()).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private int lines() {
        try {
            JsonObject cart = cart();
            return cart.has("included") ? cart.getAsJsonArray("included").size() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    private int variantInBag() throws Exception {
        for (JsonElement e : cart().getAsJsonArray("included")) {
            JsonObject o = e.getAsJsonObject();
            if ("line-items".equals(o.get("type").getAsString())) return o.getAsJsonObject("attributes").get("variant-id").getAsInt();
        }
        return -1;
    }
}
