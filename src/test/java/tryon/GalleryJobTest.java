package tryon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.cybelia.views.gallery.GalleryActivity;
import com.valnodor.digital.cybelia.views.look.ShopTheLookActivity;
import com.valnodor.digital.deeplink.DeepLinkRouter;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.home.HomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.content2.CategoryFragment;
import host.Screens;

/**
 * The UGC gallery (opened by its beauty-gallery link): tabs All, Eyes, Face and Lips, each page
 * the region's photos of its category; a photo opens Shop the Look with the products it is tagged
 * with, and a product there opens its product page.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");
    private AppCompatActivity gallery;

    @Before
    public void setUp() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DeepLinkRouter.handleUrl(home, new WeakReference<>(home), "valnodor://beauty-gallery");
        Intent opened = VirtualArtistJobTest.started(home, GalleryActivity.class);
        assertNotNull("the gallery opens", opened);
        gallery = (AppCompatActivity) Robolectric.buildActivity(GalleryActivity.class, opened).setup().visible().get();
    }

    @Test
    public void tabsShowEachCategorysPhotos() throws Exception {
        SmartTabLayout tabs = Screens.find(gallery.getWindow().getDecorView(), SmartTabLayout.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(((TextView) tabs.getTabAt(i).findViewById(R.id.text)).getText().toString());
        assertEquals(List.of("All", "Eyes", "Face", "Lips"), names);

        Screens.waitFor(() -> photos(page("All")) == 6);
        assertEquals(6, photos(page("All")));
        RecyclerView grid = Screens.find(page("All").requireView(), RecyclerView.class);
        View photo = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        Screens.waitFor(() -> photo.isShown());
        assertTrue("a photo tile shows its photo", photo.isShown() && photo.getWidth() > 0 && photo.getHeight() > 0);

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
        Screens.waitFor(() -> texts(root).contains("Longwear Eyeliner Pen"));
        String shown = texts(root).toString();
        assertTrue(shown, shown.contains("@noor.beauty Full face, five products"));
        RecyclerView products = null;
        for (RecyclerView list : lists(root)) if (texts(list).contains("Longwear Eyeliner Pen")) products = list;
        assertNotNull(shown, products);
        // The photo's three tagged products, the newest tagged first.
        assertEquals(3, products.getAdapter().getItemCount());

        products.getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("quillfen-longwear-eyeliner-pen", page.getStringExtra("ARG_PRODUCT_SLUG"));
    }

    private Fragment page(String name) {
        for (Fragment f : gallery.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && ((CategoryFragment) f).getCategory() != null
                    && name.equals(((CategoryFragment) f).getCategory().getName())) return f;
        }
        return null;
    }

    /** The photos a page's grid holds (its wide recommendation tile is no photo). */
    private static int photos(Fragment page) {
        if (page == null || page.getView() == null) return -1;
        RecyclerView grid = Screens.find(page.getView(), RecyclerView.class);
        if (grid == null || grid.getAdapter() == null) return -1;
        int n = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            int type = grid.getAdapter().getItemViewType(i);
            if (type == 3 || type == 4 || type == 5) n++;
        }
        return n;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    static List<RecyclerView> lists(View root) {
        List<RecyclerView> out = new ArrayList<>();
        if (root instanceof RecyclerView) out.add((RecyclerView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(lists(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
