/*
 * Checks, under Robolectric, the launcher shortcuts the app publishes for a signed-in user. setUp
 * stores a session token before any test runs. published() builds a throwaway activity, has
 * ShortcutInstaller publish, and reads the dynamic shortcuts back from ShortcutManager. The first
 * test resolves each shortcut's intent through the package manager. The second follows the wish
 * list shortcut from DeepLinkActivity through HomeActivity to WishlistActivity, building each
 * screen from the intent the previous one started.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.valnodor.digital.deeplink.DeepLinkActivity;
import com.valnodor.digital.myaccount.wishlist.WishlistActivity;
import com.valnodor.digital.views.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;
import app.shared.ShortcutInstaller;

/**
 * Launcher shortcuts: a signed-in user gets the wish list shortcut, every published link is taken
 * by the activity the manifest declares for it, and the wish list shortcut opens the wish list.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {
    @Rule
    public final Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The token is set before anything is published, so the shortcuts are built for a
        // signed-in user, the case in which the wish list shortcut is expected.
        SessionPrefs.setAuthToken(backend.signIn("demo@example.com", "demo-pass-1"));
    }

    /**
     * Each call publishes again from a fresh activity, so the two tests do not share a shortcut
     * list.
     */
    private static List<ShortcutInfo> published() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortcutInstaller.Companion.publishShortcuts(activity);
        return activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
    }

    @Test
    public void signedInUserGetsWishlistShortcutThatTheAppTakes() {
        List<String> links = new ArrayList<>();
        for (ShortcutInfo shortcut : published()) {
            Intent intent = shortcut.getIntent();
            links.add(intent.getDataString());
            // resolveActivity gives null when no declared activity takes the intent; the next
            // assertion then reports the link that has no screen.
            ResolveInfo handler = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull(intent.getDataString() + " has no screen", handler);
            assertEquals(DeepLinkActivity.class.getName(), handler.activityInfo.name);
        }
        assertTrue(links.toString(), links.contains("shopapp://wishlist?acn=quickaction"));
        // Four shortcuts in total, and the wish list link checked above is one of them.
        assertEquals(4, links.size());
    }

    @Test
    public void wishlistShortcutOpensTheWishlist() {
        Intent shortcut = null;
        for (ShortcutInfo s : published()) {
            // The match is on the shortcut id, not on its link; if several shortcuts had that id,
            // the last one wins.
            if ("wishlist".equals(s.getId())) shortcut = s.getIntent();
        }
        Activity link = Robolectric.buildActivity(DeepLinkActivity.class, shortcut).setup().get();
        // The first activity the deep link screen starts must be Home, and Home is then built from
        // that exact intent so it receives the same extras.
        Intent home = shadowOf(link).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity homeScreen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        Intent opened = shadowOf(homeScreen).getNextStartedActivity();
        assertEquals(WishlistActivity.class.getName(), opened.getComponent().getClassName());
    }
}
