/*
 * Drives the review screens end to end under Robolectric against a backend that the Shop rule
 * starts for each test. Each test builds one activity, acts on its views, then reads the intent
 * that activity recorded and builds the next screen from it, because Robolectric records started
 * activities instead of showing them. Shared helpers lay out a RecyclerView at a fixed size so its
 * rows exist, find a shown row by its text across every list, and pull review titles out of row
 * texts. The writing test checks each result on screen and also in the account's reviews document,
 * read back from the backend through Shop.
 */
package catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import com.valnodor.digital.R;
import com.valnodor.digital.myaccount.reviews.EditReviewActivity;
import com.valnodor.digital.myaccount.reviews.ReviewsActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.products.misc.ProductReviewsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Reviews: the product page's review count opens all the product's reviews, newest first; the
 * sort choice turns them oldest first and a star row keeps only reviews with that rating. A
 * signed-in shopper reviews a purchase from "my reviews": an empty review text is refused, a full
 * one is sent and then listed under the reviewed tab, waiting for approval; a rejected review is
 * edited and sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsJobTest {
    /**
     * Clears the saved session and starts the backend before each test, and stops it afterwards;
     * signIn and buy act on that same server.
     */
    @Rule
    public final Shop shop = new Shop();

    @Test
    public void readReviewsSortedAndFilteredByRating() throws Exception {
        // The user comes from a product grid (a navigation screen, which opens the reviews).
        java.util.HashMap<String, String> filters = new java.util.HashMap<>();
        // The brand filter goes in as the ARG_FILTERS map extra, so the catalogue's grid loads
        // that filtered listing.
        filters.put("filter[brand]", "solvane");
        FragmentActivity home = Robolectric.buildActivity(com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity.class)
                        .putExtra("ARG_FILTERS", filters)).setup().get();
        Grid grid = Grid.shown(home);
        // The grid fills only after the backend replies, so the test waits for the product's name
        // before clicking its tile.
        Screens.waitFor(() -> grid.names().contains("Velvet Matte Lipstick"));
        grid.tile("Velvet Matte Lipstick").performClick();
        // Robolectric only records the intent; the product page is built from it on the next line.
        Intent intent = shadowOf(home).getNextStartedActivity();
        FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        // The review count must start with "2", matching the two reviews the list shows later; the
        // null check covers the view not being inflated yet.
        Screens.waitFor(() -> page.findViewById(R.id.textReviewCount) != null && ((TextView) page.findViewById(R.id.textReviewCount)).getText().toString().startsWith("2"));
        // The user scrolls to the summary's reviews, whose tap scrolls the page on to the review count.
        View scroll = page.findViewById(R.id.scroll_view_product_details);
        // Both positions are window coordinates, so their vertical difference is how far the
        // summary sits below the scroll view's top: a summary at y 1400 under a top at y 200 gives
        // a scroll of 1200.
        int[] summary = new int[2];
        int[] top = new int[2];
        page.findViewById(R.id.layout_reviews).getLocationInWindow(summary);
        scroll.getLocationInWindow(top);
        scroll.scrollBy(0, summary[1] - top[1]);
        // Recorded so the assertion after the frames can show that the tap scrolled the page
        // further down.
        int scrolled = scroll.getScrollY();
        host.VisibleTap.on(page.findViewById(R.id.layout_reviews));
        // A smooth scroll moves as the frames are drawn, which Robolectric does not do: each frame's draw step is run here.
        for (int frame = 0; frame < 60; frame++) {
            // 60 frames of 16 ms advance the clock by 960 ms in all; after each step computeScroll
            // moves the scroll position to where the scroller has reached.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            scroll.computeScroll();
        }
        assertTrue(scroll.getScrollY() > scrolled);
        host.VisibleTap.on(page.findViewById(R.id.textReviewCount));

        // Robolectric keeps started intents in one queue for the whole application, so the review
        // screen started from the product page is read through home's shadow.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductReviewsActivity.class.getName(), opened.getComponent().getClassName());
        Activity reviews = Robolectric.buildActivity(ProductReviewsActivity.class, opened).setup().get();
        RecyclerView list = reviews.findViewById(R.id.listReviews);
        // The list loads asynchronously; in the default order the newer review comes first.
        Screens.waitFor(() -> titles(list).size() == 2);
        assertEquals(List.of("Nice colour", "My everyday shade"), titles(list));
        host.VisibleTap.assertShown(list);

        // laidOut makes the list bind its rows; child 0 is the header that holds the sort, shade
        // and rating controls.
        View header = laidOut(list).getChildAt(0);
        header.findViewById(R.id.btnSort).performClick();
        // The sort choices open as a dialog, and ShadowDialog returns the dialog shown last.
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing position 1 reverses the order, as the wait below checks: the older review then
        // comes first.
        shadowOf(sort.getListView()).performItemClick(1);
        Screens.waitFor(() -> titles(list).size() == 2 && titles(list).get(0).equals("My everyday shade"));
        assertEquals(List.of("My everyday shade", "Nice colour"), titles(list));

        // The rating row is a RecyclerView nested inside the header, so it needs its own layout
        // pass before its star items exist.
        RecyclerView stars = laidOut(laidOut(list).getChildAt(0).findViewById(R.id.listRatings));
        for (int i = 0; i < stars.getChildCount(); i++) {
            // Each star item carries its rating as an Integer tag; Integer.equals is false for a
            // missing tag or any other value, so only the item tagged 4 is clicked.
            if (Integer.valueOf(4).equals(stars.getChildAt(i).getTag())) stars.getChildAt(i).performClick();
        }
        // Of the two reviews, only "Nice colour" has 4 stars, so the filtered list holds that
        // review alone.
        Screens.waitFor(() -> titles(list).equals(List.of("Nice colour")));
        assertEquals(List.of("Nice colour"), titles(list));
    }

    @Test
    public void theShadeListMarksAllShadesAfterTheSortIsChanged() throws Exception {
        // The product page is opened from a navigation screen, which opens the reviews.
        FragmentActivity home = Robolectric.buildActivity(com.valnodor.digital.views.products.catalogue.ProductCatalogueActivity.class).setup().get();
        // This test opens the product page from its factory intent instead of from the grid; home
        // is built only so that its shadow can read the shared queue of started intents.
        FragmentActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, ProductDetailsActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), "Solvane", "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1011)).setup().get();
        Screens.waitFor(() -> page.findViewById(R.id.textReviewCount) != null && ((TextView) page.findViewById(R.id.textReviewCount)).getText().toString().startsWith("2"));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        page.findViewById(R.id.textReviewCount).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductReviewsActivity.class.getName(), opened.getComponent().getClassName());
        Activity reviews = Robolectric.buildActivity(ProductReviewsActivity.class, opened).setup().get();
        RecyclerView list = reviews.findViewById(R.id.listReviews);
        Screens.waitFor(() -> titles(list).size() == 2);
        laidOut(list).getChildAt(0).findViewById(R.id.btnSort).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Screens.waitFor(() -> titles(list).size() == 2 && titles(list).get(0).equals("My everyday shade"));

        // No shade has been picked, so the shade list still marks "all shades".
        laidOut(list).getChildAt(0).findViewById(R.id.btnType).performClick();
        AlertDialog shades = (AlertDialog) ShadowDialog.getLatestDialog();
        // getCheckedItemPosition reads the dialog list's single checked row, which must be the
        // first one.
        assertEquals(0, shades.getListView().getCheckedItemPosition());
    }

    @Test
    public void writeAReviewOfAPurchase() throws Exception {
        // Only a purchase can be reviewed, so the seeded user signs in and orders the variant
        // through the backend before "my reviews" opens.
        shop.signIn();
        shop.buy(1032);
        Activity mine = Robolectric.buildActivity(ReviewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)).setup().get();
        // Waits until the purchased product appears as a row, in whichever of the screen's lists
        // holds it.
        Screens.waitFor(() -> rowOf(mine, "Silk Finish Foundation") != null);
        rowOf(mine, "Silk Finish Foundation").performClick();
        // Tapping the row starts the edit screen for that product; the intent is checked and then
        // built into the form.
        Intent edit = shadowOf(mine).getNextStartedActivity();
        assertEquals(EditReviewActivity.class.getName(), edit.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(EditReviewActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.textInputLayoutReviewerName)).setText("Demo S.");
        ((EditText) form.findViewById(R.id.textInputLayoutReviewerTitle)).setText("Even coverage");
        ((RatingBar) form.findViewById(R.id.ratingBarProduct)).setRating(4);
        ((CheckBox) form.findViewById(R.id.cbPrivacy)).setChecked(true);
        // A new review's button reads submit, whereas the rejected review's form below reads edit.
        assertEquals(form.getString(R.string.txt_submit), ((TextView) form.findViewById(R.id.btnSubmit)).getText().toString());

        form.findViewById(R.id.btnSubmit).performClick();
        Screens.waitFor(() -> false);
        // With the description left empty, the form sets its length error on the description's
        // TextInputLayout; String.valueOf turns a null error into the text "null", so a missing
        // error fails the comparison.
        assertEquals(form.getString(R.string.review_text_length_alert),
                String.valueOf(((TextInputLayout) form.findViewById(R.id.inputLayoutReviewerDescription)).getError()));
        // The reviews document doubles as the failure message, and it must not hold the title yet,
        // which shows that nothing was sent.
        assertFalse(shop.reviews(), shop.reviews().contains("Even coverage"));

        ((EditText) form.findViewById(R.id.textInputLayoutReviewerDescription)).setText(
                "Blends in easily with a damp sponge and stays put through a long and humid day. The shade Medium 220 "
                        + "matches my skin well and it does not settle into fine lines.");
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishes itself once the backend accepts the review.
        Screens.waitFor(form::isFinishing);
        // The review that was sent is stored in the unapproved state.
        assertTrue(shop.reviews(), shop.reviews().contains("Even coverage") && shop.reviews().contains("\"state\":\"unapproved\""));

        // A fresh "my reviews" screen loads the review just sent; tab 1 is the reviewed tab.
        Activity again = Robolectric.buildActivity(ReviewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)).setup().get();
        ((TabLayout) again.findViewById(R.id.tabsReviews)).getTabAt(1).select();
        // The Pending row must include the product just reviewed.
        Screens.waitFor(() -> rowOf(again, "Pending") != null);
        assertTrue(Grid.texts(rowOf(again, "Pending")).contains("Silk Finish Foundation"));

        // The rejected review is the one the shopper can edit and send again, to wait for approval.
        rowOf(again, "Rejected").performClick();
        // Tapping the Rejected row starts the edit screen, which is built here from the intent it
        // recorded.
        Activity rejected = Robolectric.buildActivity(EditReviewActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        TextView editButton = rejected.findViewById(R.id.btnSubmit);
        assertEquals(rejected.getString(R.string.txt_edit), editButton.getText().toString());
        // The button must be shown on screen with a non-zero size, so that a tap can reach it.
        assertTrue(editButton.isShown() && editButton.getWidth() > 0 && editButton.getHeight() > 0);
        // The button is pressed once before the new text is entered and once after it; only the
        // second press is followed by the wait for the screen to finish.
        editButton.performClick();
        ((EditText) rejected.findViewById(R.id.textInputLayoutReviewerDescription)).setText("Gentle enough for daily use after all: with a "
                + "lighter hand and a moisturiser after it, the clay no longer leaves my skin tight or flaky, even late in the evening.");
        ((CheckBox) rejected.findViewById(R.id.cbPrivacy)).setChecked(true);
        editButton.performClick();
        Screens.waitFor(rejected::isFinishing);
        // After the resend, the new text is stored and the word "rejected" no longer appears
        // anywhere in the reviews document.
        assertTrue(shop.reviews(), shop.reviews().contains("Gentle enough") && !shop.reviews().contains("rejected"));
    }

    @Test
    public void anEndedSessionShowsTheBackendsMessageInMyReviews() throws Exception {
        // The shopper's session has ended on the backend, so "my reviews" is refused.
        SessionPrefs.setAuthToken("ended-session");
        // Built with only the ended token saved; the backend's refusal is expected to show up as a
        // toast.
        Robolectric.buildActivity(ReviewsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReviewsActivity.class)).setup().get();
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        // Grid.texts reads every text in the toast's view, so the toast must show exactly this one
        // message.
        assertEquals(List.of("Please sign in to continue."), Grid.texts(ShadowToast.getLatestToast().getView()));
    }

    /**
     * Searches each RecyclerView on the activity in turn and returns the first shown row that
     * matches the text, or null when no list has one; the waits above rely on that null.
     */
    private static View rowOf(Activity activity, String text) {
        for (RecyclerView list : Grid.lists(activity)) {
            View row = Grid.shownRow(list, text);
            if (row != null) return row;
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures at exactly 1080 wide and at most 4000 tall, then lays out at least 1920 tall: a
        // list measuring 2500 gets 2500, and one measuring 1200 gets 1920. This layout pass is
        // what makes the list bind its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(1920, list.getMeasuredHeight()));
        return list;
    }

    /** The review titles the list shows, in order. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only rows ending in one of the two seeded titles count, and the title is whatever
        // follows the first " - ", so "X - Nice colour" gives "Nice colour".
        for (String t : Grid.rowTexts(list)) if (t.endsWith(" - Nice colour") || t.endsWith(" - My everyday shade")) out.add(t.substring(t.indexOf(" - ") + 3));
        return out;
    }
}
