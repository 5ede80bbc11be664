package stores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.valnodor.digital.R;
import com.valnodor.digital.deeplink.DeepLinkActivity;
import com.valnodor.digital.views.home.HomeActivity;
import com.valnodor.digital.web.ArcadeWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.FormatUtils;
import app.common.SessionPrefs;
import app.common.SiteUrls;
import host.Screens;

/**
 * The games page: its link (the arcade's shopco:// scheme, which the app declares), handed to Home,
 * opens the games web screen on the country's site with the signed-in user's hashed id on its
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void gamesPageCarriesTheHashedUserId() throws Exception {
        // The email is set before Home starts. The expected hash is taken from
        // SessionPrefs.getUserIdentifier at assertion time, so both sides see the same session.
        SessionPrefs.setUserEmail("demo@example.com");
        String games = "https://" + SiteUrls.getCountryHost() + "/games";
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("shopco://games"));
        assertEquals(DeepLinkActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // DeepLinkActivity is skipped here: Home is started directly with the link in
        // ARG_DEEPLINK.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ARG_DEEPLINK", "shopco://games");
        Activity home = Robolectric.buildActivity(HomeActivity.class, link).setup().get();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ArcadeWebViewActivity.class.getName(), opened.getComponent().getClassName());
        String url = games + "?vKey=" + FormatUtils.sha256Hex(SessionPrefs.getUserIdentifier());
        assertEquals(url, opened.getStringExtra("ARG_URL"));

        Activity screen = Robolectric.buildActivity(ArcadeWebViewActivity.class, opened).setup().get();
        // The page loads after setup, so the test waits until the WebView's shadow records a
        // loaded URL before comparing.
        Screens.waitFor(() -> shadowOf((WebView) screen.findViewById(R.id.webViewHelp)).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.webViewHelp)).getLastLoadedUrl());
    }
}
