/*
 * Drives the bundle builder end to end against the backend that the Shop rule starts for each
 * test, with session prefs cleared first. Each test opens the lipstick's product page, follows the
 * activities each screen starts with Shop.follow, and finds views with Shop.view, Shop.shown or
 * the local tap. Whether the bundle reached the bag is judged from the backend's cart reply,
 * counted by bundleLines, and not from the screen.
 */
package bag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.Ads;
import com.valnodor.digital.productdetails.ProductDetailsActivity;
import com.valnodor.digital.views.bag.BagActivity;
import com.valnodor.digital.virtualbundle.VirtualBundleActivity;

import app.pdp.variant.AdsBundleWidgetFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The virtual bundle builder: opened from a lipstick's bundle widget, the shopper picks an
 * eyeliner shade for the second element, sees the bundle price and adds the bundle to the bag,
 * which confirms it; the confirmation's "view cart" opens the bag with the bundle's lines.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualBundleJobTest {
    @Rule
    public final Shop shop = new Shop();

    /**
     * Finds the first shown text view holding the text, then climbs parents until one has a click
     * listener, since a row's label is often not the clickable view itself; with no listener
     * anywhere it clicks the topmost View reached. It fails at once when no shown text matches.
     */
    private static void tap(View root, String text) {
        View v = Shop.shown(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Counts the cart's line items whose bundle-number is above zero, so plain lines are left out;
     * a cart reply without "included" counts 0. The lipstick and eyeliner of one bundle make 2.
     */
    private int bundleLines() throws Exception {
        int n = 0;
        JsonObject cart = shop.cart();
        if (cart.has("included")) {
            for (JsonElement e : cart.getAsJsonArray("included")) {
                JsonObject r = e.getAsJsonObject();
                if ("line-items".equals(r.get("type").getAsString())
                        && r.getAsJsonObject("attributes").get("bundle-number").getAsLong() > 0) n++;
            }
        }
        return n;
    }

    @Test
    public void theBundleWidgetKeepsItsBundleInItsSavedState() throws Exception {
        ProductDetailsActivity page = lipstickPage();
        // The widget fragment is only searched for after its customise button shows, so that
        // widget() has something to find.
        Shop.await(() -> Shop.view(page, R.id.text_button_customise) != null);
        // The widget's arguments, parcelled as saving the page's state parcels them.
        Bundle args = widget(page.getSupportFragmentManager()).requireArguments();
        // The Ads class loader is passed so that the parcelled "ads" value can be rebuilt on
        // reading.
        Bundle restored = Shop.parcelled(args, Ads.class.getClassLoader());
        Ads before = args.getParcelable("ads");
        Ads after = restored.getParcelable("ads");
        assertEquals(before.getVirtualBundle().getId(), after.getVirtualBundle().getId());
    }

    private static ProductDetailsActivity lipstickPage() {
        return Shop.open(ProductDetailsActivity.class, ProductDetailsActivity.Companion.newIntent(
                RuntimeEnvironment.getApplication(), "Solvane", "solvane-velvet-matte-lipstick", "101", "Velvet Matte Lipstick", 1011));
    }

    /**
     * Depth-first through each fragment and its child fragments; returns the first
     * AdsBundleWidgetFragment met, or null.
     */
    private static Fragment widget(FragmentManager fragments) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof AdsBundleWidgetFragment) return f;
            Fragment inner = widget(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aProductOnSaleShowsItsDiscountInTheBuilder() throws Exception {
        ProductDetailsActivity page = lipstickPage();
        Shop.await(() -> Shop.view(page, R.id.promoDetails) != null);
        Shop.view(page, R.id.promoDetails).performClick();
        VirtualBundleActivity builder = Shop.follow(page, VirtualBundleActivity.class);
        // The lip colours show one product until "view more" shows them all.
        Shop.await(() -> Shop.view(builder, R.id.view_more) != null);
        Shop.view(builder, R.id.view_more).performClick();
        Shop.await(() -> Shop.shows(builder, "Glass Shine Lip Oil"));

        // Climbs from the product's name up to the card holding a sale label, so the label read
        // belongs to this product and not to a neighbouring one.
        View row = Shop.shown(builder.getWindow().getDecorView(), "Glass Shine Lip Oil");
        while (row.findViewById(R.id.text_sale_price_off) == null) row = (View) row.getParent();
        android.widget.TextView off = row.findViewById(R.id.text_sale_price_off);
        assertEquals(View.VISIBLE, off.getVisibility());
        assertEquals("Sale off", off.getText().toString());
    }

    @Test
    public void aBundleIsBuiltAndAddedToTheBag() throws Exception {
        // The lipstick's page shows the bundle widget for its shade; the shade selector's "Customise Your Bundle"
        // opens the builder through the widget's button.
        ProductDetailsActivity page = lipstickPage();
        Shop.await(() -> Shop.view(page, R.id.text_button_customise) != null && Shop.view(page, R.id.promoDetails) != null);
        View customise = Shop.view(page, R.id.text_button_customise);
        // A non-zero size shows the button was laid out and not merely added.
        assertTrue(customise.getWidth() > 0 && customise.getHeight() > 0);
        host.VisibleTap.assertShown(Shop.view(page, R.id.promoDetails));
        Shop.view(page, R.id.promoDetails).performClick();
        VirtualBundleActivity builder = Shop.follow(page, VirtualBundleActivity.class);
        Shop.await(() -> Shop.shows(builder, "Eyeliner"));

        // Jumps to the second element's page without animation; Shop's list layout skips lists
        // inside a ViewPager2, so the pager's own layout must show the page.
        builder.binding.viewPagerBundle.setCurrentItem(1, false);
        // Waited on directly and then asserted, since Screens.waitFor can return with the
        // condition still false.
        host.Screens.waitFor(() -> Shop.shows(builder, "Longwear Eyeliner Pen"));
        assertTrue(Shop.shows(builder, "Longwear Eyeliner Pen"));
        tap(builder.getWindow().getDecorView(), "Longwear Eyeliner Pen");
        // Lets the tap's backend answers arrive before the select button is looked for.
        Shop.settle();
        Shop.await(() -> Shop.view(builder, R.id.button_select) != null);
        Shop.view(builder, R.id.button_select).performClick();
        Shop.await(() -> ShadowDialog.getLatestDialog() != null);

        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Shop.await(() -> Shop.shown(dialog, "Espresso") != null);
        tap(dialog, "Espresso");
        // Looked up in the dialog's own views, so this is the shade dialog's select button and not
        // the builder's.
        Shop.view(dialog, R.id.button_select).performClick();

        // A digit in the discount price shows the bundle price has been worked out, not just that
        // the bar appeared.
        Shop.await(() -> builder.binding.layoutBottomBar.getVisibility() == View.VISIBLE
                && builder.binding.textDiscountPrice.getText().toString().matches(".*\\d.*"));
        host.VisibleTap.assertShown(builder.binding.buttonAddToBag);
        builder.binding.buttonAddToBag.performClick();
        // BooleanSupplier cannot throw the cart call's IOException, so it is rethrown as an
        // AssertionError.
        Shop.await(() -> {
            try {
                return bundleLines() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        Shop.await(() -> Shop.dialogText().contains(builder.getString(app.res2.StringResources.virtual_bundle_add_to_bag_message)));
        assertEquals(2, bundleLines());

        // The confirmation's "view cart": the bag opens with the bundle's lines.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), builder.getString(app.res2.StringResources.virtual_bundle_view_cart));
        // Peeking leaves the started intent in place for Shop.follow to take.
        Shop.await(() -> shadowOf(builder).peekNextStartedActivity() != null);
        BagActivity bag = Shop.follow(builder, BagActivity.class);
        Shop.await(() -> Shop.shows(bag, "Longwear Eyeliner Pen") && Shop.shows(bag, "Velvet Matte Lipstick"));
    }
}
