/*
 * Checks link routing from the system resolver to the final screen, against the backend rule.
 * follow asks the package manager which activity handles a VIEW intent and requires
 * DeepLinkActivity. It builds that activity, then follows two started activities: home, and
 * whatever home starts. eachRouteOpensItsScreen runs one link per route and waits for content from
 * the backend. The promo test first creates a cart over HTTP, so the bag is non-empty before the
 * link applies a code.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valnodor.digital.deeplink.DeepLinkActivity;
import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;
import com.valnodor.digital.web.WebViewActivity;
import com.valnodor.digital.zendesk.faq.home.FAQActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionPrefs;
import host.Screens;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Deep links: a VIEW intent with the app's scheme or one of its hosts reaches DeepLinkActivity,
 * which hands the link to home; home opens the route's own screen. An unknown path of the site
 * opens in the web view; an unknown link of the app's schemes goes home. A promocode= link applies the code to a non-empty bag.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    /** The screen the link opens: through the system's match, DeepLinkActivity and home. */
    private Activity follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Resolving through the package manager checks the manifest's intent filters, so a link
        // the app does not declare fails here with a null match.
        ResolveInfo match = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull(link, match);
        assertEquals(link, DeepLinkActivity.class.getName(), match.activityInfo.name);
        Activity entry = Robolectric.buildActivity(DeepLinkActivity.class, view).setup().get();
        // Ui.next builds the activity the previous one started, so each step follows the intent
        // that was actually started.
        Activity home = Ui.next(entry);
        assertTrue(home instanceof HomeActivity);
        // Returns whatever home started; for an unknown app link that is another HomeActivity.
        return Ui.next(home);
    }

    @Test
    public void eachRouteOpensItsScreen() throws Exception {
        Activity faq = follow("valnodor://faqs");
        assertTrue(faq instanceof FAQActivity);
        Screens.waitFor(() -> Ui.text(faq, "Shipping") != null);
        assertNotNull(Ui.all(faq), Ui.text(faq, "Shipping"));

        // The https links use the site's host and the shopapp links use another scheme, so both
        // the host form and the scheme form are covered.
        Activity article = follow("https://www.valnodor.sg/valnoren/article/1");
        assertTrue(article instanceof ValnoRenArticleActivity);
        Screens.waitFor(() -> Ui.text(article, "Start with skin") != null);
        assertNotNull(Ui.all(article), Ui.text(article, "Start with skin"));

        Activity brand = follow("shopapp://brands/quillfen");
        assertTrue(brand instanceof ProductCatalogueActivity);
        Screens.waitFor(() -> Ui.text(brand, "Blur Pressed Powder") != null);
        assertNotNull(Ui.all(brand), Ui.text(brand, "Blur Pressed Powder"));

        assertTrue(follow("shopapp://no-such-screen") instanceof HomeActivity);

        Activity web = follow("https://www.valnodor.sg/no-such-page");
        assertTrue(web instanceof WebViewActivity);
        // Waits for the web view to appear in the view tree; its Robolectric shadow records the
        // last URL loaded, which must be the link unchanged.
        Screens.waitFor(() -> Screens.find(web.getWindow().getDecorView(), WebView.class) != null);
        WebView page = Screens.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("https://www.valnodor.sg/no-such-page", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void promoCodeLinkAppliesTheCodeToTheBag() throws Exception {
        OkHttpClient http = new OkHttpClient();
        // One line item of variant 1011 with quantity 1 makes the cart non-empty; the cart token
        // is read from data.attributes.token of the reply.
        String body = "{\"carts\":{\"line_items_attributes\":[{\"variant_id\":1011,\"quantity\":1}]}}";
        String token;
        // try-with-resources closes each OkHttp response, which releases its connection.
        try (Response r = http.newCall(new Request.Builder().url(backend.baseUrl() + "v2.5/carts")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            token = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("attributes").get("token").getAsString();
        }
        SessionPrefs.setCartToken(token);
        // The item count is stored with the token so that the app's saved bag state matches the
        // one-item cart just made.
        SessionPrefs.putInt("SP_BAG_ITEM_COUNT", 1);

        Activity bag = follow("valnodor://bag?promocode=WELCOME10");
        assertTrue(bag instanceof BagActivity);
        // Waits for the success toast, then reads the cart again over HTTP to check that the
        // backend recorded the coupon, not only the screen.
        Screens.waitFor(() -> "Promo WELCOME10 successfully applied.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Promo WELCOME10 successfully applied.", ShadowToast.getTextOfLatestToast());

        try (Response r = http.newCall(new Request.Builder().url(backend.baseUrl() + "v2.5/carts/" + token).build()).execute()) {
            JsonObject cart = JsonParser.parseString(r.body().string()).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("attributes");
            assertEquals("WELCOME10", cart.get("discount-coupon-code").getAsString());
        }
    }
}
