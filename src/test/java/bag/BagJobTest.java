/*
 * Exercises the bag screen under Robolectric with a fresh Shop rule per test. Each test seeds the
 * cart through shop.addToCart or shop.signIn, then opens BagActivity, either from the home
 * screen's menu or directly by intent. It acts on the views and waits until both the screen and
 * the cart JSON read back through cart() show the change. line and lineCount read the JSON:API
 * cart shape: the attributes of an "included" entry, and the data of the line-items relationship.
 */
package bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.valnodor.digital.R;
import com.valnodor.digital.checkout.CheckoutActivity;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.views.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bag: the lines are shown, a quantity and a shade change, a line is removed down to
 * the empty bag's own screen, promo codes go on and off (an unknown code gets the code's own
 * error), and checkout starts from a member's bag (also on a device that keeps no cart token).
 */
@RunWith(RobolectricTestRunner.class)
public class BagJobTest {
    @Rule
    public final Shop shop = new Shop();

    /** The bag as the home screen's bag icon opens it. */
    private BagActivity openFromHome() throws Exception {
        // The bag counts as ready once either the checkout button, for a bag with lines, or the
        // most-popular list of the empty bag is present.
        HomeActivity home = Shop.open(HomeActivity.class, Shop.intent(HomeActivity.class));
        shadowOf(home).clickMenuItem(R.id.action_view_bag);
        BagActivity bag = Shop.follow(home, BagActivity.class);
        Shop.await(() -> Shop.view(bag, R.id.checkout_button) != null || Shop.view(bag, R.id.recyclerViewMostPopular) != null);
        return bag;
    }

    /**
     * The line is picked by its position in "included", so index 0 is the single line these tests
     * add.
     */
    private static JsonObject line(JsonObject cart, int index) {
        return cart.getAsJsonArray("included").get(index).getAsJsonObject().getAsJsonObject("attributes");
    }

    /**
     * This counts the cart's relationship references rather than the included entries, so it reads
     * 0 once the last line is removed.
     */
    private static int lineCount(JsonObject cart) {
        return cart.getAsJsonObject("data").getAsJsonObject("relationships").getAsJsonObject("line-items")
                .getAsJsonArray("data").size();
    }

    private static void touch(Spinner spinner) {
        long now = SystemClock.uptimeMillis();
        // The obtain arguments are down time, event time, ACTION_DOWN, x 1, y 1 and meta state 0.
        // The spinner receives a user's down touch before the selection is set in code.
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void linesChangeAndTheLastRemovedShowsTheEmptyBag() throws Exception {
        shop.addToCart(1011, 2);
        BagActivity bag = openFromHome();
        Shop.await(() -> Shop.shows(bag, "Velvet Matte Lipstick"));
        // Either the line's shade name or the item count is accepted as proof that the row is
        // bound.
        assertTrue(Shop.shows(bag, "Rosewood") || Shop.shows(bag, "2 items"));
        host.VisibleTap.assertShown(Shop.view(bag, R.id.recyclerView));

        Spinner quantity = Shop.view(bag, R.id.spinnerQuantity);
        touch(quantity);
        // Position 2 is the third entry. The cart is then expected to hold quantity 3, so position
        // n maps to quantity n + 1.
        quantity.setSelection(2);
        Shop.await(() -> line(cart(), 0).get("quantity").getAsInt() == 3);
        Shop.await(() -> Shop.shows(bag, "3 items"));

        // The line's shade changes in the variant selector.
        Shop.view(bag, R.id.layout_fake_spinner).performClick();
        android.app.Dialog selector = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Shop.await(() -> Shop.shown(selector.getWindow().getDecorView(), "Brick") != null);
        View brick = Shop.shown(selector.getWindow().getDecorView(), "Brick");
        while (!brick.hasOnClickListeners()) brick = (View) brick.getParent();
        brick.performClick();
        selector.findViewById(R.id.button_confirm).performClick();
        // Confirming the shade moves the line from variant 1011 to 1012.
        Shop.await(() -> line(cart(), 0).get("variant-id").getAsInt() == 1012);

        // Removing the only line leaves the relationship empty, after which the empty bag's own
        // list appears.
        Shop.view(bag, R.id.btnRemove).performClick();
        Shop.await(() -> lineCount(cart()) == 0);
        Shop.await(() -> Shop.view(bag, R.id.recyclerViewMostPopular) != null);
        // No member is signed in here, so the empty bag has to show its sign-in prompt.
        assertNotNull("a guest's empty bag offers to sign in", Shop.view(bag, R.id.tvSignInToRetrieveBag));

        host.VisibleTap.on(Shop.view(bag, R.id.ctaStartShopping));
        assertTrue("start shopping leaves the bag", bag.isFinishing());
    }

    @Test
    public void promoCodesGoOnAndOff() throws Exception {
        shop.addToCart(1011, 1);
        // The bag is opened directly with the clear-top and single-top flags, not from the home
        // screen.
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        Shop.await(() -> Shop.view(bag, R.id.btnApplyPromoCode) != null);
        Shop.settle();

        host.VisibleTap.assertShown(Shop.view(bag, R.id.btnApplyPromoCode));
        // Applying with an empty field should set the local invalid-code error on the
        // TextInputLayout.
        Shop.view(bag, R.id.btnApplyPromoCode).performClick();
        TextInputLayout field = Shop.view(bag, R.id.inputPromoCodeError);
        assertEquals(bag.getString(R.string.error_invalid_promote_code), String.valueOf(field.getError()));

        this.<EditText>view(bag, R.id.inputPromoCode).setText("NOSUCHCODE");
        Shop.view(bag, R.id.btnApplyPromoCode).performClick();
        // The unknown code's message, which names the code, has to reach a dialog.
        Shop.await(() -> Shop.dialogText().contains("The promo code NOSUCHCODE is not valid."));

        this.<EditText>view(bag, R.id.inputPromoCode).setText("WELCOME10");
        Shop.view(bag, R.id.btnApplyPromoCode).performClick();
        Shop.await(() -> Shop.view(bag, R.id.textPromoCode) != null
                && "WELCOME10".equals(((android.widget.TextView) Shop.view(bag, R.id.textPromoCode)).getText().toString()));
        // The applied code must be stored on the cart itself, not just shown.
        assertEquals("WELCOME10", cart().getAsJsonObject("data").getAsJsonObject("attributes").get("discount-coupon-code").getAsString());
        assertNotNull("the discount is shown", Shop.view(bag, R.id.textDiscountAmt));

        Shop.view(bag, R.id.linkRemovePromoCode).performClick();
        Shop.await(() -> {
            JsonObject attributes = cart().getAsJsonObject("data").getAsJsonObject("attributes");
            // After removal, the coupon attribute may be either absent or JSON null, and both are
            // accepted.
            return !attributes.has("discount-coupon-code") || attributes.get("discount-coupon-code").isJsonNull();
        });
    }

    @Test
    public void checkoutStartsFromTheBag() throws Exception {
        shop.signIn();
        shop.addToCart(1011, 1);
        // A member's bag on a device that keeps no cart token is the account's cart.
        app.common.SessionPrefs.setCartToken(null);
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class));
        Shop.await(() -> Shop.shows(bag, "Velvet Matte Lipstick"));
        Button checkout = Shop.view(bag, R.id.checkout_button);
        assertTrue("a bag with a product can check out", checkout.isEnabled());

