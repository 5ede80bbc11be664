/*
 * Robolectric test that opens the product page for product 101 with variant 1011 selected. It
 * waits until a CybeliaLooksFragment, nested anywhere in the page's fragment tree, shows a
 * RecyclerView with an adapter holding three items. It then taps the first item's image and waits
 * for the layout_cybelia panel to show the look's text. Finally it closes that panel with its
 * close button. The looks and find helpers search the fragment tree again on every poll, so a
 * fragment that attaches late is still found.
 */
package tryon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.productdetails.ProductDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cybelia.looks.CybeliaLooksFragment;
import host.Screens;

/**
 * The product page's looks strip: the gallery photos tagged with the shown shade, and a photo
 * tapped opens Shop the Look over the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductLooksJobTest {
    /**
     * Screens.Backend is a JUnit rule, so it is set up before and torn down after each test
     * method.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void looksOfTheShadeShowAndOneOpensShopTheLook() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("ARG_PRODUCT_ID", "101").putExtra("ARG_SELECTED_VARIANT_ID", "1011");
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views are attached and can report isShown.
        AppCompatActivity product = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().visible().get();
        // Polls because the fragment and its adapter only appear after loading; looks returns null
        // until the fragment's view is shown, so both checks are needed before getAdapter is used.
        Screens.waitFor(() -> looks(product) != null && looks(product).getAdapter() != null);
        RecyclerView strip = looks(product);
        assertNotNull("the looks strip shows", strip);
        // Exactly three looks are expected for this shade from the backend's data.
        assertEquals(3, strip.getAdapter().getItemCount());

        // A view holder for position 0 exists only once the RecyclerView has laid out its first
        // child, so the click below needs this wait.
        Screens.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        // A non-zero size as well as isShown shows the strip was really laid out, not just
        // attached and visible.
        assertTrue("the looks strip is shown", strip.isShown() && strip.getWidth() > 0 && strip.getHeight() > 0);
        // The click goes to the R.id.image view inside the first item, not to the item view
        // itself.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // GalleryJobTest.texts gathers the texts under the panel; waiting for "Full face" means
        // the look's details have reached it.
        Screens.waitFor(() -> GalleryJobTest.texts(product.findViewById(R.id.layout_cybelia)).toString().contains("Full face"));
        assertEquals(View.VISIBLE, product.findViewById(R.id.layout_cybelia).getVisibility());
        String shown = GalleryJobTest.texts(product.findViewById(R.id.layout_cybelia)).toString();
        // The shown text is the failure message, so a mismatch prints what the panel held.
        assertTrue(shown, shown.contains("@noor.beauty Full face, five products"));

        // The page hosts the look: its close button shows and closes it.
        host.VisibleTap.on(product.findViewById(R.id.layout_cybelia).findViewById(R.id.close));
        // The wait lets any posted hide run before the assertion.
        Screens.waitFor(() -> product.findViewById(R.id.layout_cybelia).getVisibility() == View.GONE);
        assertEquals(View.GONE, product.findViewById(R.id.layout_cybelia).getVisibility());
    }

    /**
     * Returns null until the looks fragment exists, has a view and that view is shown, so callers
     * can poll it; otherwise it returns the R.id.rv RecyclerView.
     */
    private static RecyclerView looks(AppCompatActivity product) {
        Fragment strip = find(product.getSupportFragmentManager().getFragments());
        if (strip == null || strip.getView() == null || !strip.getView().isShown()) return null;
        return strip.getView().findViewById(R.id.rv);
    }

    /**
     * Depth-first search through each fragment and then its child fragments; returns the first
     * CybeliaLooksFragment met in list order, or null when none is attached at any level.
     */
    private static Fragment find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof CybeliaLooksFragment) return f;
            Fragment inner = find(f.getChildFragmentManager().getFragments());
            if (inner != null) return inner;
        }
        return null;
    }
}
