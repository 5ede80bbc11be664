/*
 * Exercises the wish list and wait list of a signed-in user against the test backend. setUp signs
 * in and keeps the token twice: in SessionPrefs for the app, and in a field for the test's own
 * server calls. Most tests seed wishes with PUT calls, open the screen through wishlist(), and tap
 * a row found by its variant name. They then read the server's list or the bag back through list()
 * and bag() to check what the tap did. One test swaps the app's token before a removal, so the
 * server refuses it and the row must stay.
 */
package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.myaccount.MyAccountActivity;
import com.valnodor.digital.myaccount.wishlist.WishlistActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.products.catalogue.filters.FilterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import app.common.SessionPrefs;
import host.Screens;

/**
 * Wish list and wait list of a signed-in user: the rows come from the server a page at a time and
 * can be filtered; a wish goes into the bag, a sold-out wish can be waitlisted, and an item goes
 * after the user confirms its removal. The heart on a product page adds and removes a wish.
 */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {
    /**
     * Both the wish list screen and the account screen's wait list page show their rows in this
     * view.
     */
    private static final int LIST = R.id.recyclerViewOrders;
    @Rule
    public final Backend backend = new Backend();
    /**
     * The token is held apart from SessionPrefs so the test's direct server calls keep working
     * after a test swaps the app's token.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        token = backend.signIn("demo@example.com", "demo-pass-1");
        SessionPrefs.setAuthToken(token);
    }

    /** The wish list screen, opened as Home opens it, once it shows the first page of these wishes. */
    private ActivityController<WishlistActivity> wishlist(int... variantIds) throws Exception {
        // Each variant is added on the server before the screen opens, so the first load already
        // holds them.
        for (int id : variantIds) backend.call("PUT", "v2.5/wishlist/variants/" + id, token, null);
        ActivityController<WishlistActivity> screen = Robolectric.buildActivity(WishlistActivity.class).setup();
        // The first page shows at most ten rows: with 12 ids the wait is for 10, with 2 ids for 2.
        Screens.waitFor(() -> Lists.count(screen.get(), LIST) == Math.min(variantIds.length, 10));
        return screen;
    }

    /** The row of the variant with that name, as the list binds it. */
    private static View row(Activity activity, String variantName) {
        // Returns the first row whose variant name text matches. If none matches, the test fails
        // with an AssertionError that names the variant.
        for (int i = 0; i < Lists.count(activity, LIST); i++) {
            View row = Lists.row(activity, LIST, i);
            if (variantName.equals(Lists.text(row, R.id.textViewVariantName))) return row;
        }
        throw new AssertionError(variantName + " is not listed");
    }

    @Test
    public void wishlistLoadsTheNextPageAtTheEndAndFiltersByAvailability() throws Exception {
        // Twelve wishes, two more than the first page holds.
        ActivityController<WishlistActivity> screen = wishlist(1011, 1012, 1013, 1021, 1022, 1031, 1032, 1033, 1041, 1051, 1052, 1081);
        Activity activity = screen.get();
        assertEquals(10, Lists.count(activity, LIST));

        RecyclerView list = activity.findViewById(LIST);
        assertTrue("the wish list is shown", list.isShown() && list.getWidth() > 0 && list.getHeight() > 0);
        // Scrolling to position 9, the last row of the first page, should bring in the next page;
        // the wait is for all twelve rows.
        list.scrollToPosition(9);
        Screens.waitFor(() -> Lists.count(activity, LIST) == 12);
        assertEquals(12, Lists.count(activity, LIST));

        activity.findViewById(R.id.linearLayoutFilter).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        ArrayList<String> soldOut = new ArrayList<>();
        soldOut.add("out_of_stock");
        // The filter screen's result is delivered by hand, as if the user had picked only the
        // out_of_stock availability.
        shadowOf(activity).receiveResult(filter.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("BUNDLE_KEY_AVAILABILITY_SLUGS", soldOut));
        // After the result, the screen is paused and resumed. It is then expected to show only the
        // two wishes that pass the filter.
        screen.pause().resume();
        Screens.waitFor(() -> Lists.count(activity, LIST) == 2);

        assertEquals(2, Lists.count(activity, LIST));
        // The filter badge shows one chosen filter.
        assertEquals("1", ((TextView) activity.findViewById(R.id.text_view_filter_count)).getText().toString());
    }

    @Test
    public void wishGoesIntoTheBag() throws Exception {
        Activity activity = wishlist(1011).get();
        row(activity, "Rosewood").findViewById(R.id.buttonPurchase).performClick();
        // The cart token is checked first, so bag() runs only once the app has a bag. That bag
        // must then list variant 1011.
        Screens.waitFor(() -> SessionPrefs.getCartToken() != null && bag().contains("\"variant-id\":1011"));
        assertTrue(bag(), bag().contains("\"variant-id\":1011"));
    }

    @Test
    public void soldOutWishIsWaitlisted() throws Exception {
        Activity activity = wishlist(1011, 1013).get();
        View soldOut = row(activity, "Coral");
        // Coral (1013) shows the waitlist button, while Rosewood (1011) has it gone.
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.buttonWaitlist).getVisibility());
        assertEquals(View.GONE, row(activity, "Rosewood").findViewById(R.id.buttonWaitlist).getVisibility());

        soldOut.findViewById(R.id.buttonWaitlist).performClick();
        // Read back from the server: the wait list must hold exactly one item, variant 1013.
        Screens.waitFor(() -> list("waitlist").contains("\"total\":1"));
        assertTrue(list("waitlist"), list("waitlist").contains("\"id\":\"1013\""));
    }

    @Test
    public void wishlistRemovesAnItemAfterConfirming() throws Exception {
        Activity activity = wishlist(1011, 1013).get();
        row(activity, "Coral").findViewById(R.id.buttonRemove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The removal runs only after the confirm dialog's positive button is tapped. The server's
        // wish list must then drop from two items to one.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> list("wishlist").contains("\"total\":1"));
        assertTrue(list("wishlist"), list("wishlist").contains("\"total\":1"));
    }

    @Test
    public void aRemovalTheServerRefusesKeepsTheRow() throws Exception {
        Activity activity = wishlist(1011, 1013).get();
        // The app's session is swapped for a token the server refuses, while the field token still
        // reads the server.
        SessionPrefs.setAuthToken("ended-session");
        row(activity, "Coral").findViewById(R.id.buttonRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A snackbar marks the refused removal. The list must still have two rows, and row()
        // throws if Coral is gone.
        Screens.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(2, Lists.count(activity, LIST));
        row(activity, "Coral");
    }

    @Test
    public void waitlistRemovesAnItemAfterConfirming() throws Exception {
        // Two wait list entries are seeded on the server before the account screen opens.
        backend.call("PUT", "v2.5/waitlist/variants/1013", token, null);
        backend.call("PUT", "v2.5/waitlist/variants/1081", token, null);
        // The account screen opens on its wait list page. Its intent factory needs a context, so a
        // plain activity is built just to supply one.
        Activity activity = Robolectric.buildActivity(MyAccountActivity.class,
                MyAccountActivity.IntentFactory.createIntentWithDestination(
                        Robolectric.buildActivity(Activity.class).setup().get(), "PAGE_WAITLIST")).setup().get();
        Screens.waitFor(() -> Lists.count(activity, LIST) == 2);
        assertEquals(2, Lists.count(activity, LIST));

        row(activity, "Coral").findViewById(R.id.buttonRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> list("waitlist").contains("\"total\":1"));
        // After Coral is removed, 1081 must be the only wait list item left.
        assertTrue(list("waitlist"), list("waitlist").contains("\"id\":\"1081\""));
    }

    @Test
    public void heartOnTheProductPageAddsThenRemovesTheWish() throws Exception {
        Intent page = ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), "Solvane",
                "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1012);
        Activity product = Robolectric.buildActivity(ProductDetailsActivity.class, page).setup().get();
        // The heart view appears only once the product page has loaded, so the wait is for the
        // view itself.
        Screens.waitFor(() -> product.findViewById(R.id.iconHeart) != null);
        View heart = product.findViewById(R.id.iconHeart);

        heart.performClick();
        // The wait also requires the heart to be enabled again, so the second tap lands on an
        // enabled heart.
        Screens.waitFor(() -> list("wishlist").contains("\"total\":1") && heart.isEnabled());
        assertTrue(list("wishlist"), list("wishlist").contains("\"id\":\"1012\""));

        heart.performClick();
        Screens.waitFor(() -> list("wishlist").contains("\"total\":0"));
        assertTrue(list("wishlist"), list("wishlist").contains("\"total\":0"));
    }

    /**
     * Reads the signed-in user's wishlist or waitlist from the server as raw JSON text, with
     * products included. An IOException becomes an AssertionError, so callers, wait conditions
     * among them, need no throws clause and a failed request fails the test.
     */
    private String list(String which) {
        try {
            return backend.call("GET", "v2.5/my/" + which + "/variants?include=product", token, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the bag for the app's current cart token as raw text. Failures become an
     * AssertionError, as in list().
     */
    private String bag() {
        try {
            return backend.bag(SessionPrefs.getCartToken());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
