/*
 * Drives the help screens under Robolectric, which records each started screen but does not launch
 * it, so every step opens the next activity itself from the intent the previous one left. faqHome
 * is the shared entry: it opens the help screen with destination TAG_FAQ, takes the started FAQ
 * home and waits until its Shipping row shows. The tests then tap a row and repeat that hand-off,
 * or type into the search field, and check the texts each screen draws. The delivery test enters
 * the same screen with another destination and lands straight on a section.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import com.valnodor.digital.views.activities.HelpActivity;
import com.valnodor.digital.zendesk.faq.article.ArticleActivity;
import com.valnodor.digital.zendesk.faq.home.FAQActivity;
import com.valnodor.digital.zendesk.faq.search.SearchActivity;
import com.valnodor.digital.zendesk.faq.search.SearchResultsActivity;
import com.valnodor.digital.zendesk.faq.section.SectionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.sufficientlysecure.htmltextview.ClickableTableSpan;

import host.Screens;

/**
 * Help articles: from the help screen's FAQ row, the help centre's sections, a section's articles
 * and an article's text; a search whose submitted query lists the matching articles; and the help
 * screen's Delivery row, which opens the delivery section of the user's country.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpArticlesJobTest {
    /**
     * Each test gets a backend built for country "SG" and language "en"; the delivery test's
     * "Delivery in Singapore" row depends on that country.
     */
    @Rule
    public final Screens.Backend backend = new Screens.Backend("SG", "en");

    private Activity faqHome() throws Exception {
        // The ARG_DESTINATION extra picks the help page to open: TAG_FAQ here, TAG_DELIVERY in the
        // delivery test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("ARG_DESTINATION", "TAG_FAQ");
        Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The help screen opens the page once its store lookup has answered.
        Screens.waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        // Ui.next takes the started intent off the shadow's queue and builds that activity, so a
        // second call would need a second started screen.
        Activity home = Ui.next(help);
        assertTrue(home instanceof FAQActivity);
        // Returns only once Shipping shows, because the tests tap it next; returning sooner would
        // race the loading of the sections.
        Screens.waitFor(() -> Ui.text(home, "Shipping") != null);
        return home;
    }

    @Test
    public void sectionListsItsArticlesAndAnArticleShowsItsText() throws Exception {
        Activity home = faqHome();
        // Ui.all as the message lists every shown text, so a failure shows what the screen held
        // instead.
        assertNotNull(Ui.all(home), Ui.text(home, "Returns"));

        Ui.tap(Ui.text(home, "Shipping"));
        Activity section = Ui.next(home);
        assertTrue(section instanceof SectionActivity);
        Screens.waitFor(() -> Ui.text(section, "How long does shipping take?") != null);
        assertEquals("Shipping", Screens.title(section));
        // Ui.shown needs a nonzero width and height, so a list that is present but laid out as 0x0
        // fails here.
        assertTrue("the section's articles are shown", Ui.shown(section.findViewById(com.valnodor.digital.R.id.recycler_view)));

        Ui.tap(Ui.text(section, "How long does shipping take?"));
        Activity article = Ui.next(section);
        assertTrue(article instanceof ArticleActivity);
        Screens.waitFor(() -> Ui.text(article, "3 to 5 working days") != null);
        assertNotNull(Ui.all(article), Ui.text(article, "How long does shipping take?"));
    }

    @Test
    public void anArticlesTableStaysShownWhenTheScreenTurnsTwice() throws Exception {
        Activity home = faqHome();
        Ui.tap(Ui.text(home, "Shipping"));
        Activity section = Ui.next(home);
        Screens.waitFor(() -> Ui.text(section, "How long does shipping take?") != null);
        Ui.tap(Ui.text(section, "How long does shipping take?"));
        // The article is built with its own controller instead of Ui.next so the test can recreate
        // it later; getNextStartedActivity takes the intent the tap left.
        ActivityController<ArticleActivity> article = Robolectric.buildActivity(ArticleActivity.class,
                shadowOf(section).getNextStartedActivity()).setup();
        Screens.waitFor(() -> Ui.text(article.get(), "[Tap to view table]") != null);
        android.widget.TextView paragraph = Ui.text(article.get(), "[Tap to view table]");
        android.text.Spanned text = (android.text.Spanned) paragraph.getText();
        // Clicks the first ClickableTableSpan directly, since a click on the whole TextView would
        // not pick a span; the table is then looked up by the fragment tag "table".
        text.getSpans(0, text.length(), ClickableTableSpan.class)[0].onClick(paragraph);
        // Runs the queued main-thread work so the table is committed before the activity is torn
        // down.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Two recreations check that the table survives a restore of an already restored state,
        // not only the first one.
        article.recreate();
        article.recreate();
        DialogFragment table = (DialogFragment) article.get().getSupportFragmentManager().findFragmentByTag("table");
        // requireView throws when the dialog has no view, so a table lost in recreation fails here
        // rather than at the load check.
        android.webkit.WebView shown = (android.webkit.WebView) table.requireView();
        // The last data loaded into the WebView is the table's HTML; "Express" is one of its
        // cells.
        assertTrue(shadowOf(shown).getLastLoadDataWithBaseURL().data.contains("Express"));
    }

    @Test
    public void submittedSearchListsTheMatchingArticles() throws Exception {
        Activity home = faqHome();
        android.view.View searchBox = home.findViewById(com.valnodor.digital.R.id.search_layout);
        assertTrue("the search box is shown", Ui.shown(searchBox));
        Ui.tap(searchBox);
        Activity search = Ui.next(home);
        assertTrue(search instanceof SearchActivity);

        SearchView field = search.findViewById(com.valnodor.digital.R.id.toolBarSearch);
        // Passing true submits the query as the search key would, which starts the results screen
        // taken on the next line.
        field.setQuery("order", true);
        Activity results = Ui.next(search);
        assertTrue(results instanceof SearchResultsActivity);
        Screens.waitFor(() -> Ui.text(results, "How do I track my order?") != null);
        assertNotNull(Ui.all(results), Ui.text(results, "Can I change my delivery address?"));
        // The return article does not match "order", so its absence shows the results are filtered
        // rather than the whole help centre.
        assertEquals(null, Ui.text(results, "How do I return an item?"));
    }

    @Test
    public void deliveryOpensTheCountrysDeliverySection() throws Exception {
        // TAG_DELIVERY skips the FAQ home: the first screen started is already a section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("ARG_DESTINATION", "TAG_DELIVERY");
        Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        Screens.waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        Activity section = Ui.next(help);
        assertTrue(section instanceof SectionActivity);
        Screens.waitFor(() -> Ui.text(section, "Delivery in Singapore") != null);
        assertEquals("Delivery", Screens.title(section));
        android.widget.TextView row = Ui.text(section, "Delivery in Singapore");
        // A nonzero size shows the row is laid out on screen, not only present in the view tree.
        assertTrue(Ui.all(section), row != null && row.getWidth() > 0 && row.getHeight() > 0);
    }
}
