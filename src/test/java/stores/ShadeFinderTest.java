package stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.jalvatra.JalvatraActivity;
import com.valnodor.digital.productdetails.ProductDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Screens;

/**
 * Foundation shade finder, opened by the product page's "Find My Shade" button, against the
 * stand-in shade service: the user picks a brand, one of its products and a shade they own, and is
 * shown the matching shade of the product on the page; without a brand the finder asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShadeFinderTest {
    @Rule
    public final Backend backend = new Backend();

    /** Picks the suggestion of that name from the field's list, as a tap on it does. */
    private static void pick(Activity activity, int fieldId, String name) throws InterruptedException {
        AutoCompleteTextView field = activity.findViewById(fieldId);
        Screens.waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        ListAdapter suggestions = field.getAdapter();
        for (int i = 0; i < suggestions.getCount(); i++) {
            View row = suggestions.getView(i, null, (android.view.ViewGroup) field.getParent());
            if (name.equals(((TextView) row.findViewById(R.id.spinner_list_text)).getText().toString())) {
                field.getOnItemClickListener().onItemClick(null, row, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not offered");
    }

    /** The finder for the foundation on the page, with the extras the product page's host gives it. */
    private static Activity finder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JalvatraActivity.class)
                .putExtra("ARG_PRODUCT_SLUG", "solvane-silk-finish-foundation")
                .putExtra("ARG_PRODUCT_NAME", "Silk Finish Foundation")
                .putExtra("ARG_PRODUCT_ID", "103")
                .putExtra("ARG_PRODUCT_URL", "https://www.shop.example/products/solvane-silk-finish-foundation")
                .putExtra("ARG_BRAND_NAME", "Solvane");
        return Robolectric.buildActivity(JalvatraActivity.class, intent).setup().get();
    }

    /** The finder, opened by the foundation's product page's "Find My Shade" button. */
    private static Activity finderFromProductPage() throws InterruptedException {
        // The app's start: home (a navigation screen) hears the product page's button and opens the finder.
        Activity home = Robolectric.buildActivity(Screens.screen("com.valnodor.digital.views.home.HomeActivity")).setup().get();
        Intent intent = ProductDetailsActivity.Companion.newIntent(RuntimeEnvironment.getApplication(),
                "Solvane", "solvane-silk-finish-foundation", "103", "Silk Finish Foundation", 0);
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        Screens.waitFor(() -> {
            Button shown = page.findViewById(R.id.button_shade);
            return shown != null && shown.isShown() && shown.length() > 0;
        });
        Button find = page.findViewById(R.id.button_shade);
        assertEquals(page.getString(R.string.btn_find_my_shade), find.getText().toString());
        assertTrue(find.isShown() && find.getWidth() > 0 && find.getHeight() > 0);
        org.robolectric.Shadows.shadowOf(home).clearNextStartedActivities();
        find.performClick();
        Intent opened = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(JalvatraActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(JalvatraActivity.class, opened).setup().get();
    }

    @Test
    public void ownedShadeOfAnotherBrandMatchesAShadeOfThisProduct() throws Exception {
        Activity finder = finderFromProductPage();

        pickOwnedShade(finder);
        TextView find = finder.findViewById(R.id.button_find_my_shade);
        assertTrue("Find My Shade is shown with its word", find.isShown() && find.getHeight() > 0 && find.getText().length() > 0);
        find.performClick();

        Screens.waitFor(() -> {
            TextView shade = finder.findViewById(R.id.product_shade_name_text);
            return shade != null && "Medium 220".contentEquals(shade.getText());
        });
        TextView shade = finder.findViewById(R.id.product_shade_name_text);
        assertEquals("Medium 220", shade.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the matched shade is shown", shade.isShown() && shade.getWidth() > 0 && shade.getHeight() > 0);
    }

    @Test
    public void aShadePickedAgainReplacesTheEarlierPick() throws Exception {
        Activity finder = finder();

        pickOwnedShade(finder);
        // The user clears the shade and picks another of the product's shades.
        AutoCompleteTextView shadeField = finder.findViewById(R.id.autocomplete_shade);
        shadeField.setText("");
        Screens.waitFor(() -> shadeField.getAdapter().getCount() > 1);
        pick(finder, R.id.autocomplete_shade, "Espresso");
        finder.findViewById(R.id.button_find_my_shade).performClick();

        Screens.waitFor(() -> {
            TextView shade = finder.findViewById(R.id.product_shade_name_text);
            return shade != null && shade.length() > 0;
        });
        TextView shade = finder.findViewById(R.id.product_shade_name_text);
        assertEquals("Deep 330", shade.getText().toString());
    }

    /** The shopper's owned shade: Larkmoor's Second Skin Fluid in Sand. */
    private static void pickOwnedShade(Activity finder) throws Exception {
        pick(finder, R.id.autocomplete_brand, "Larkmoor");
        pick(finder, R.id.autocomplete_product, "Second Skin Fluid");
        pick(finder, R.id.autocomplete_shade, "Sand");
    }

    @Test
    public void findingWithoutABrandAsksForOne() throws Exception {
        Activity finder = finder();
        Screens.waitFor(() -> ((AutoCompleteTextView) finder.findViewById(R.id.autocomplete_brand)).getAdapter().getCount() > 0);
        finder.findViewById(R.id.button_find_my_shade).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        TextInputLayout brand = finder.findViewById(R.id.brand_text_input_layout);
        assertEquals(finder.getString(R.string.no_brand_selected), String.valueOf(brand.getError()));
        assertNull(finder.findViewById(R.id.product_shade_name_text));
    }
}
