/*
 * Checks that AnalyticsTracker calls reach several trackers, observed in two ways. One is log
 * lines captured by Robolectric's ShadowLog under each tracker's tag. The other is HTTP requests
 * recorded by an OkHttp MockWebServer that HttpEventTask's endpoint is pointed at. setUp starts
 * the server, queues responses and fixes country and language before re-running locale setup and
 * DyManager.init. tearDown runs queued work and clears the endpoint before stopping the server.
 * logged searches every message under a tag for a substring.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.valnodor.digital.MyApp;
import com.valnodor.digital.network.models.Product;
import com.valnodor.digital.network.models.ProductVariant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import app.common.SessionPrefs;
import app.weldevex.DyManager;
import deltax.tracking.HttpEventTask;
import host.Screens;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One tracked action reaches every tracker: Firebase, Braze, Dynamic Yield and the conversion
 * tracker of the chosen country (whose host the endpoint setting points at this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    /**
     * Local HTTP server; every conversion request lands here and is read back with takeRequest.
     */
    private final MockWebServer trackingHost = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        trackingHost.start();
        // Twenty empty responses are queued up front, enough for the requests one test sends.
        for (int i = 0; i < 20; i++) {
            trackingHost.enqueue(new MockResponse().setBody(""));
        }
        HttpEventTask.setEndpoint(trackingHost.url("/").toString());
        // Country SG and language en are set before MyApp.onLocaleChanged, so the locale-dependent
        // setup sees them; the SG tracker id checked later depends on this.
        SessionPrefs.setCountryCode("SG");
        SessionPrefs.setLanguageCode("en");
        MyApp.onLocaleChanged();
        DyManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        Screens.runQueued();
        HttpEventTask.setEndpoint(null);
        trackingHost.shutdown();
    }

    @Test
    public void addToWishlistFansOutToEveryTracker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        ProductVariant variant = new ProductVariant();
        variant.setId("501");
        variant.setName("Rose");
        variant.setProductName("Lip Tint");
        variant.setBrandName("Brand A");
        // The price is stored as 2500; the second test shows how such a value is logged.
        variant.setPrice(2500);
        AnalyticsTracker.trackAddToWishlist(app, variant, "50", "lip-tint", "Product Details");

        assertTrue(logged("FirebaseAnalytics", "sd_event_name=add_to_wishlist"));
        assertTrue(logged("Appboy", "logCustomEvent af_add_to_wishlist"));
        assertTrue(logged("DYApi", "trackEvent Add to Wishlist"));
        RecordedRequest conversion = null;
        // Requests are taken one at a time, waiting up to 5 seconds each; only a /conversions
        // request carrying the xgid value is kept. takeRequest returning null after its timeout
        // ends the loop.
        for (RecordedRequest r; (r = trackingHost.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().startsWith("/conversions") && r.getPath().contains("xgid=6AMDU1")) {
                conversion = r;
                break;
            }
        }
        assertTrue("no conversion request for the wishlist goal", conversion != null);
        // The kept request must carry the SG tracker id as xb and be sent as a GET.
        assertTrue(conversion.getPath().contains("xb=YOUR_DELTAX_TRACKER_ID_SG"));
        assertEquals("GET", conversion.getMethod());
    }

    @Test
    public void buyNowOfTwoSendsTheUnitPriceOfEach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Product product = new Product();
        product.setName("Lip Tint");
        ProductVariant variant = new ProductVariant();
        variant.setId("501");
        variant.setName("Rose");
        variant.setPrice(2500);
        AnalyticsTracker.trackBuyNowAddToCart(app, product, variant, 2, null, "Product Details", null);

        // Quantity 2 at a stored price of 2500 must log itemPrice 25. That is 2500 / 100 per unit,
        // not 50 for both.
        assertTrue(logged("DYApi", "\"itemPrice\":25}"));
    }

    /**
     * Returns true at the first message under tag that contains text, and false if none does,
     * including when nothing was logged under that tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
