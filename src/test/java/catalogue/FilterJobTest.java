/*
 * Tests the filter screen as a product listing opens it, from a category catalogue and from search
 * results. The Filter helper taps the listing's filter button and takes the launch that
 * Robolectric recorded for a result. It then builds the filter activity from that intent and, on
 * "View results", hands the activity's result intent back to the listing with receiveResult. As a
 * result, the listing's own result handling runs as it would on a device. After each round the
 * listing's grid is read again through Grid, and filterCount reads the badge of applied filters.
 * viewResults finishes the screen, so each later round makes a new Filter.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity;
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity;
import com.valnodor.digital.views.search.SearchProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

import host.Screens;
import io.apptik.widget.MultiSlider;

/**
 * The filter screen as a listing opens it: brands picked from the letter-indexed list after a
 * search narrow a category's catalogue, "clear all" (on the filter screen, or on the no-results
 * view of a price range with nothing in it) gives every product back, and a checked
 * option with a price range and in-stock-only narrow search results.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterJobTest {
    /**
     * The activities under test load their products while this rule, built from the two strings
     * given, is in place; JUnit makes a fresh one for each test.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    /** The filter screen opened from the listing's filter button, its menu loaded. */
    private static final class Filter {
        /**
         * listing gets the result back, opened holds the recorded launch intent and request code,
         * and screen is the filter activity built from that intent.
         */
        final FragmentActivity listing;
        final ShadowActivity.IntentForResult opened;
        final FragmentActivity screen;

        /**
         * getNextStartedActivityForResult takes the recorded launch and removes it. So each Filter
         * takes the launch caused by its own tap, and the assertion checks that it targets the
         * filter activity.
         */
        Filter(FragmentActivity listing) throws InterruptedException {
            this.listing = listing;
            // Grid.shown finds the resumed product fragment, and the filter button lives in that
            // fragment's view.
            Grid.shown(listing).root().findViewById(R.id.linearLayoutFilter).performClick();
            opened = shadowOf(listing).getNextStartedActivityForResult();
            assertEquals(FilterActivity.class.getName(), opened.intent.getComponent().getClassName());
            screen = Robolectric.buildActivity(FilterActivity.class, opened.intent).setup().get();
            // The BRANDS row appearing is the sign that the filter menu has loaded.
            Screens.waitFor(() -> menuRow("BRANDS") != null);
        }

        View menuRow(String text) {
            // The menu is the first RecyclerView in the screen's view tree, since lists are
            // gathered depth first from the decor view.
            return Grid.shownRow(Grid.lists(screen).get(0), text);
        }

        /** The page the menu opened, once it lists this text. */
        RecyclerView page(String text) throws InterruptedException {
            // A page counts as open once more than one list exists and the last one in tree order
            // shows the text. Checking the text also rules out a page that is open but still
            // empty.
            Screens.waitFor(() -> Grid.lists(screen).size() > 1 && Grid.shownRow(Grid.last(screen), text) != null);
            return Grid.last(screen);
        }

        /** "View results": the screen closes and the listing gets its answer. */
        void viewResults() {
            // Checks that the button reads "View results" before pressing it, so a different
            // button state fails here rather than later.
            assertEquals(screen.getString(R.string.view_results), ((TextView) screen.findViewById(R.id.buttonDoneText)).getText().toString());
            screen.findViewById(R.id.buttonDone).performClick();
            // Idling runs the click's work, so the screen finishes and sets its result before the
            // result is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            // The result is delivered with RESULT_OK and the filter screen's own result intent. It
            // is matched to the original launch intent, so the listing sees its own request.
            shadowOf(listing).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        }
    }

    /**
     * Returns "" whenever the badge is not visible, so "" means "no filters applied" whatever text
     * the hidden badge still holds.
     */
    private static String filterCount(Grid grid) {
        TextView count = grid.root().findViewById(R.id.text_view_filter_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    @Test
    public void brandPickedFromItsSearchNarrowsTheCatalogueAndClearAllShowsEveryProductAgain() throws Exception {
        // The catalogue opens already filtered to the skincare category, which has four products.
        HashMap<String, String> filters = new HashMap<>();
        filters.put("filter[category]", "skincare");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCatalogueActivity.class)
                .putExtra("ARG_NICE_NAME", "Skincare")
                .putExtra("ARG_FILTERS", filters)
                .putExtra("ARG_PRIMARY_LISTING_TYPE", "category")
                .putExtra("ARG_PRIMARY_LISTING_ID", "skincare");
        FragmentActivity catalogue = Robolectric.buildActivity(ProductCatalogueActivity.class, intent).setup().get();
        Grid grid = Grid.shown(catalogue);
        List<String> all = List.of("Daily Moisture Cream", "Gentle Foam Cleanser", "Overnight Repair Gel", "Clay Purifying Cleanser");
        // Waits for the exact list in order, not just its size, so a half-loaded or differently
        // sorted grid keeps the wait going.
        Screens.waitFor(() -> grid.names().equals(all));
        assertEquals(all, grid.names());

        Filter filter = new Filter(catalogue);
        filter.menuRow("BRANDS").performClick();
        // Waits until the brand page shows its last brand, so the full list has been bound before
        // it is read.
        RecyclerView brands = filter.page("Tarrowby");
        // The skincare brands, A-Z under their letters (the fast-scroll sections).
        assertEquals(List.of("Q", "Quillfen", "S", "Solvane", "T", "Tarrowby"), Grid.rowTexts(brands));
        // The search field is in the brand page's fragment, found by the tag "PAGE_BRANDS".
        EditText search = filter.screen.getSupportFragmentManager().findFragmentByTag("PAGE_BRANDS").getView().findViewById(R.id.searchEditText);
        search.setText("tar");
        // Typing "tar" leaves one brand, and its letter header goes as well, since the list now
        // holds a single text.
        Screens.waitFor(() -> Grid.rowTexts(brands).equals(List.of("Tarrowby")));
        assertEquals(List.of("Tarrowby"), Grid.rowTexts(brands));
        Grid.shownRow(brands, "Tarrowby").performClick();
        filter.viewResults();
        Screens.waitFor(() -> grid.names().size() == 2);
        // Picking the one brand leaves two of the four products, and the badge reads "1" for that
        // one choice.
        assertEquals(List.of("Daily Moisture Cream", "Overnight Repair Gel"), grid.names());
        assertEquals("1", filterCount(grid));

        Filter again = new Filter(catalogue);
        // Reopening shows the brand count on the BRANDS row, so the earlier choice was carried
        // into the new screen.
        assertTrue(Grid.texts(again.menuRow("BRANDS")).toString(), Grid.texts(again.menuRow("BRANDS")).contains("1"));
        Toolbar toolbar = Screens.find(again.screen.getWindow().getDecorView(), Toolbar.class);
        assertTrue(toolbar.getMenu().findItem(R.id.action_clear_all).isVisible());
        // The clear-all action is triggered through the toolbar menu; the idle that follows lets
        // its work run before the rows are read.
        toolbar.getMenu().performIdentifierAction(R.id.action_clear_all, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After clear all, the BRANDS row holds only its label, and the clear-all item hides
        // because nothing is picked.
        assertEquals(List.of("BRANDS"), Grid.texts(again.menuRow("BRANDS")));
        assertFalse(toolbar.getMenu().findItem(R.id.action_clear_all).isVisible());
        again.viewResults();
        // Waits for all four products to return, then checks that the order matches the first load
        // and that the badge has gone.
        Screens.waitFor(() -> grid.names().size() == 4);
        assertEquals(all, grid.names());
        assertEquals("", filterCount(grid));

        // A price range with nothing in it: the no-results area says so, and its "clear all filters" gives every product back.
        Filter none = new Filter(catalogue);
        // The price slider sits in the menu list; thumb 0 is the low end of the range and thumb 1
        // the high end.
        MultiSlider price = Screens.find(Grid.lists(none.screen).get(0), MultiSlider.class);
        // A range from 60 to 70 leaves no product in this catalogue, as the no-results view below
        // shows.
        price.getThumb(0).setValue(60);
        price.getThumb(1).setValue(70);
        none.viewResults();
        View clear = grid.root().findViewById(R.id.btnClearAllFilters);
        // Polls until the no-results view's clear button is shown, since the grid answers only
        // after the result is handled.
        Screens.waitFor(clear::isShown);
        assertTrue(Grid.texts(grid.root().findViewById(R.id.viewNoResults)).contains(catalogue.getString(R.string.no_results_found)));
        host.VisibleTap.on(clear);
        Screens.waitFor(() -> grid.names().size() == 4);
        assertEquals(all, grid.names());
        assertEquals("", filterCount(grid));
    }

    @Test
    public void optionPriceRangeAndInStockNarrowSearchResults() throws Exception {
        // The search for "ml" finds six products before any filter is applied.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class)
                .putExtra(SearchProductActivity.Companion.getQueryKey(), "ml");
        FragmentActivity found = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
        Grid grid = Grid.shown(found);
        Screens.waitFor(() -> grid.names().size() == 6);

        Filter filter = new Filter(found);
        // Search results offer an "In Stock Only" row in the menu; the assertion fails if it is
        // missing.
        assertNotNull(filter.menuRow("In Stock Only"));
        MultiSlider slider = Screens.find(Grid.lists(filter.screen).get(0), MultiSlider.class);
        // The range from 30 to 70, together with the stock toggle and two skin types picked below,
        // makes four choices.
        slider.getThumb(0).setValue(30);
        slider.getThumb(1).setValue(70);
        filter.menuRow("In Stock Only").performClick();
        filter.menuRow("SKIN TYPE").performClick();
        RecyclerView skinTypes = filter.page("Oily");
        // Both skin types are clicked on the same page, so both end up checked rather than one
        // replacing the other.
        Grid.shownRow(skinTypes, "Dry").performClick();
        Grid.shownRow(skinTypes, "Oily").performClick();
        filter.viewResults();

        // Each filter takes one out: the skin types Citrus Bloom, the price the Clay cleanser, stock the Repair Gel.
        Screens.waitFor(() -> grid.names().size() == 1);
        assertEquals(List.of("Daily Moisture Cream"), grid.names());
        // One product is left, and the badge reads "4", matching the price range, the stock toggle
        // and the two skin types.
        assertEquals("4", filterCount(grid));
    }
}
