/*
 * Opens the home screen on its feed tab and follows articles, tags and the filter picker under
 * Robolectric, against the backend rule. feedTab starts home with tab index 1 and waits for a
 * known article row in the feed fragment. reader taps a row, builds the started activity through
 * Ui.next and waits for a tag text, so every test starts from a loaded screen. Ui.all dumps the
 * view tree and is used as the assertion message. The date test swaps the JVM default time zone
 * and restores it in a finally block.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valnodor.digital.valnoren.detail.ValnoRenArticleActivity;
import com.valnodor.digital.valnoren.filter.ValnoRenFilterActivity;
import com.valnodor.digital.valnoren.tags.ValnoRenTagSearchActivity;
import com.valnodor.digital.valnoren.video.YoutubeVideoActivity;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.valnodor.digital.views.home.HomeActivity;
import app.common.FormatUtils;
import app.inject.ValnoRenFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

/**
 * Beauty feed: the home's feed tab lists the content platform's articles; an article opens in the
 * reader with its blocks (a video among them, which opens the player), tags, date and the next
 * article's card; a tag opens the articles of that tag; the filter picker narrows
 * the feed to the chosen filter.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyFeedJobTest {
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    private Activity feedTab() throws Exception {
        // A tab index of 1 selects the feed; the brand directory test passes 2 for its tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("ARG_SELECTED_TAB", 1);
        Activity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Waits for one known title, so the callers see the fetched list and not an empty one.
        Screens.waitFor(() -> Ui.row(Ui.fragment(home, ValnoRenFragment.class), "The five-minute face") != null);
        return home;
    }

    private Activity reader(Activity home, String title, String tag) throws Exception {
        Ui.row(Ui.fragment(home, ValnoRenFragment.class), title).performClick();
        // Ui.next builds the activity the tap started; the instanceof check makes a wrong route
        // fail here rather than in a later lookup.
        Activity article = Ui.next(home);
        assertTrue(article instanceof ValnoRenArticleActivity);
        // Callers pass a tag of that article, and waiting for it gives the reader time to fill in.
        Screens.waitFor(() -> Ui.text(article, tag) != null);
        return article;
    }

    @Test
    public void feedTabListsTheArticles() throws Exception {
        Activity home = feedTab();
        assertTrue("the feed list is shown", Ui.shown(home.findViewById(app.resources5.ViewIds.recyclerview_beauty_feed)));
        // Each message is the dump of the fragment's views, so a missing title shows what was
        // listed instead.
        assertNotNull(String.valueOf(Ui.all(Ui.fragment(home, ValnoRenFragment.class))), Ui.row(Ui.fragment(home, ValnoRenFragment.class), "Choosing a cleanser"));
        assertNotNull(String.valueOf(Ui.all(Ui.fragment(home, ValnoRenFragment.class))), Ui.row(Ui.fragment(home, ValnoRenFragment.class), "Layering scent"));
    }

    @Test
    public void articleShowsItsBlocksAndTags() throws Exception {
        Activity article = reader(feedTab(), "Layering scent", "FRAGRANCE");
        assertNotNull(Ui.all(article), Ui.text(article, "Apply to moisturised skin, on the pulse points."));
        // The expected text is built with the same FormatUtils.getRelativeTime call on the server
        // timestamp, so this check holds whatever the default zone is.
        assertEquals("Published " + FormatUtils.getRelativeTime("2024-07-01T09:00:00.000Z"), Ui.text(article, "Published").getText().toString());
        // The next article's card, under the article.
        Screens.waitFor(() -> Ui.text(article, "Choosing a cleanser") != null);
        // The next article's card must be laid out with a non-zero size, not just be present in
        // the tree.
        View next = Ui.text(article, "Foam, clay or cream: what suits your skin.");
        assertTrue(Ui.all(article), next != null && next.getWidth() > 0 && next.getHeight() > 0);

        // Tapping the video thumbnail starts the player, and its ARG_VIDEO_URL extra must carry
        // the article block's value, scent-layering-01.
        Ui.tap(Screens.find(article.getWindow().getDecorView(), YouTubeThumbnailView.class));
        Intent player = shadowOf(article).getNextStartedActivity();
        assertEquals(YoutubeVideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("scent-layering-01", player.getStringExtra("ARG_VIDEO_URL"));
    }

    @Test
    public void articleDateIsTheServersUtcTimeInTheDeviceZone() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // A zone far enough behind UTC moves the date back a day, so a formatter that ignored the
        // device zone would print 1 July instead.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Honolulu"));
        try {
            // 2024-07-01T09:00:00.000Z is 23:00 on 30 June in Honolulu.
            Activity article = reader(feedTab(), "Layering scent", "FRAGRANCE");
            assertEquals("Published 30 June 2024", Ui.text(article, "Published").getText().toString());
        } finally {
            // TimeZone.setDefault changes the zone for the whole JVM, so without this restore the
            // later tests would run in Honolulu.
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test
    public void tagOpensTheArticlesOfThatTag() throws Exception {
        Activity article = reader(feedTab(), "The five-minute face", "MAKEUP");
        // ROUTINE is one of this article's tags. The tag screen's title shows it lower-cased, and
        // an article without the tag must not be listed.
        Ui.tap(Ui.text(article, "ROUTINE"));
        Activity tagged = Ui.next(article);
        assertTrue(tagged instanceof ValnoRenTagSearchActivity);
        Screens.waitFor(() -> Ui.row(tagged.getWindow().getDecorView(), "The five-minute face") != null);
        assertEquals("routine", Screens.title(tagged));
        assertNull(Ui.all(tagged), Ui.row(tagged.getWindow().getDecorView(), "Choosing a cleanser"));
    }

    @Test
    public void filterPickerNarrowsTheFeed() throws Exception {
        Activity home = feedTab();
        assertTrue("the filter control is shown", Ui.shown(home.findViewById(app.resources5.ViewIds.layout_filter)));
        home.findViewById(app.resources5.ViewIds.layout_filter).performClick();
        // The filter control starts its picker for a result. The test builds the picker from that
        // intent and, after apply, hands the result back to home by hand.
        Intent request = shadowOf(home).getNextStartedActivity();
        Activity picker = Ui.open(request);
        assertTrue(picker instanceof ValnoRenFilterActivity);
        View picked = Ui.row(picker.getWindow().getDecorView(), "Skincare");
        assertNotNull(Ui.all(picker), picked);
        // Ui.clickable finds the row's clickable view, since the view found by its text may not
        // take clicks itself.
        Ui.clickable(picked).performClick();
        picker.findViewById(com.valnodor.digital.R.id.apply_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Waits for both conditions at once, the other article gone and the Skincare one present,
        // so a half-updated list is not taken for the filtered one.
        Screens.waitFor(() -> Ui.row(Ui.fragment(home, ValnoRenFragment.class), "The five-minute face") == null && Ui.row(Ui.fragment(home, ValnoRenFragment.class), "Choosing a cleanser") != null);
        assertNotNull(String.valueOf(Ui.all(Ui.fragment(home, ValnoRenFragment.class))), Ui.row(Ui.fragment(home, ValnoRenFragment.class), "Choosing a cleanser"));
        assertNull(String.valueOf(Ui.all(Ui.fragment(home, ValnoRenFragment.class))), Ui.row(Ui.fragment(home, ValnoRenFragment.class), "The five-minute face"));
    }

    @Test
    public void articleVariantFeedKeepsTheProductAndShadeNames() {
        // An article's product feed block of variants, as the reader turns it into its list items.
        com.valnodor.digital.network.models.ProductVariant variant = new com.valnodor.digital.network.models.ProductVariant();
        // Built directly without the backend: toVariantItems must keep the product name and the
        // shade name in separate fields of the item.
        variant.setName("Rosewood");
        variant.setProductName("Velvet Matte Lipstick");
        valnoren.ValnoRenProductItem item = valnoren.ValnoRenProductItem.Companion
                .toVariantItems(java.util.Collections.singletonList(variant)).get(0);
        assertEquals("Velvet Matte Lipstick", item.getProductName());
        assertEquals("Rosewood", item.getVariantName());
    }
}
