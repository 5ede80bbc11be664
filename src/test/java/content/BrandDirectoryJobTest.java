/*
 * Starts home on tab index 2 and checks the brand list fragment, its search box and a brand's
 * catalogue in one path against the backend rule. Loading and filtering are asynchronous, so each
 * step waits for a change in the fragment's texts before asserting. The dump from Ui.all is the
 * failure message.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valnodor.digital.views.home.HomeActivity;
import app.brands.BrandListFragment;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

/**
 * Brand directory: the home's brands tab lists the brands A to Z; typing in its search box keeps
 * the matching ones; a tap opens that brand's catalogue with its products.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandDirectoryJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void searchedBrandOpensItsCatalogue() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ARG_SELECTED_TAB", 2);
        Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        Screens.waitFor(() -> Ui.text(home, BrandListFragment.class, "Tarrowby") != null);
        assertNotNull(String.valueOf(Ui.all(Ui.fragment(home, BrandListFragment.class))), Ui.text(home, BrandListFragment.class, "Mirrowick"));

        EditText search = home.findViewById(com.valnodor.digital.R.id.searchEditText);
        // The lowercase query "quill" must still match Quillfen. Tarrowby disappearing marks the
        // filter as applied, and Solvane must be gone too.
        search.setText("quill");
        Screens.waitFor(() -> Ui.text(home, BrandListFragment.class, "Tarrowby") == null);
        assertNull(String.valueOf(Ui.all(Ui.fragment(home, BrandListFragment.class))), Ui.text(home, BrandListFragment.class, "Solvane"));

        Ui.tap(Ui.text(home, BrandListFragment.class, "Quillfen"));
        // The brand tap starts the catalogue, which must show Quillfen's products and leave out a
        // product of another brand.
        Activity catalogue = Ui.next(home);
        assertEquals(ProductCatalogueActivity.class, catalogue.getClass());
        Screens.waitFor(() -> Ui.text(catalogue, "Blur Pressed Powder") != null);
        assertNotNull(Ui.all(catalogue), Ui.text(catalogue, "Longwear Eyeliner Pen"));
        assertNull(Ui.all(catalogue), Ui.text(catalogue, "Velvet Matte Lipstick"));
    }
}
