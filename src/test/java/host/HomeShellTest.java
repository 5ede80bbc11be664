package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/**
 * Home shell: after the home feed, beauty feed and brands tabs, the top categories of the
 * categories API become tabs of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.startBackend("SG", "en");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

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
}
