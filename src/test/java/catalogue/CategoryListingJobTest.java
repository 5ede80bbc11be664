package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.views.products.catalogue.CategoryListingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;
import stubs.server.StubServer;

/**
 * Category listing: a category opened from the category browser with its siblings shows its
 * parent's children as tabs (after "All"), starts on its own tab and lists its products.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListingJobTest {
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
    public void categoryWithSiblingsShowsTheParentsTabsAndItsProducts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListingActivity.class)
                .putExtra("ARG_CATEGORY_ID", "makeup/face")
                .putExtra("ARG_SHOULD_SHOW_SIBLINGS", true);
        FragmentActivity listing = Robolectric.buildActivity(CategoryListingActivity.class, intent).setup().get();
        TabLayout tabs = listing.findViewById(com.valnodor.digital.R.id.tabs);
        Screens.waitFor(() -> tabs.getTabCount() > 0);

        assertEquals("Makeup", Screens.title(listing));
        assertEquals(4, tabs.getTabCount());
        assertEquals("Face", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        Grid grid = Grid.shown(listing);
        Screens.waitFor(() -> grid.names().size() > 0);
        assertTrue(grid.names().toString(), grid.names().contains("Silk Finish Foundation"));
    }
}
