/*
 * Walks the user photo gallery from Home to a product page. setUp first opens Home once so it
 * fetches the Remote Config that enables the gallery widget. It then opens a second, visible Home
 * that shows the widget, taps its first photo, and builds GalleryActivity from the intent that tap
 * started, keeping it in the gallery field for both tests. Helpers find a page by category name
 * and count its photos by adapter view type. texts and lists walk a view tree, and texts is also
 * used by BackInStockJobTest.
 */
package tryon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity;
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.content2.CategoryFragment;
import app.inject.model.CybeliaWidgetFragment;
import host.Screens;

/**
 * The UGC gallery (opened from a photo of home's gallery widget, which Remote Config turns on):
 * tabs All, Eyes, Face and Lips, each page the region's photos of its category; a photo opens Shop
 * the Look with the products it is tagged with, and a product there opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private AppCompatActivity gallery;

    @Before
    public void setUp() throws Exception {
        // Home fetches the Remote Config that turns its gallery widget on; the next home shows it.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The first Home serves only the fetch; the wait ends once the cybelia_config value is
        // non-empty.
        Screens.waitFor(() -> !FirebaseRemoteConfig.getInstance().getString("cybelia_config").isEmpty());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        Screens.waitFor(() -> widgetTile(home) != null);
        View tile = widgetTile(home);
        // The tile must be shown and laid out with a real size, not merely attached.
        assertTrue("the widget's photo shows", tile.isShown() && tile.getWidth() > 0 && tile.getHeight() > 0);
        tile.performClick();
        Intent opened = VirtualArtistJobTest.started(home, GalleryActivity.class);
        assertNotNull("the gallery opens", opened);
        // The gallery is built visible so its tab pages and grids get laid out.
        gallery = (AppCompatActivity) Robolectric.buildActivity(GalleryActivity.class, opened).setup().visible().get();
    }

    @Test
    public void tabsShowEachCategorysPhotos() throws Exception {
        SmartTabLayout tabs = Screens.find(gallery.getWindow().getDecorView(), SmartTabLayout.class);
        List<String> names = new ArrayList<>();
        // Each tab's label is the TextView with id text inside that tab's view.
        for (int i = 0; i < 4; i++) names.add(((TextView) tabs.getTabAt(i).findViewById(R.id.text)).getText().toString());
        assertEquals(List.of("All", "Eyes", "Face", "Lips"), names);

        // photos gives -1 until the page and its grid exist, so the wait cannot pass early.
        Screens.waitFor(() -> photos(page("All")) == 6);
        assertEquals(6, photos(page("All")));
        RecyclerView grid = Screens.find(page("All").requireView(), RecyclerView.class);
        // Takes the item at adapter position 1. Its image view must become shown and sized.
        View photo = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        Screens.waitFor(() -> photo.isShown());
        assertTrue("a photo tile shows its photo", photo.isShown() && photo.getWidth() > 0 && photo.getHeight() > 0);

        // Tab index 3 is Lips.
        tabs.getTabAt(3).performClick();
        Screens.waitFor(() -> photos(page("Lips")) == 3);
        assertEquals(3, photos(page("Lips")));
    }

    @Test
    public void aPhotoOpensShopTheLookWhoseProductOpensItsPage() throws Exception {
        Screens.waitFor(() -> photos(page("All")) == 6);
        RecyclerView grid = Screens.find(page("All").requireView(), RecyclerView.class);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent look = VirtualArtistJobTest.started(gallery, ShopTheLookActivity.class);
        assertNotNull("shop the look opens", look);

        AppCompatActivity shop = (AppCompatActivity) Robolectric.buildActivity(ShopTheLookActivity.class, look).setup().visible().get();
        View root = shop.getWindow().getDecorView();
        // The wait scans all text in the window. The product list itself is picked out afterwards.
        Screens.waitFor(() -> texts(root).contains("Longwear Eyeliner Pen"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("@noor.beauty Full face, five products"));
        RecyclerView products = null;
        // Picks the RecyclerView whose texts include the product. If several do, the last one in
        // tree order wins.
        for (RecyclerView list : lists(root)) if (texts(list).contains("Longwear Eyeliner Pen")) products = list;
        assertNotNull(shown, products);
        // The photo's three tagged products, the newest tagged first.
        assertEquals(3, products.getAdapter().getItemCount());

        products.getChildAt(0).performClick();
        // The product page start is read from the application's shadow rather than from the Shop
        // the Look activity's.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The first product, Longwear Eyeliner Pen, opens its page by slug.
        assertEquals("quillfen-longwear-eyeliner-pen", page.getStringExtra("ARG_PRODUCT_SLUG"));
    }

    /** The first photo of home's gallery widget once it has loaded, or null. */
    private static View widgetTile(Activity home) {
        // The fragments are copied into a new list because the loop appends child fragments to it.
        // Indexing by i reaches each appended fragment in turn, so nested fragments are searched
        // breadth first.
        List<Fragment> fragments = new ArrayList<>(((AppCompatActivity) home).getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            // Only a loaded widget fragment with a view counts. An empty grid returns null, so the
            // caller's wait tries again.
            if (f instanceof CybeliaWidgetFragment && ((CybeliaWidgetFragment) f).getLoaded() && f.getView() != null) {
                GridView grid = f.getView().findViewById(R.id.gridView);
                return grid.getChildCount() > 0 ? grid.getChildAt(0) : null;
            }
            // Child fragments are read only from fragments that are added.
            if (f.isAdded()) fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    private Fragment page(String name) {
        // Only the gallery's own fragment manager is searched. A page whose category is still null
        // is skipped, and null is returned when no name matches.
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && ((CategoryFragment) f).getCategory() != null
                    && name.equals(((CategoryFragment) f).getCategory().getName())) return f;
        }
        return null;
    }

    /** The photos a page's grid holds (its wide recommendation tile is no photo). */
    private static int photos(Fragment page) {
        // -1 means "not ready yet" and stays distinct from an empty page's 0.
        if (page == null || page.getView() == null) return -1;
        RecyclerView grid = Screens.find(page.getView(), RecyclerView.class);
        if (grid == null || grid.getAdapter() == null) return -1;
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            int type = grid.getAdapter().getItemViewType(i);
            // Items of view type 3, 4 or 5 count as photos; every other type is skipped.
            if (type == 3 || type == 4 || type == 5) n++;
        }
        return n;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Pre-order: a view's own text comes before its children's, and every TextView subclass
        // counts.
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static List<RecyclerView> lists(View root) {
        List<RecyclerView> out = new ArrayList<>();
        // Nested RecyclerViews are included too, each one listed after its parent.
        if (root instanceof RecyclerView) out.add((RecyclerView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(lists(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
