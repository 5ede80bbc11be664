package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;
import app.shared.ShortcutInstaller;

/**
 * Launcher shortcuts: a signed-in user gets the wish list shortcut, and every published link is
 * taken by an activity the manifest declares for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTest {

    @Test
    public void signedInUserGetsWishlistShortcutThatTheAppOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionPrefs.setAuthToken("token-1");

        ShortcutInstaller.Companion.publishShortcuts(activity);

        List<String> links = new ArrayList<>();
        for (ShortcutInfo shortcut : activity.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            Intent intent = shortcut.getIntent();
            links.add(intent.getDataString());
            ResolveInfo handler = activity.getPackageManager().resolveActivity(intent, 0);
            assertNotNull(intent.getDataString() + " has no screen", handler);
            assertEquals("com.valnodor.digital.deeplink.DeepLinkActivity", handler.activityInfo.name);
        }
        assertTrue(links.toString(), links.contains("shopapp://wishlist?acn=quickaction"));
        assertEquals(4, links.size());
    }
}
