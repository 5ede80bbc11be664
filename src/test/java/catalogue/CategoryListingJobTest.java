/*
 * Drives the category listing activity under Robolectric and checks its title, its tabs and the
 * product grid on each pager page. Each test builds the activity from an intent carrying a
 * category id and, in most tests, a siblings flag. It then polls the main looper with
 * Screens.waitFor until the tabs or the grid have filled, and reads the tiles through Grid, which
 * finds a pager page's fragment by its tag. Order matters in every test: the tabs must exist
 * before a page is read, and a page exists only once the looper has run past the pager's next
 * layout.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.productlist2.ProductCatalogueAdapter;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.views.products.catalogue.CategoryListingActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import host.Screens;

/**
 * Category listing: a category opened from the category browser with its siblings shows its
 * parent's children as tabs (after "All") and starts on its own tab; a sibling's tab lists that
 * category's products; a top-level category without sub-categories lists its own products.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListingJobTest {
    /**
     * JUnit makes a new instance of the class for each test method, so each test gets its own
     * rule, built from the two strings given here; every activity in these tests runs while it is
     * in place.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void categoryWithSiblingsShowsTheParentsTabsAndASiblingsProducts() throws Exception {
        // With siblings shown, the listing takes its tabs from the parent of "makeup/face". So the
        // title is the parent's name, and the children follow "All" as tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListingActivity.class)
                .putExtra("ARG_CATEGORY_ID", "makeup/face")
                .putExtra("ARG_SHOULD_SHOW_SIBLINGS", true);
        FragmentActivity listing = Robolectric.buildActivity(CategoryListingActivity.class, intent).setup().get();
        TabLayout tabs = listing.findViewById(com.valnodor.digital.R.id.tabs);
        // setup() returns before the categories have loaded, so the test polls until the tab
        // layout has tabs. Counting tabs any earlier would see zero.
        Screens.waitFor(() -> tabs.getTabCount() > 0);

        assertEquals("Makeup", Screens.title(listing));
        // Four tabs: "All" at position 0 and the parent's three children after it. The reads below
        // find Face on tab 2 and Eyes on tab 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Face", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        // The pager builds its pages when it is next laid out, on a later frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 2 is the fragment tagged "f2", which is the Face tab's page. Grid looks the
        // fragment up again on each call, so this object works even before the page has loaded.
        Grid face = Grid.page(listing, 2);
        Screens.waitFor(() -> face.names().size() == 2);
        assertEquals(List.of("Silk Finish Foundation", "Blur Pressed Powder"), face.names());
        // Checks that the page is really laid out and shown, not just attached. A hidden or
        // zero-sized page fails here.
        assertTrue(face.root().isShown() && face.root().getWidth() > 0 && face.root().getHeight() > 0);
        // Selecting tab 3 moves the pager to the Eyes page; the wait that follows lets that page
        // fetch its own products.
        tabs.getTabAt(3).select();
        Grid eyes = Grid.page(listing, 3);
        Screens.waitFor(() -> eyes.names().size() == 2);
        assertEquals("Eyes", String.valueOf(tabs.getTabAt(tabs.getSelectedTabPosition()).getText()));
        host.VisibleTap.assertShown(eyes.root().findViewById(com.valnodor.digital.R.id.gridProducts));
        // The names list is the failure message, so a failure shows what the page did list.
        // contains is used, so the order of tiles and any extra tiles don't matter here.
        assertTrue(eyes.names().toString(), eyes.names().contains("Longwear Eyeliner Pen"));
        assertTrue(eyes.names().toString(), eyes.names().contains("Twelve Shade Eye Palette"));
    }

    @Test
    public void topLevelCategoryWithoutSubCategoriesListsItsProducts() throws Exception {
        // With siblings off, a top-level category with no sub-categories gets a single tab, "All",
        // whose page lists the category's own products.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListingActivity.class)
                .putExtra("ARG_CATEGORY_ID", "fragrance")
                .putExtra("ARG_SHOULD_SHOW_SIBLINGS", false);
        FragmentActivity listing = Robolectric.buildActivity(CategoryListingActivity.class, intent).setup().get();
        TabLayout tabs = listing.findViewById(com.valnodor.digital.R.id.tabs);
        Screens.waitFor(() -> tabs.getTabCount() > 0);
        assertEquals("Fragrance", Screens.title(listing));
        assertEquals(1, tabs.getTabCount());
        // The only tab is at position 0, so its page is tagged "f0".
        Grid all = Grid.page(listing, 0);
        Screens.waitFor(() -> all.names().size() == 3);
        assertEquals(List.of("Cedar and Fig Eau de Parfum", "Citrus Bloom Eau de Toilette", "Amber Musk Blend"), all.names());
        View grid = all.root().findViewById(com.valnodor.digital.R.id.gridProducts);
        // The grid view itself must be shown and have a size, not just be bound to an adapter.
        assertTrue(grid.isShown() && grid.getWidth() > 0 && grid.getHeight() > 0);
    }

    @Test
    public void aTabPickedAfterTheListingIsRecreatedListsItsProducts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListingActivity.class)
                .putExtra("ARG_CATEGORY_ID", "makeup/face")
                .putExtra("ARG_SHOULD_SHOW_SIBLINGS", true);
        // The controller is kept so that recreate() can be called; after recreate(), get() returns
        // the new activity.
        ActivityController<CategoryListingActivity> controller = Robolectric.buildActivity(CategoryListingActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits until the Face page has loaded, so the recreate below tears down a listing whose
        // pager already holds built pages.
        Screens.waitFor(() -> Grid.page(controller.get(), 2).names().size() == 2);
        // Turning the device rebuilds the listing, and the pager's pages come back from the saved state.
        controller.recreate();
        // The earlier activity and its views are gone, so the tab layout is looked up again on the
        // new instance.
        FragmentActivity listing = controller.get();
        TabLayout tabs = listing.findViewById(com.valnodor.digital.R.id.tabs);
        // Waits for all four tabs rather than any tabs, so a partly rebuilt tab row is not used.
        Screens.waitFor(() -> tabs.getTabCount() == 4);
        // Lets the restored pager lay out and build its pages before a tab is picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The tab is picked only after recreation, so the page for tab 3 must load products under
        // the restored pager.
        tabs.getTabAt(3).select();
        Grid eyes = Grid.page(listing, 3);
        Screens.waitFor(() -> eyes.names().size() == 2);
        assertTrue(eyes.names().toString(), eyes.names().contains("Longwear Eyeliner Pen"));
    }

    @Test
    public void aCategoryBannerArrivingAsTheListingIsSortedShowsAsABillboardCarousel() throws Exception {
        // No siblings flag is passed here; the listing still opens with the category's own
        // products on page 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListingActivity.class)
                .putExtra("ARG_CATEGORY_ID", "fragrance");
        FragmentActivity listing = Robolectric.buildActivity(CategoryListingActivity.class, intent).setup().get();
        Grid all = Grid.page(listing, 0);
        Screens.waitFor(() -> all.names().size() == 3);
        RecyclerView grid = all.root().findViewById(com.valnodor.digital.R.id.gridProducts);
        // Tapping the sort row opens a dialog, which is taken next as the latest dialog shown.
        host.VisibleTap.on(all.root().findViewById(com.valnodor.digital.R.id.linearLayoutSort));
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The category's banner arrives in the frame in which the listing is sorted again.
        app.weldevex.WeldeVexManager.INSTANCE.onSmartActionReturned("Category Listing Banner", new JSONObject(
                "{\"variationData\": {\"banners\": [{\"slug-url\": \"fragrance\", \"banner-image\": \"/images/billboards/summer-sale.png\","
                        + " \"banner-link\": \"/lp/summer-sale\", \"terms-and-condition\": \"While stocks last.\"}]}}"));
        // The grid's adapter is read directly so the test can see the moment the banner has been
        // handed to it.
        ProductCatalogueAdapter adapter = (ProductCatalogueAdapter) grid.getAdapter();
        while (adapter.getBillboards().isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
        // Picks the option at index 1, which sorts the listing again while the banner is already
        // in the adapter.
        shadowOf(sort.getListView()).performItemClick(1);
        // Polls until position 0 has a holder and that holder contains a pager view, which is the
        // form the billboard header takes.
        Screens.waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null
                && grid.findViewHolderForAdapterPosition(0).itemView.findViewById(com.valnodor.digital.R.id.pager) != null);
        View carousel = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(com.valnodor.digital.R.id.pager);
        assertTrue("the header is a billboard carousel", carousel != null && carousel.isShown());
    }
}
