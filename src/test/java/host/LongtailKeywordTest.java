/*
 * Opens the long-tail screen with a keyword slug as its ARG_DEEPLINK extra, then waits until the
 * screen's first RecyclerView has an adapter with items. It then checks that the list is laid out
 * with a size, and that the related-keyword text mentions another keyword.
 */
package host;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Long-tail keyword pages: the keyword's products are listed and its related keywords are offered
 * as links.
 */
@RunWith(RobolectricTestRunner.class)
public class LongtailKeywordTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void keywordListsItsProductsAndRelatedKeywords() throws Exception {
        Class<? extends Activity> longtail = Screens.screen("com.valnodor.digital.views.longtailkeyword.LongtailKeywordActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), longtail).putExtra("ARG_DEEPLINK", "matte-lipstick");
        Activity page = Robolectric.buildActivity(longtail, intent).setup().get();
        RecyclerView list = Screens.find(page.getWindow().getDecorView(), RecyclerView.class);
        // The adapter is set, and filled, only after the backend answers; until then getAdapter()
        // is null.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue("the products list is shown", list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        TextView related = page.findViewById(com.valnodor.digital.R.id.related_keyword);
        // The text is the failure message, so a miss shows what the related keywords were.
        assertTrue(related.getText().toString(), related.getText().toString().contains("LIP OIL"));
    }
}
