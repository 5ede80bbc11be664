package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;

/**
 * Home shell: after the home feed, beauty feed and brands tabs, the top categories of the
 * categories API become tabs of their own; the toolbar opens search and the bag; the drawer's
 * logout, once confirmed, signs the user out and restarts home.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void categoriesFromTheApiFollowTheFixedTabs() throws Exception {
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();
        TabLayout tabs = Screens.find(home.getWindow().getDecorView(), TabLayout.class);
        Screens.waitFor(() -> tabs.getTabCount() > 3);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(home.getString(com.valnodor.digital.R.string.brands), titles.get(2));
        assertTrue(titles.toString(), titles.contains("Makeup"));
        assertTrue(titles.toString(), titles.contains("Skincare"));
    }

    @Test
    public void toolbarOpensSearchAndTheBag() {
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();

        shadowOf(home).clickMenuItem(com.valnodor.digital.R.id.action_search);
        assertEquals("com.valnodor.digital.views.search.SearchActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        shadowOf(home).clickMenuItem(com.valnodor.digital.R.id.action_view_bag);
        assertEquals("com.valnodor.digital.views.bag.BagActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmedLogoutSignsOutAndRestartsHome() {
        SessionPrefs.setAuthToken("token-of-a-signed-in-user");
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();

        Screens.find(home.getWindow().getDecorView(), DrawerLayout.class).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        View logout = home.findViewById(com.valnodor.digital.R.id.navDrawerLogout);
        assertTrue("the drawer shows its logout row", logout.isShown() && logout.getWidth() > 0 && logout.getHeight() > 0);
        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SessionPrefs.isLoggedIn());
        assertTrue(home.isFinishing());
        assertEquals(home.getClass().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
