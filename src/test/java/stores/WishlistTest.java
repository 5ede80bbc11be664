package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnodor.digital.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.SessionPrefs;

/**
 * Wish list and wait list of a signed-in user: the rows come from the server, an out-of-stock
 * wish offers "waitlist me", and an item goes after the user confirms its removal.
 */
@RunWith(RobolectricTestRunner.class)
public class WishlistTest {
    private Backend backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = new Backend(RuntimeEnvironment.getApplication());
        token = backend.signIn("demo@example.com", "demo-pass-1");
        SessionPrefs.setAuthToken(token);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void wishlistRemovesAnItemAfterConfirming() throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Backend.built("com.valnodor.digital.myaccount.wishlist.WishlistActivity");
        backend.call("PUT", "v2.5/wishlist/variants/1011", token, null);
        backend.call("PUT", "v2.5/wishlist/variants/1013", token, null);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Lists.await(() -> Lists.count(activity, R.id.recyclerViewOrders) == 2);

        View soldOut = null;
        for (int i = 0; i < 2; i++) {
            View row = Lists.row(activity, R.id.recyclerViewOrders, i);
            if (row.findViewById(R.id.buttonWaitlist).getVisibility() == View.VISIBLE) soldOut = row;
        }
        assertTrue("the sold-out wish offers waitlist me", soldOut != null);

        soldOut.findViewById(R.id.buttonRemove).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Lists.await(() -> wishes().contains("\"total\":1"));
        assertTrue(wishes(), wishes().contains("\"total\":1"));
    }

    @Test
    public void waitlistRemovesAnItemAfterConfirming() throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Backend.built("com.valnodor.digital.myaccount.MyAccountActivity");
        backend.call("PUT", "v2.5/waitlist/variants/1013", token, null);
        Activity activity = Robolectric.buildActivity(screen,
                new android.content.Intent(RuntimeEnvironment.getApplication(), screen).putExtra("destination", "PAGE_WAITLIST")).setup().get();
        Lists.await(() -> Lists.count(activity, R.id.recyclerViewOrders) == 1);
        assertEquals(1, Lists.count(activity, R.id.recyclerViewOrders));

        Lists.row(activity, R.id.recyclerViewOrders, 0).findViewById(R.id.buttonRemove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Lists.await(() -> waits().contains("\"total\":0"));
        assertTrue(waits(), waits().contains("\"total\":0"));
    }

    private String wishes() {
        try {
            return backend.call("GET", "v2.5/my/wishlist/variants?include=product", token, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private String waits() {
        try {
            return backend.call("GET", "v2.5/my/waitlist/variants?include=product", token, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
