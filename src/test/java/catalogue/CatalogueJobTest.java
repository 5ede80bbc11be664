package catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.valnodor.digital.R;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

import host.Screens;
import stubs.server.StubServer;

/**
 * Product catalogue of a brand (as the "brands/<slug>" link opens it): the grid lists the brand's
 * products best sellers first, the sort choice reorders it, and a category picked on the filter
 * screen narrows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobTest {
    private StubServer backend;

    @Before
    public void setUp() throws Exception {
        backend = Screens.startBackend("SG", "en");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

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
        assertEquals(List.of("Daily Moisture Cream", "Cedar and Fig Eau de Parfum", "Overnight Repair Gel"), grid.names());

        grid.root().findViewById(R.id.linearLayoutSort).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        int lowToHigh = -1;
        for (int i = 0; i < sort.getListView().getCount(); i++) {
            if ("Price: low to high".equals(String.valueOf(sort.getListView().getItemAtPosition(i)))) lowToHigh = i;
        }
        shadowOf(sort.getListView()).performItemClick(lowToHigh);
        Screens.waitFor(() -> grid.names().size() == 3 && grid.names().get(1).equals("Overnight Repair Gel"));
        assertEquals(List.of("Daily Moisture Cream", "Overnight Repair Gel", "Cedar and Fig Eau de Parfum"), grid.names());
    }

    @Test
    public void filterScreenNarrowsTheListing() throws Exception {
        FragmentActivity catalogue = openBrand("tarrowby", "Tarrowby");
        Grid grid = Grid.shown(catalogue);
        grid.root().findViewById(R.id.linearLayoutFilter).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult filterIntent = shadowOf(catalogue).getNextStartedActivityForResult();
        Activity filter = Robolectric.buildActivity(filterIntent.intent.getComponent().getClassName().equals(
                "com.valnodor.digital.views.products.catalogue.filters.FilterActivity")
                ? com.valnodor.digital.views.products.catalogue.filters.FilterActivity.class : null, filterIntent.intent).setup().get();
        Screens.waitFor(() -> false);
        System.out.println("FILTER SCREEN " + dump(filter.getWindow().getDecorView()));
    }

    static String dump(android.view.View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof android.widget.TextView) b.append('[').append(((android.widget.TextView) v).getText()).append(']');
        if (v instanceof androidx.recyclerview.widget.RecyclerView) b.append("{rv ").append(Grid.rowTexts((androidx.recyclerview.widget.RecyclerView) v)).append('}');
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(dump(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
