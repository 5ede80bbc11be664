package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.common.FormatUtils;
import app.common.SessionPrefs;

/**
 * The games page opens from its shopco:// link on the country's site, carrying the signed-in
 * user's hashed id, in the app's web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    @Test
    public void gamesPageCarriesTheHashedUserId() throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> arcade = (Class<? extends Activity>) Backend.built("com.valnodor.digital.web.ArcadeWebViewActivity");
        SessionPrefs.setUserEmail("demo@example.com");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Object launcher = arcade.getField("ArcadeLauncher").get(null);
        Intent intent = (Intent) launcher.getClass().getMethod("createIntent", Activity.class, HashMap.class, String.class)
                .invoke(launcher, host, new HashMap<String, String>(), "shopco://games");

        String url = intent.getStringExtra("ARG_URL");
        String vKey = "vKey=" + FormatUtils.sha256Hex(SessionPrefs.getUserIdentifier());
        assertTrue(url, url.endsWith("/games?" + vKey));

        Activity screen = Robolectric.buildActivity(arcade, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = screen.findViewById(com.valnodor.digital.R.id.webViewHelp);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
