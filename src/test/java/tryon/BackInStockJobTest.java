/*
 * Checks Home's back-in-stock carousel for a shopper who signs in through a raw login call. setUp
 * starts its own stub server, posts the login JSON with OkHttp, and stores the token found at
 * data.attributes.token in SessionPrefs. tearDown runs queued work, then stops the server. The
 * test waits until the carousel is visible and has children, checks that it holds one item naming
 * the product, taps it, and reads the product id from the product page intent that the tap
 * started.
 */
package tryon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.SessionPrefs;
import host.Screens;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * Home's "back in stock" carousel: a signed-in shopper's waitlisted shade that is in stock again
 * shows there, and a tap opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
public class BackInStockJobTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.startBackend("SG", "en");
        String body = "{\"user\":{\"email\":\"restock@example.com\",\"password\":\"restock-pass-1\"}}";
        Request login = new Request.Builder().url(backend.baseUrl() + "v2.5/auth/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // try-with-resources closes the response. The body is parsed with Gson, and if any object
        // along the data, attributes, token path is missing, setUp fails.
        try (Response r = new OkHttpClient().newCall(login).execute()) {
            SessionPrefs.setAuthToken(com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonObject("attributes").get("token").getAsString());
        }
    }

    @After
    public void tearDown() {
        // Queued work runs while the stub server is still up, before it stops.
        Screens.runQueued();
        backend.stop();
    }

    @Test
    public void backInStockShadeOpensItsProduct() throws Exception {
        // Home is made visible so the carousel's rows get laid out as children, which both the
        // wait and the click rely on.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        Screens.waitFor(() -> carousel(home) != null && carousel(home).getChildCount() > 0);
        RecyclerView carousel = carousel(home);
        assertNotNull("the back-in-stock carousel shows", carousel);
        // Exactly one back-in-stock item.
        assertEquals(1, carousel.getAdapter().getItemCount());
        assertTrue(GalleryJobTest.texts(carousel).toString(), GalleryJobTest.texts(carousel).toString().contains("Velvet Matte Lipstick"));

        carousel.getChildAt(0).performClick();
        // The product page intent is looked up through VirtualArtistJobTest's helper; null means
        // the page never started.
        Intent opened = VirtualArtistJobTest.started(home, ProductDetailsActivity.class);
        assertNotNull("the product page opens", opened);
        assertEquals("101", opened.getStringExtra("ARG_PRODUCT_ID"));
    }

    private static RecyclerView carousel(Activity home) {
        View frame = home.findViewById(R.id.frameBackInStockViewed);
        // A missing or hidden frame counts as no carousel, so the wait keeps going until Home
        // shows it. Otherwise this returns the first RecyclerView found in the frame.
        return frame == null || frame.getVisibility() != View.VISIBLE ? null : Screens.find(frame, RecyclerView.class);
    }
}
