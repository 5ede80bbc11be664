/*
 * Robolectric tests of the My Account hub. Setup signs the shopper in, opens the hub and waits
 * until its list binds the loyalty card row; the tests then check the card, that each destination
 * row starts its activity or shows its page fragment by tag, and that the points history screen
 * lists the backend's point logs and shows name and card number in separate views.
 */
package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.myaccount.MyAccountActivity;
import com.valnodor.digital.myaccount.orders.OrdersActivity;
import com.valnodor.digital.myaccount.reviews.ReviewsActivity;
import com.valnodor.digital.myaccount.user.MyPointHistoryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.points.AllPointsHistoryFragment;
import host.Screens;

/**
 * My Account: the hub shows the signed-in shopper's loyalty card and a row for each
 * destination; a row opens its page, and the points history lists the backend's point logs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountJobTest {
    @Rule
    public final AccountScreens backend = new AccountScreens();
    private MyAccountActivity hub;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        backend.signIn(AccountScreens.EMAIL, AccountScreens.PASSWORD);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        hub = AccountScreens.open(MyAccountActivity.class, MyAccountActivity.IntentFactory.createIntent(from));
        // A row with the card number means the account data has reached the list, not just that
        // the list exists.
        Screens.waitFor(() -> hub.findViewById(R.id.recyclerViewMyAccount) != null
                && AccountScreens.rowWith(hub.findViewById(R.id.recyclerViewMyAccount), "8800100001") != null);
        rows = hub.findViewById(R.id.recyclerViewMyAccount);
    }

    /**
     * Finds the row through the adapter, so rows off screen are found too, then measures it at
     * screen width so a title that takes no width fails.
     */
    private View row(int title) {
        View row = AccountScreens.rowWith(rows, hub.getString(title));
        assertNotNull(hub.getString(title), row);
        int width = hub.getResources().getDisplayMetrics().widthPixels;
        // Only the width is pinned; UNSPECIFIED height lets the row take its natural height.
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue("the row shows its title", row.findViewById(R.id.title_text).getMeasuredWidth() > 0);
        return row;
    }

    @Test
    public void theHubShowsTheLoyaltyCardAndOpensEachDestination() throws Exception {
        AccountScreens.shown(hub, R.id.toolBar);
        AccountScreens.shown(hub, R.id.recyclerViewMyAccount);
        // Position 0 is bound directly: the loyalty card must be the first row.
        View card = AccountScreens.row(rows, 0);
        assertTrue("the loyalty card heads the hub", AccountScreens.holds(card, "8800100001"));
        assertTrue(AccountScreens.holds(card, "Demo Shopper"));
        assertTrue(AccountScreens.holds(card, "120"));

        // The click goes to a row rowWith made and bound through the hub's adapter, not to the one
        // on screen.
        row(R.string.your_orders).performClick();
        assertEquals(OrdersActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        row(R.string.your_reviews).performClick();
        assertEquals(ReviewsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // Wishlist and account details stay in the hub and show a fragment tagged with the page
        // name, so the test waits for that tag.
        row(R.string.wishlist).performClick();
        Screens.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("PAGE_WISHLIST") != null);
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("PAGE_WISHLIST"));

        row(R.string.account_details).performClick();
        Screens.waitFor(() -> hub.getSupportFragmentManager().findFragmentByTag("PAGE_ACCOUNT_DETAIL") != null);
        assertNotNull(hub.getSupportFragmentManager().findFragmentByTag("PAGE_ACCOUNT_DETAIL"));
        // The toolbar title follows the page shown.
        assertEquals(hub.getString(R.string.account_details), Screens.title(hub));
    }

    @Test
    public void pointsHistoryListsThePointLogs() throws Exception {
        row(R.string.points_history).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(MyPointHistoryActivity.class.getName(), started.getComponent().getClassName());
        FragmentActivity history = (FragmentActivity) AccountScreens.follow(started);
        // The log rows arrive after the screen opens, so the test waits until the all-points tab's
        // list holds the first log.
        Screens.waitFor(() -> logRow(history, "Welcome bonus") != null);
        assertNotNull(logRow(history, "Welcome bonus"));
        assertNotNull(logRow(history, "Redeemed at checkout"));
        AccountScreens.shown(history, R.id.viewPagerPointHistory);
        assertTrue(AccountScreens.shows(history, "Welcome bonus"));
        // The empty-history message must be hidden once logs are listed.
        assertFalse(AccountScreens.shows(history, history.getString(R.string.error_no_point_history)));
    }

    @Test
    public void pointsHistoryCardShowsNameAndCardNumberInTheirOwnFields() throws Exception {
        row(R.string.points_history).performClick();
        FragmentActivity history = (FragmentActivity) AccountScreens.follow(shadowOf(hub).getNextStartedActivity());
        Screens.waitFor(() -> history.findViewById(R.id.tvUserName) != null);
        // Exact-text checks: name and card number must each be alone in its own TextView, so
        // joining them in one view fails.
        assertEquals("Demo", String.valueOf(((TextView) history.findViewById(R.id.tvUserName)).getText()));
        assertEquals("8800100001", String.valueOf(((TextView) history.findViewById(R.id.tvCardNumber)).getText()));
    }

    /** The row of the all-points tab (a page of the history fragment's pager) that shows the text. */
    private static View logRow(FragmentActivity history, String text) {
        // Searches top-level fragments and their direct children, one level deep, since a pager
        // inside a fragment keeps its tabs in that fragment's child manager.
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment host : history.getSupportFragmentManager().getFragments()) {
            tabs.add(host);
            tabs.addAll(host.getChildFragmentManager().getFragments());
        }
        for (Fragment tab : tabs) {
            // Only an all-points tab whose view exists counts, and its list is searched through
            // the adapter.
            if (tab instanceof AllPointsHistoryFragment && tab.getView() != null) {
                RecyclerView list = Screens.find(tab.getView(), RecyclerView.class);
                // Returns at the first such list even if the text is absent there, giving null.
                if (list != null && list.getAdapter() != null) return AccountScreens.rowWith(list, text);
            }
        }
        return null;
    }
}
