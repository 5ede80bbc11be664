package catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.products.misc.ProductReviewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Reviews: the product page's review count opens all the product's reviews, newest first; the
 * sort choice turns them oldest first and a star row keeps only reviews with that rating.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsJobTest {
    private Shop shop;

    @Before
    public void setUp() throws Exception {
        SessionPrefs.clearAll();
        shop = new Shop();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    @Test
    public void readReviewsSortedAndFilteredByRating() throws Exception {
        // The user comes from a product grid (a navigation screen, which opens the reviews).
        java.util.HashMap<String, String> filters = new java.util.HashMap<>();
        filters.put("filter[brand]", "solvane");
        FragmentActivity home = Robolectric.buildActivity(com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity.class)
                        .putExtra("ARG_FILTERS", filters)).setup().get();
        Grid grid = Grid.shown(home);
        Screens.waitFor(() -> grid.names().contains("Velvet Matte Lipstick"));
        grid.tile("Velvet Matte Lipstick").performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        Screens.waitFor(() -> page.findViewById(R.id.textReviewCount) != null && ((TextView) page.findViewById(R.id.textReviewCount)).getText().toString().startsWith("2"));
        page.findViewById(R.id.textReviewCount).performClick();

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductReviewsActivity.class.getName(), opened.getComponent().getClassName());
        Activity reviews = Robolectric.buildActivity(ProductReviewsActivity.class, opened).setup().get();
        RecyclerView list = reviews.findViewById(R.id.listReviews);
        Screens.waitFor(() -> titles(list).size() == 2);
        assertEquals(List.of("Nice colour", "My everyday shade"), titles(list));

        View header = laidOut(list).getChildAt(0);
        header.findViewById(R.id.btnSort).performClick();
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(sort.getListView()).performItemClick(1);
        Screens.waitFor(() -> titles(list).size() == 2 && titles(list).get(0).equals("My everyday shade"));
        assertEquals(List.of("My everyday shade", "Nice colour"), titles(list));

        RecyclerView stars = laidOut(laidOut(list).getChildAt(0).findViewById(R.id.listRatings));
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (Integer.valueOf(4).equals(stars.getChildAt(i).getTag())) stars.getChildAt(i).performClick();
        }
        Screens.waitFor(() -> titles(list).equals(List.of("Nice colour")));
        assertEquals(List.of("Nice colour"), titles(list));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
        return list;
    }

    /** The review titles the list shows, in order. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (String t : Grid.rowTexts(list)) if (t.endsWith(" - Nice colour") || t.endsWith(" - My everyday shade")) out.add(t.substring(t.indexOf(" - ") + 3));
        return out;
    }
}
