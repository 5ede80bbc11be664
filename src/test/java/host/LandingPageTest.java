/*
 * The first test opens the landing screen with only a page id in its intent, waits until
 * frameLanding holds a fragment, then checks the title, the module's class and its shown view. It
 * also checks the banner and the terms link, and then the item count of a second page built the
 * same way. The second test needs no backend answer: it builds a bare AppCompatActivity with the
 * app theme, creates the article list's view holder on a detached FrameLayout, binds the same list
 * twice and counts the inner list's item decorations. Waits go through Screens.waitFor, because
 * the page's data arrives on other threads.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Landing pages: a page opened by id gets its layout's title and the module of its layout (the
 * "default" layout's product list scoped to the page, as the drawer's Sale opens it, under the
 * page's banner and its terms; the
 * "variant_selection" layout's list of the page's variants).
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    @Test
    public void pageByIdShowsItsTitleAndProductModule() throws Exception {
        Class<? extends Activity> landing = Screens.screen("com.valnodor.digital.views.landingpage.LandingPageActivity");
        // The page is chosen only by the ARG_LANDING_PAGE_ID extra, here "sale".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), landing).putExtra("ARG_LANDING_PAGE_ID", "sale");
        AppCompatActivity page = (AppCompatActivity) Robolectric.buildActivity(landing, intent).setup().get();
        // The module fragment is added only after the page's layout comes back, so the test waits
        // for it.
        Screens.waitFor(() -> page.getSupportFragmentManager().findFragmentById(com.valnodor.digital.R.id.frameLanding) != null);

        // Screens.title reads the toolbar's title view when it is visible, and the action bar's
        // title otherwise.
        assertEquals("Sale", Screens.title(page));
        Fragment module = page.getSupportFragmentManager().findFragmentById(com.valnodor.digital.R.id.frameLanding);
        assertNotNull(module);
        // The class is compared by name, so the test does not have to import the fragment's type.
        assertEquals("app.productlist2.ProductCatalogueFragment", module.getClass().getName());
        // Idling lays out the fragment's view, so its size is non-zero when checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View shown = module.requireView();
        assertTrue("the page's module is shown", shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        // The list shows the page's banner over its products, and its terms open on a tap.
        android.widget.ImageView banner = page.findViewById(com.valnodor.digital.R.id.imgProductListingBanner);
        // The wait ends only once the banner's picture has loaded and been set as its drawable.
        Screens.waitFor(() -> banner != null && banner.isShown() && banner.getDrawable() != null);
        VisibleTap.assertShown(banner);
        assertNotNull("the banner's picture", banner.getDrawable());
        VisibleTap.on(page.findViewById(com.valnodor.digital.R.id.textViewTnC));
        // Tapping the terms starts a screen, whose intent carries the page's terms text.
        Intent terms = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("com.valnodor.digital.common.SimpleTextActivity", terms.getComponent().getClassName());
        assertEquals("While stocks last.", terms.getStringExtra("ARG_TEXT"));

        // The same activity class opened with another page id gets that page's layout, here the
        // variants list.
        intent = new Intent(RuntimeEnvironment.getApplication(), landing).putExtra("ARG_LANDING_PAGE_ID", "shade-edit");
        AppCompatActivity shades = (AppCompatActivity) Robolectric.buildActivity(landing, intent).setup().get();
        // The count text appears only after the variants load, and the wait ends on the exact text
        // "4 items".
        Screens.waitFor(() -> shades.findViewById(com.valnodor.digital.R.id.textViewItemCount) != null
                && ((TextView) shades.findViewById(com.valnodor.digital.R.id.textViewItemCount)).getText().toString().equals("4 items"));
        TextView count = shades.findViewById(com.valnodor.digital.R.id.textViewItemCount);
        assertEquals("4 items", count.getText().toString());
        android.view.View grid = shades.findViewById(com.valnodor.digital.R.id.gridProducts);
        assertEquals(true, grid.isShown() && grid.getWidth() > 0 && grid.getHeight() > 0);
    }

    @Test
    public void holidayArticleRowBoundAgainKeepsOneSpacing() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so views inflated later resolve the app theme's
        // attributes.
        controller.get().setTheme(com.valnodor.digital.R.style.AppTheme);
        AppCompatActivity page = controller.setup().get();
        // A detached FrameLayout is enough as the parent, since only the holder's own views are
        // checked.
        holders.ArticleListViewHolder row = holders.ArticleListViewHolder.Companion.create(new android.widget.FrameLayout(page));
        app.landing.LpArticleList list = new app.landing.LpArticleList("article_list", "Gift guides",
                java.util.Collections.singletonList(new app.landing.LpArticle(null, "Wrap it up", "Ideas", null)));
        // The holiday page's list rebinds its rows on every change of its items.
        row.bind(list, null);
        // The second bind of the same list stands for a rebind after the items change.
        row.bind(list, null);
        androidx.recyclerview.widget.RecyclerView articles = Screens.find(row.itemView, androidx.recyclerview.widget.RecyclerView.class);
        // One decoration after two binds means a rebind does not add the spacing a second time.
        assertEquals(1, articles.getItemDecorationCount());
    }
}
