package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.login.SignInActivity;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.views.ixmeTro.IxmeTroActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.common.SessionPrefs;
import host.Screens;
import ixmetro.ArticlesFragment;
import ixmetro.BrandsCarouselFragment;
import ixmetro.ProductDetailsFragment;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * "Just For You": from the app's start, a guest taps the home's Just For You row, signs in, and
 * the page fills from the personalisation campaigns with the catalogue's products: the greeting,
 * the picked product, the recommendation and brand carousels and the articles. Adding the picked
 * product to the bag puts it in the shopper's cart at the backend and in the cart attribute that
 * the app keeps at Braze.
 */
@RunWith(RobolectricTestRunner.class)
public class JustForYouJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void guestSignsInFromHomeAndAddsThePickToBag() throws Exception {
        Intent start = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(
                RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Ui.open(start);
        // The start screen moves on at once, or after its 3 s wait for a deferred link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity home = Ui.next(splash);
        assertEquals(HomeActivity.class, home.getClass());

        // The home tab asks the campaigns for its Just For You row when it is shown again.
        TabLayout tabs = Screens.find(home.getWindow().getDecorView(), TabLayout.class);
        tabs.getTabAt(2).select();
        tabs.getTabAt(0).select();
        Screens.waitFor(() -> Ui.text(home, "Sign Up Now") != null);
        assertNotNull(Ui.all(home), Ui.text(home, "Just for You"));
        Ui.tap(Ui.text(home, "Sign Up Now"));
        ShadowActivity.IntentForResult signIn = shadowOf(home).getNextStartedActivityForResult();
        SignInActivity screen = (SignInActivity) Ui.open(signIn.intent);
        ((EditText) screen.findViewById(R.id.edit_text_email)).setText("demo@example.com");
        screen.findViewById(R.id.cta_continue).performClick();
        Screens.waitFor(() -> screen.findViewById(R.id.edit_text_password) != null);
        ((EditText) screen.findViewById(R.id.edit_text_password)).setText("demo-pass-1");
        screen.findViewById(R.id.cta_sign_in).performClick();
        Screens.waitFor(screen::isFinishing);
        shadowOf(home).receiveResult(signIn.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        Activity page = Ui.next(home);
        assertEquals(IxmeTroActivity.class, page.getClass());
        // Each section fills when its campaign answers; the carousels show their first products.
        String[][] sections = {
                {"Hi Demo, picked for you"},
                {"Silk Finish Foundation", "$52.00"},
                {"Your top picks", "Longwear Eyeliner Pen"},
                {"Similar beauty", "Glass Shine Lip Oil"},
                {"Popular right now", "Cedar and Fig Eau de Parfum"},
                {"Skincare for you", "Daily Moisture Cream"},
                {"Popular Brands"},
                {"Reads for you"}};
        Screens.waitFor(() -> {
            for (String[] section : sections) for (String text : section) if (Ui.text(page, text) == null) return false;
            return brandTiles(page) == 4 && Ui.row(Ui.fragment(page, ArticlesFragment.class), "The five-minute face") != null;
        });
        String shown = Ui.all(page);
        for (String[] section : sections) for (String text : section) assertNotNull(text + " in " + shown, Ui.text(page, text));
        assertNotNull(shown, Ui.text(page, ProductDetailsFragment.class, "Silk Finish Foundation"));
        // The popular brands of the campaign, each a tile with its banner.
        assertEquals(shown, 4, brandTiles(page));
        assertNotNull(shown, Ui.row(Ui.fragment(page, ArticlesFragment.class), "The five-minute face"));

        Ui.fragment(page, ProductDetailsFragment.class).findViewById(R.id.buttonAddToBag).performClick();
        Screens.waitFor(() -> SessionPrefs.getBagItemCount() > 0);
        String bag = bag(SessionPrefs.getCartToken());
        assertTrue(bag, bag.contains("Silk Finish Foundation"));
        // The shopper's cart attribute at Braze holds the pick.
        boolean cart = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Appboy")) {
            cart |= item.msg.startsWith("user custom_cart_info=") && item.msg.contains("silk finish foundation");
        }
        assertTrue("the Braze cart is updated", cart);
    }

    private static int brandTiles(Activity page) {
        android.view.View brands = Ui.fragment(page, BrandsCarouselFragment.class);
        if (brands == null) return 0;
        androidx.recyclerview.widget.RecyclerView list = brands.findViewById(R.id.recycler_view_brands_carousel);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The bag of the cart token, as the backend holds it. */
    private String bag(String cartToken) throws Exception {
        Request request = new Request.Builder().url(backend.baseUrl() + "v2.5/cart?include=line_items")
                .header("X-Cart-Token", cartToken).build();
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return r.body().string();
        }
    }
}