        checkout.performClick();
        // getNextStartedActivity removes and returns the intent that the checkout click started.
        Intent next = shadowOf(bag).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        // Checkout opens on top of the bag rather than replacing it.
        assertFalse(bag.isFinishing());
    }

    @Test
    public void aBagViewThatFetchesItsBagShowsTheLines() throws Exception {
        shop.addToCart(1011, 1);
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class));
        Shop.await(() -> Shop.shows(bag, "Velvet Matte Lipstick"));
        // As when the screen is restored: the bag view comes back before the screen holds a bag, and fetches it.
        bag.setBag(null);
        app.bag.ui.BagFragment restored = app.bag.ui.BagFragment.Companion.newInstance(
                null, null, false, 0, null, null, null, false, null, null, null);
        // commitNow attaches the fragment synchronously, so requireView in the wait below has a
        // view to search.
        bag.getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_bag, restored).commitNow();
        // The fetched bag's line gets its row.
        Shop.await(() -> Shop.view(restored.requireView(), R.id.btnRemove) != null);
    }

    @Test
    public void theVariantSelectorOpensOnTheLinesQuantity() throws Exception {
        shop.addToCart(1011, 2);
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class));
        Shop.await(() -> Shop.view(bag, R.id.layout_fake_spinner) != null);
        Shop.view(bag, R.id.layout_fake_spinner).performClick();
        android.app.Dialog selector = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Shop.await(() -> Shop.shown(selector.getWindow().getDecorView(), "Brick") != null);
        // The line was added with quantity 2, so the selector's quantity spinner must open on "2".
        assertEquals("2", ((Spinner) selector.findViewById(R.id.spinnerQuantity)).getSelectedItem());

        // Confirmed on the line's own shade, the line keeps its two.
        selector.findViewById(R.id.button_confirm).performClick();
        Shop.settle();
        // Confirming without a change leaves the cart's quantity at 2.
        assertEquals(2, line(cart(), 0).get("quantity").getAsInt());
    }

    @Test
    public void theEmptyBagKeepsItsFreeShippingAmountWhenTheScreenIsRecreated() throws Exception {
        // The controller is kept rather than just the activity, so the same screen can be
        // recreated later.
        org.robolectric.android.controller.ActivityController<BagActivity> screen =
                org.robolectric.Robolectric.buildActivity(BagActivity.class, Shop.intent(BagActivity.class)).setup();
        Shop.await(() -> Shop.view(screen.get(), R.id.tvAmountToFreeShipping) != null);
        String amount = this.<android.widget.TextView>view(screen.get(), R.id.tvAmountToFreeShipping).getText().toString();

        // Recreated (as after a rotation) while the bag cannot be fetched again: the restored view shows it.
        shop.server.stop();
        screen.recreate();
        Shop.await(() -> Shop.view(screen.get(), R.id.tvAmountToFreeShipping) != null);
        assertEquals(amount, this.<android.widget.TextView>view(screen.get(), R.id.tvAmountToFreeShipping).getText().toString());
    }

    /**
     * This lets a call site choose the view's type, as in this.<EditText>view(...).
     */
    private <T extends android.view.View> T view(android.app.Activity activity, int id) {
        return Shop.view(activity, id);
    }

    private JsonObject cart() {
        try {
            return shop.cart();
        } catch (java.io.IOException e) {
            // The IOException is rethrown as an unchecked AssertionError, so callers, including
            // the wait conditions, need not handle it.
            throw new AssertionError(e);
        }
    }
}
