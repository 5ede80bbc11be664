/*
 * Opens a brand's product catalogue with the same extras a brand link passes, then reads and
 * drives the grid through the Grid helper and dialogs. The sort dialog and product tiles act
 * within the catalogue; the filter screen is started for a result, built from that started intent,
 * and its result intent is handed back by hand with receiveResult, which is what narrows the grid.
 * The backend rule is started fresh for each test with the SG region and English.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import host.Screens;

/**
 * Product catalogue of a brand (as the "brands/<slug>" link opens it): the grid lists the brand's
 * products best sellers first and its screen view is tracked, the sort choice reorders it, a tile
 * opens its product, and a category picked on the filter screen narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    /**
     * Filters travel as a map of query keys; the brand slug is both the filter value and the
     * listing id. Returns only once the grid shows names, so callers read a loaded list.
     */
    private static FragmentActivity openBrand(String slug, String name) throws InterruptedException {
        HashMap<String, String> filters = new HashMap<>();
        filters.put("filter[brand]", slug);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCatalogueActivity.class)
                .putExtra("ARG_NICE_NAME", name)
                .putExtra("ARG_FILTERS", filters)
                .putExtra("ARG_PRIMARY_LISTING_TYPE", "brand")
                .putExtra("ARG_PRIMARY_LISTING_ID", slug);
        FragmentActivity catalogue = Robolectric.buildActivity(ProductCatalogueActivity.class, intent).setup().get();
        Grid grid = Grid.shown(catalogue);
        Screens.waitFor(() -> !grid.names().isEmpty());
        return catalogue;
    }

    @Test
    public void brandListingSortsByPrice() throws Exception {
        FragmentActivity catalogue = openBrand("tarrowby", "Tarrowby");
        Grid grid = Grid.shown(catalogue);
        assertEquals("Tarrowby", Screens.title(catalogue));
        boolean tracked = false;
        // The screen view is looked for in what the analytics library logged under its tag,
        // matching the event kind and its screen name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            tracked |= item.msg.startsWith("logEvent screenview") && item.msg.contains("screen_name=Products List - Category");
        }
        assertTrue("the listing's screen view is tracked", tracked);
        host.VisibleTap.assertShown(grid.root().findViewById(R.id.gridProducts));
        assertEquals(List.of("Daily Moisture Cream", "Cedar and Fig Eau de Parfum", "Overnight Repair Gel"), grid.names());

        host.VisibleTap.on(grid.root().findViewById(R.id.linearLayoutSort));
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // The option is found by its label, so the test does not rest on the dialog's order; if it
        // is missing the index stays -1.
        int lowToHigh = -1;
        for (int i = 0; i < sort.getListView().getCount(); i++) {
            if ("Price: low to high".equals(String.valueOf(sort.getListView().getItemAtPosition(i)))) lowToHigh = i;
        }
        shadowOf(sort.getListView()).performItemClick(lowToHigh);
        // Waiting on the second name tells the re-sorted list apart from the first one, which
        // shares its first and size.
        Screens.waitFor(() -> grid.names().size() == 3 && grid.names().get(1).equals("Overnight Repair Gel"));
        assertEquals(List.of("Daily Moisture Cream", "Overnight Repair Gel", "Cedar and Fig Eau de Parfum"), grid.names());

        grid.tile("Overnight Repair Gel").performClick();
        // The tile only starts the product page; its id extra is what links the tile to its
        // product.
        Intent product = shadowOf(catalogue).getNextStartedActivity();
        assertEquals("com.valnodor.digital.productdetails.ProductDetailsActivity", product.getComponent().getClassName());
        assertEquals("108", product.getStringExtra("ARG_PRODUCT_ID"));
    }

    @Test
    public void categoryPickedOnTheFilterScreenNarrowsTheListing() throws Exception {
        FragmentActivity catalogue = openBrand("tarrowby", "Tarrowby");
        Grid grid = Grid.shown(catalogue);
        grid.root().findViewById(R.id.linearLayoutFilter).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(catalogue).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The filter screen is built from the very intent the catalogue started, so it gets the
        // catalogue's current filters.
        Activity filter = Robolectric.buildActivity(FilterActivity.class, opened.intent).setup().get();
        Screens.waitFor(() -> Grid.shownRow(Grid.lists(filter).get(0), "CATEGORY") != null);

        Grid.shownRow(Grid.lists(filter).get(0), "CATEGORY").performClick();
        // Picking CATEGORY adds a further list, so the categories are read from the last list once
        // more than one exists.
        Screens.waitFor(() -> Grid.lists(filter).size() > 1 && Grid.shownRow(Grid.last(filter), "Fragrance") != null);
        Grid.shownRow(Grid.last(filter), "Fragrance").performClick();
        filter.findViewById(R.id.buttonDone).performClick();
        // Runs the main looper so the done button's finish takes effect before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());

        shadowOf(catalogue).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.waitFor(() -> grid.names().equals(List.of("Cedar and Fig Eau de Parfum")));
        assertEquals(List.of("Cedar and Fig Eau de Parfum"), grid.names());
        // The filter count shows one active filter beyond the brand that opened the listing.
        assertEquals("1", ((TextView) grid.root().findViewById(R.id.text_view_filter_count)).getText().toString());
    }

}
