package bag;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.valnodor.digital.R;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.views.brinevik.BrinevikActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rewards boutique: a member opens it from the bag's rewards card, sees the tier card
 * and the points, redeems a reward into the bag (the points left drop by its value) and takes it
 * out again.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsBoutiqueJobTest {
    @Rule
    public final Shop shop = new Shop();

    @Before
    public void setUp() throws Exception {
        shop.signIn();
        shop.addToCart(1011, 1);
    }

    /** The add or remove button of the reward card that shows the product. */
    private static View button(BrinevikActivity boutique, String product, int id) {
        View row = Shop.shown(boutique.getWindow().getDecorView(), product);
        while (row.findViewById(id) == null) row = (View) row.getParent();
        return row.findViewById(id);
    }

    @Test
    public void aRewardIsRedeemedAndRemoved() throws Exception {
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class));
        Shop.await(() -> Shop.view(bag, R.id.cardViewReward) != null);
        Shop.view(bag, R.id.cardViewReward).performClick();

        BrinevikActivity boutique = Shop.follow(bag, BrinevikActivity.class);
        Shop.await(() -> Shop.shows(boutique, "Longwear Eyeliner Pen"));
        TextView points = boutique.findViewById(R.id.textViewPoints);
        // The rewards and the shopper's bag load side by side; the points left come with the bag.
        Shop.await(() -> "120".equals(points.getText().toString()));
        assertEquals(View.VISIBLE, boutique.findViewById(R.id.card_view).getVisibility());

        host.VisibleTap.assertShown(button(boutique, "Longwear Eyeliner Pen", R.id.button_add_to_bag));
        button(boutique, "Longwear Eyeliner Pen", R.id.button_add_to_bag).performClick();
        Shop.await(() -> shop.lines("redeemable") == 1);
        Shop.await(() -> "20".equals(points.getText().toString()));

        Shop.await(() -> button(boutique, "Longwear Eyeliner Pen", R.id.button_remove).isShown());
        button(boutique, "Longwear Eyeliner Pen", R.id.button_remove).performClick();
        Shop.await(() -> shop.lines("redeemable") == 0);
        Shop.await(() -> "120".equals(points.getText().toString()));
    }

    @Test
    public void aRewardIsRedeemedAfterTheBoutiqueIsRecreated() throws Exception {
        BagActivity bag = Shop.open(BagActivity.class, Shop.intent(BagActivity.class));
        Shop.await(() -> Shop.view(bag, R.id.cardViewReward) != null);
        Shop.view(bag, R.id.cardViewReward).performClick();

        org.robolectric.android.controller.ActivityController<BrinevikActivity> controller =
                org.robolectric.Robolectric.buildActivity(BrinevikActivity.class,
                        org.robolectric.Shadows.shadowOf(bag).getNextStartedActivity()).setup();
        Shop.await(() -> Shop.shows(controller.get(), "Longwear Eyeliner Pen"));
        // Turning the device rebuilds the boutique, and its pages come back from the saved state.
        controller.recreate();
        BrinevikActivity boutique = controller.get();
        Shop.await(() -> Shop.shows(boutique, "Longwear Eyeliner Pen"));
        TextView points = boutique.findViewById(R.id.textViewPoints);
        Shop.await(() -> "120".equals(points.getText().toString()));

        button(boutique, "Longwear Eyeliner Pen", R.id.button_add_to_bag).performClick();
        Shop.await(() -> shop.lines("redeemable") == 1);
        Shop.await(() -> button(boutique, "Longwear Eyeliner Pen", R.id.button_remove).isShown());
    }
}
