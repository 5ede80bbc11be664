/*
 * Drives four gift and sample flows: samples from the bag, promo-code gifts on a separate screen,
 * insider gifts in a dialog, and packaging in the picker. openBag waits until the promo section is
 * bound. tap climbs from a text view to its clickable ancestor. Results from a started screen are
 * delivered back to the bag by hand with receiveResult. Every flow is checked in two places: on
 * the screen, and in the cart lines of the matching kind as counted by the Shop rule.
 */
package bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnodor.digital.R;
import com.valnodor.digital.checkout.packaging.GiftOptionsActivity;
import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.network.models.Cart;
import com.valnodor.digital.network.models.MultipleGifts;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.views.bag.multiplegifts.MultipleGiftsActivity;
import com.valnodor.digital.views.bag.sample.SampleSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.cart.GiftOptionsContract;
import host.Screens;

/**
 * Free samples chosen from the bag's samples card, the gifts of a gift-with-purchase code
 * chosen on the gifts screen, a member's insider gifts taken from the gifts dialog, and the gift
 * packaging chosen for the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftsAndSamplesJobTest {
    @Rule
    public final Shop shop = new Shop();

    private BagActivity openBag() throws Exception {
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class));
        // The bag counts as ready whether or not a code is already applied, whichever of the apply
        // button or the applied code's text shows.
        Shop.await(() -> Shop.view(bag, R.id.btnApplyPromoCode) != null || Shop.view(bag, R.id.textPromoCode) != null);
        Shop.settle();
        return bag;
    }

    /** Clicks the row (or card) that shows the text. */
    private static void tap(View root, String text) {
        View v = Shop.shown(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void freeSamplesAreChosenFromTheBag() throws Exception {
        shop.addToCart(1011, 1);
        BagActivity bag = openBag();
        Shop.await(() -> Shop.view(bag, R.id.cardViewSample) != null);
        Shop.view(bag, R.id.cardViewSample).performClick();

        SampleSelectActivity samples = Shop.follow(bag, SampleSelectActivity.class);
        Shop.await(() -> Shop.shows(samples, "Cedar and Fig vial"));
        // The counter is captured before the add, so the same view is read once the cart changes.
        TextView count = samples.findViewById(R.id.textViewCount);
        View row = Shop.shown(samples.getWindow().getDecorView(), "Cedar and Fig vial");
        while (row.findViewById(R.id.button_add_to_bag) == null) row = (View) row.getParent();
        host.VisibleTap.on(row.findViewById(R.id.button_add_to_bag));

        Shop.await(() -> shop.lines("free_sample") > 0);
        // Once the sample is in the cart, the counter's text has to start with 1 and also mention
        // the allowance of 2.
        Shop.await(() -> count.getText().toString().startsWith("1"));
        assertTrue(count.getText().toString(), count.getText().toString().contains("2"));
    }

    @Test
    public void aBagThatCannotLoadLeavesNoSpinnerOnTheSamplesScreen() throws Exception {
        // The server is stopped before the screen opens, so its bag load fails.
        shop.server.stop();
        SampleSelectActivity samples = Shop.open(SampleSelectActivity.class,
                Shop.intent(SampleSelectActivity.class).putExtra("ARG_MAX_SELECTABLE_COUNT", 2));
        // ProgressDialog is itself an AlertDialog, so it is excluded explicitly to wait for a real
        // error dialog.
        Shop.await(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        // Every dialog shown so far is checked, and none of the app's progress dialogs may still
        // be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("the error leaves no spinner", shown instanceof app.decoration.MyProgressDialog && shown.isShowing());
        }
    }

    /** A bag whose promo code "PICK2" offers two gifts, none chosen yet. */
    private BagActivity bagWithPromoGifts() throws Exception {
        // Variant 1031 with code PICK2 offers two gifts, which the bag reports as "(0/2)" until
        // they are chosen.
        shop.addToCart(1031, 1);
        BagActivity bag = openBag();
        ((EditText) Shop.view(bag, R.id.inputPromoCode)).setText("PICK2");
        Shop.view(bag, R.id.btnApplyPromoCode).performClick();
        Shop.await(() -> Shop.shows(bag, "(0/2)"));
        return bag;
    }

    @Test
    public void giftsOfAPromoCodeAreChosenOnTheGiftsScreen() throws Exception {
        BagActivity bag = bagWithPromoGifts();
        Shop.view(bag, R.id.textChangeSelection).performClick();
        Shop.await(() -> shadowOf(bag).peekNextStartedActivity() != null);
        // peek leaves the intent queued for follow, and this copy is kept to deliver the gifts
        // screen's result back.
        Intent giftsIntent = shadowOf(bag).peekNextStartedActivity();
        MultipleGiftsActivity gifts = Shop.follow(bag, MultipleGiftsActivity.class);
        Shop.await(() -> Shop.shows(gifts, "Glass Shine Lip Oil"));
        tap(gifts.getWindow().getDecorView(), "Glass Shine Lip Oil");
        tap(gifts.getWindow().getDecorView(), "Gentle Foam Cleanser");
        shadowOf(gifts).clickMenuItem(R.id.action_done);
        assertTrue(gifts.isFinishing());

        // The test feeds the gifts screen's result code and intent to the bag by hand, as its
        // result for the kept intent.
        shadowOf(bag).receiveResult(giftsIntent, shadowOf(gifts).getResultCode(), shadowOf(gifts).getResultIntent());
        // Picking two gifts adds two gwp lines, and the bag's counter moves to "(2/2)".
        Shop.await(() -> shop.lines("gwp") == 2);
        Shop.await(() -> Shop.shows(bag, "(2/2)"));
    }

    @Test
    public void theGiftsScreenKeepsTheCouponsGiftsInItsSavedState() throws Exception {
        BagActivity bag = bagWithPromoGifts();
        Shop.view(bag, R.id.textChangeSelection).performClick();
        Shop.await(() -> shadowOf(bag).peekNextStartedActivity() != null);
        MultipleGiftsActivity gifts = Shop.follow(bag, MultipleGiftsActivity.class);
        Shop.await(() -> Shop.shows(gifts, "Glass Shine Lip Oil"));

        // The gifts page's arguments, parcelled as saving the screen's state parcels them.
        Bundle args = gifts.getSupportFragmentManager().findFragmentById(R.id.frame_layout_multiple_gifts).requireArguments();
        // The bundle is round-tripped through a parcel with MultipleGifts' class loader so the
        // Parcelable can be read back.
        Bundle restored = Shop.parcelled(args, MultipleGifts.class.getClassLoader());
        MultipleGifts before = args.getParcelable("PARAM_MULTIPLE_GIFTS");
        MultipleGifts after = restored.getParcelable("PARAM_MULTIPLE_GIFTS");
        assertEquals(before.getId(), after.getId());
        // The id and the selected gifts must survive the round trip unchanged.
        assertEquals(before.getSelectedGwps(), after.getSelectedGwps());
    }

    @Test
    public void aMemberTakesAnInsiderGiftFromTheGiftsDialog() throws Exception {
        shop.signIn();
        shop.addToCart(1011, 1);
        BagActivity bag = openBag();
        Shop.await(() -> Shop.view(bag, R.id.btnAddInsiderGifts) != null);
        Shop.view(bag, R.id.btnAddInsiderGifts).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        Shop.await(() -> Shop.shown(dialog.getWindow().getDecorView(), "Blur Pressed Powder mini") != null);
        tap(dialog.getWindow().getDecorView(), "Blur Pressed Powder mini");
        // The chosen gift has to land in the cart as a loyalty_gift line and show in the bag.
        host.VisibleTap.on(dialog.findViewById(R.id.btnSelect));

        Shop.await(() -> shop.lines("loyalty_gift") > 0);
        Shop.await(() -> Shop.shows(bag, "Blur Pressed Powder mini"));
        assertEquals(bag.getString(R.string.beauty_pass_offers),
                ((TextView) dialog.findViewById(R.id.text_view_gifts_title)).getText().toString());
    }

    @Test
    public void giftPackagingIsChosenForTheCart() throws Exception {
        shop.addToCart(1011, 1);
        // As checkout's packaging row opens the picker, with the cart's own options.
        Cart cart = shop.checkoutCart();
        // bag() supplies the application context for the contract's intent.
        GiftOptionsActivity picker = Shop.open(GiftOptionsActivity.class, new GiftOptionsContract().createIntent(bag(),
                new GiftOptionsContract.GiftOptionsInput(cart.getPackagingOption(), cart.getPackagingOptions(),
                        cart.getPackagingDetails(), false, cart.getLivstickInfo(), null)));
        Shop.await(() -> Shop.shows(picker, "Gift wrap"));
        View row = Shop.shown(picker.getWindow().getDecorView(), "Gift wrap");
        while (Screens.find(row, CheckBox.class) == null) row = (View) row.getParent();
        Screens.find(row, CheckBox.class).performClick();
        // The rows are bound again: gift wrap stays ticked and its card's fields open.
        Shop.settle();
        // After rebinding settles, the same row is searched again and its box must still be
        // ticked.
        assertTrue(Screens.find(row, CheckBox.class).isChecked());
        View item = row;
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        collect(item, fields);
        // The three fields are filled in tree order, so the third receives the message checked
        // against the cart.
        assertEquals(3, fields.size());
        for (EditText field : fields) assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        fields.get(0).setText("Ana");
        fields.get(1).setText("Ben");
        fields.get(2).setText("Happy birthday");
        ViewGroup content = picker.findViewById(android.R.id.content);
        // The MyButton is searched for inside the fourth child of the content root.
        Screens.find(((ViewGroup) content.getChildAt(0)).getChildAt(3), MyButton.class).performClick();

        // Submitting sets the cart's packaging option to "gift" and stores the typed message in
        // its packaging details.
        Shop.await(() -> "gift".equals(checkoutCartQuietly().getPackagingOption()));
        assertEquals("Happy birthday", checkoutCartQuietly().getPackagingDetails().getMessage());
        Shop.await(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    private static void collect(View view, java.util.List<EditText> fields) {
        if (view instanceof EditText) fields.add((EditText) view);
        // The traversal is depth-first in child order, so fields appear in the list in the order
        // the screen lays them out.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), fields);
    }

    private android.content.Context bag() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private Cart checkoutCartQuietly() {
        try {
            return shop.checkoutCart();
        } catch (Exception e) {
            // Failures are rethrown as an unchecked AssertionError, so the wait conditions can
            // read the cart without handling exceptions.
            throw new AssertionError(e);
        }
    }
}
