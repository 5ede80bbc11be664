/*
 * Opens the help activity, resolved by class name, with a destination extra, waits until the
 * screen's WebView or list appears, and checks what the WebView was asked to load and with which
 * header. One test also hands the WebView client an app-scheme link and checks it starts a screen
 * instead of loading. The last test recreates the help menu and checks that a single back press
 * finishes the activity. The shared rule fixes the country and language that appear in the loaded
 * paths.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Help centre: a help page opens in a WebView on the site's mobile help path for the chosen
 * language and country, with the app's platform header; the contact menu's customer service row
 * opens the site's contact page.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    /**
     * The "en" and "SG" given here are what make up the "en-SG" segment of the help path below.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void aboutPageLoadsTheSitesHelpPage() throws Exception {
        Class<? extends Activity> help = Screens.screen("com.valnodor.digital.views.activities.HelpActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), help).putExtra("ARG_DESTINATION", "TAG_ABOUT_US");
        Activity activity = Robolectric.buildActivity(help, intent).setup().get();
        Screens.waitFor(() -> Screens.find(activity.getWindow().getDecorView(), WebView.class) != null);

        WebView page = Screens.find(activity.getWindow().getDecorView(), WebView.class);
        assertNotNull(page);
        // Idles the main looper so layout has run before the sizes are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's WebView measures 0x0 whatever its space: the page's frame is what is sized.
        android.view.View frame = (android.view.View) page.getParent();
        assertTrue("the help page is shown", page.isShown() && frame.getWidth() > 0 && frame.getHeight() > 0);
        ShadowWebView shadow = shadowOf(page);
        // The path ends with the language and country from the rule and the about-us page type
        // that TAG_ABOUT_US selects.
        assertEquals(true, shadow.getLastLoadedUrl().endsWith("mobile_app/en-SG/footer_page?page_type=about_us"));
        assertEquals("mobileapp_android", shadow.getLastAdditionalHttpHeaders().get("X-App-Platform"));

        // A link in the page to one of the app's screens opens that screen, not a web page.
        shadow.getWebViewClient().shouldOverrideUrlLoading(page, "shopapp://bag");
        // The last loaded URL is still the help page, so the app link did not navigate the
        // WebView.
        assertTrue(shadow.getLastLoadedUrl().endsWith("footer_page?page_type=about_us"));
        // The link instead started a screen, seen as a recorded intent on the activity.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void contactMenuOpensTheCustomerServicePage() throws Exception {
        Class<? extends Activity> help = Screens.screen("com.valnodor.digital.views.activities.HelpActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), help).putExtra("ARG_DESTINATION", "TAG_CONTACT");
        Activity activity = Robolectric.buildActivity(help, intent).setup().get();
        Screens.waitFor(() -> Screens.find(activity.getWindow().getDecorView(), RecyclerView.class) != null);
        RecyclerView rows = Screens.find(activity.getWindow().getDecorView(), RecyclerView.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the contact rows are shown", rows.isShown() && rows.getWidth() > 0 && rows.getHeight() > 0);

        // Position 1 is the customer service row; a view holder exists there only because the list
        // was laid out above.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.waitFor(() -> Screens.find(activity.getWindow().getDecorView(), WebView.class) != null);

        WebView page = Screens.find(activity.getWindow().getDecorView(), WebView.class);
        // The contact page carries the platform as a query parameter rather than only as a header.
        assertEquals(true, shadowOf(page).getLastLoadedUrl().endsWith("contact-us?platform=mobileapp_android"));
    }

    @Test
    public void turnedHelpMenuClosesWithOneBack() throws Exception {
        Class<? extends Activity> help = Screens.screen("com.valnodor.digital.views.activities.HelpActivity");
        // Built without an extra, so the help screen opens on its default menu.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(help).setup();
        // The wait ends once the menu has been pushed on the fragment back stack.
        Screens.waitFor(() -> ((FragmentActivity) controller.get()).getSupportFragmentManager().getBackStackEntryCount() > 0);

        // The screen turns: the menu comes back with the activity, once.
        controller.recreate();
        // Any dialog left by the recreation must be closed, or the back press would go to it
        // instead.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        Activity activity = controller.get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // If recreation had pushed the menu a second time, one back would only pop it and the
        // activity would stay open.
        assertTrue("back from the menu closes help", activity.isFinishing());
    }
}
