/*
 * Walks the search flow under Robolectric. The search screen's single RecyclerView shows keywords,
 * suggestions or recent searches depending on the query, and submitting a query starts the results
 * screen. Rows are read as text through Grid, and each started screen is built from the intent its
 * predecessor recorded. The recent-search check depends on the submit made earlier in the same
 * test, because the later search screen reads that query back.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.views.search.SearchActivity;
import com.valnodor.digital.views.search.SearchProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import host.Screens;

/**
 * Search: the empty query shows the popular keywords, typing shows suggested categories and
 * products, a submitted query lists its results (whose search opens on that query, and it becomes
 * a recent search), and a query that finds nothing shows the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    /**
     * A JUnit rule that starts the backend around each test.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    /**
     * Each call builds a new search screen with an empty query, so it starts on keywords and
     * recent searches.
     */
    private static SearchActivity openSearch() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    @Test
    public void keywordsSuggestionsResultsAndRecentSearches() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerViewSearch);
        // The keyword rows arrive from the backend, so the test waits for one of them before
        // checking the popular-searches header and another keyword.
        Screens.waitFor(() -> Grid.rowTexts(list).contains("lipstick"));
        host.VisibleTap.assertShown(list);
        assertTrue(Grid.rowTexts(list).toString(), Grid.rowTexts(list).contains(search.getString(R.string.popular_searches)));
        assertTrue(Grid.rowTexts(list).toString(), Grid.rowTexts(list).contains("parfum"));

        SearchView field = Screens.find(search.getWindow().getDecorView(), SearchView.class);
        // Passing false only changes the text without submitting it, so the screen shows
        // suggestions instead of opening results.
        field.setQuery("lip", false);
        // Advances the main looper's clock by 400 ms, which runs any task posted with a delay up
        // to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Screens.waitFor(() -> Grid.rowTexts(list).contains("Velvet Matte Lipstick"));
        List<String> suggested = Grid.rowTexts(list);
        assertTrue(suggested.toString(), suggested.contains("Lips"));
        assertTrue(suggested.toString(), suggested.contains("Glass Shine Lip Oil"));

        // Passing true submits the query, which starts the results screen; Robolectric records the
        // intent for the next line.
        field.setQuery("lipstick", true);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), results.getComponent().getClassName());
        FragmentActivity found = Robolectric.buildActivity(SearchProductActivity.class, results).setup().get();
        Grid grid = Grid.shown(found);
        Screens.waitFor(() -> !grid.names().isEmpty());
        // The submitted query matches exactly one product in the backend's data.
        assertEquals(List.of("Velvet Matte Lipstick"), grid.names());

        // The results screen's search opens the search screen on the same query.
        host.VisibleTap.on(found.findViewById(R.id.action_search));
        // Built from the intent the results screen recorded; its query field must already hold the
        // submitted query.
        SearchActivity refine = Robolectric.buildActivity(SearchActivity.class, shadowOf(found).getNextStartedActivity()).setup().get();
        assertEquals("lipstick", Screens.find(refine.getWindow().getDecorView(), SearchView.class).getQuery().toString());
        RecyclerView refined = refine.findViewById(R.id.recyclerViewSearch);
        // The clock is advanced the same 400 ms as after typing, before the test waits for the
        // product row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Screens.waitFor(() -> Grid.rowTexts(refined).contains("Velvet Matte Lipstick"));
        assertTrue(Grid.rowTexts(refined).toString(), Grid.rowTexts(refined).contains("Velvet Matte Lipstick"));

        SearchActivity again = openSearch();
        RecyclerView recent = again.findViewById(R.id.recyclerViewSearch);
        Screens.waitFor(() -> Grid.rowTexts(recent).contains(again.getString(R.string.recent_searches)));
        List<String> rows = Grid.rowTexts(recent);
        // The row must come after the recent-searches header and before the popular-searches
        // header, which puts it in the recent section; indexOf returns -1 for a missing row, and
        // that fails the first comparison.
        assertTrue(rows.toString(), rows.indexOf("lipstick") > rows.indexOf(again.getString(R.string.recent_searches))
                && rows.indexOf("lipstick") < rows.indexOf(again.getString(R.string.popular_searches)));
    }

    @Test
    public void aQueryThatFindsNothingShowsTheEmptyState() throws Exception {
        // Opens the results screen directly with the query extra, without going through the search
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchProductActivity.class)
                .putExtra(SearchProductActivity.Companion.getQueryKey(), "zebra");
        FragmentActivity found = Robolectric.buildActivity(SearchProductActivity.class, intent).setup().get();
        View empty = found.findViewById(R.id.scrollViewEmpty);
        // The empty view appears only after the backend's empty reply has been handled.
        Screens.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
        // When nothing is found, the product grid is hidden entirely and the results text names
        // the query.
        assertEquals(View.GONE, found.findViewById(R.id.frameProductGrid).getVisibility());
        assertTrue(((android.widget.TextView) found.findViewById(R.id.textViewResults)).getText().toString().contains("zebra"));
    }
}
