/*
 * Each test seeds the cart, opens one selection screen with its limit supplied up front, and taps
 * add-to-bag on rows found by their shown text. The sample screen's allowance comes from intent
 * extras, and the reward screen's input comes from BrinevikContract. The test then expects the
 * refusal text in a dialog and an unchanged count of that line kind in the cart.
 */
package bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.valnodor.digital.R;
import com.valnodor.digital.views.bag.sample.SampleSelectActivity;
import com.valnodor.digital.views.brinevik.BrinevikActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.brinevik.view.BrinevikContract;
import app.common.SessionPrefs;

/**
 * The limits the bag's choices keep: no more free samples than the bag allows, and no reward that
 * needs more points than the member has; each refusal says why and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BagRulesTest {
    @Rule
    public final Shop shop = new Shop();

    private static View button(android.app.Activity screen, String name, int id) {
        // The walk climbs from the view showing the name up to the first ancestor that contains
        // the button id, and returns that row's button.
        View row = Shop.shown(screen.getWindow().getDecorView(), name);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    @Test
    public void aThirdFreeSampleIsRefused() throws Exception {
        shop.addToCart(1011, 1);
        // As the bag's samples card opens the samples screen, with the bag's allowance of two.
        Intent intent = Shop.intent(SampleSelectActivity.class)
                .putExtra("ARG_MAX_SELECTABLE_COUNT", 2).putExtra("ARG_BAG_TOKEN", SessionPrefs.getCartToken());
        SampleSelectActivity samples = Shop.open(SampleSelectActivity.class, intent);
        Shop.await(() -> Shop.shows(samples, "Silk Finish Foundation sachet"));

        button(samples, "Cedar and Fig vial", R.id.button_add_to_bag).performClick();
        // Each add must reach the cart before the next tap, so the counts step through 1, then 2.
        Shop.await(() -> shop.lines("free_sample") == 1);
        button(samples, "Daily Moisture Cream trial size", R.id.button_add_to_bag).performClick();
        Shop.await(() -> shop.lines("free_sample") == 2);
        Shop.settle();

        button(samples, "Silk Finish Foundation sachet", R.id.button_add_to_bag).performClick();
        Shop.await(() -> Shop.dialogText().contains(samples.getString(R.string.error_selected_max_samples)));
        Shop.settle();
        // The refusal sends nothing, so the cart still holds two sample lines.
        assertEquals(2, shop.lines("free_sample"));
    }

    @Test
    public void aRewardBeyondThePointsIsRefused() throws Exception {
        shop.signIn();
        shop.addToCart(1011, 1);
        // The screen is opened with 120 among its input values, and the final assertion expects
        // 120 still shown after the refusal.
        BrinevikActivity boutique = Shop.open(BrinevikActivity.class, new BrinevikContract().createIntent(
                RuntimeEnvironment.getApplication(), new BrinevikContract.BrinevikInput(null, 120, 120f, null, 7877)));
        Shop.await(() -> Shop.shows(boutique, "Glass Shine Lip Oil"));

        button(boutique, "Glass Shine Lip Oil", R.id.button_add_to_bag).performClick();
        Shop.await(() -> Shop.dialogText().contains(boutique.getString(R.string.error_insufficient_points)));
        Shop.settle();
        // No redeemable line reached the cart.
        assertEquals(0, shop.lines("redeemable"));
        assertTrue(Shop.shows(boutique, "120"));
    }
}
