/*
 * Binds the layout LayoutIds.fragment_jalvatra_finder, rooted at a ScrollView, to typed view
 * fields so callers skip repeated id lookups. inflate creates the layout and calls bind. bind
 * looks up each required child by id in a fixed order and builds the binding only when all of them
 * are found. The first absent view ends the lookups and is reported by resource name in a
 * NullPointerException. The nested header is bound through HeaderBinding, so a header without its
 * image also makes this binding fail.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.resources8.LayoutIds;
import app.resources8.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JalvatraFinderBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * There are three autocomplete inputs, for brand, product and shade, and each is paired with a
     * WrappingTextInputLayout field further down.
     */
    @NonNull
    public final AppCompatAutoCompleteTextView brandInput;

    @NonNull
    public final AppCompatAutoCompleteTextView productInput;

    @NonNull
    public final AppCompatAutoCompleteTextView shadeInput;

    @NonNull
    public final WrappingTextInputLayout brandTextInputLayout;

    @NonNull
    public final Button findMyShadeButton;

    @NonNull
    public final TextView productText;

    /**
     * Nested binding for the header; its root and image are reached through it rather than held
     * directly here.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final WrappingTextInputLayout productTextInputLayout;

    @NonNull
    public final WrappingTextInputLayout shadeTextInputLayout;

    /**
     * Takes the views bind resolves, in bind's lookup order, with the root passed both first and
     * as scrollViewJalvatraFinder. Public fields are set from parameters under different names,
     * for example autocompleteBrand becomes brandInput and buttonFindMyShade becomes
     * findMyShadeButton.
     */
    private JalvatraFinderBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatAutoCompleteTextView autocompleteBrand,
            @NonNull AppCompatAutoCompleteTextView autocompleteProduct,
            @NonNull AppCompatAutoCompleteTextView autocompleteShade,
            @NonNull WrappingTextInputLayout brandTextInputLayout,
            @NonNull Button buttonFindMyShade, @NonNull TextView jalvatraScreenBrandText,
            @NonNull TextView jalvatraScreenGuidanceText,
            @NonNull TextView jalvatraScreenHeadingText,
            @NonNull TextView jalvatraScreenProductListText,
            @NonNull TextView jalvatraScreenProductText,
            @NonNull TextView jalvatraScreenShadeText, @NonNull HeaderBinding header,
            @NonNull WrappingTextInputLayout productTextInputLayout,
            @NonNull ScrollView scrollViewJalvatraFinder,
            @NonNull WrappingTextInputLayout shadeTextInputLayout) {
        this.rootView = rootView;
        this.brandInput = autocompleteBrand;
        this.productInput = autocompleteProduct;
        this.shadeInput = autocompleteShade;
        this.brandTextInputLayout = brandTextInputLayout;
        this.findMyShadeButton = buttonFindMyShade;
        this.productText = jalvatraScreenProductText;
        this.header = header;
        this.productTextInputLayout = productTextInputLayout;
        this.shadeTextInputLayout = shadeTextInputLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static JalvatraFinderBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is reassigned before each lookup, so when a break leaves the block it still holds the
        // id that was not found, and the message below names that id.
        missingId: {
            id = ViewIds.autocomplete_brand;
            // The cast assumes the view with this id is an AppCompatAutoCompleteTextView; a view
            // of another type throws ClassCastException rather than the missing-view error.
            AppCompatAutoCompleteTextView autocompleteBrand = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (autocompleteBrand == null) {
                break missingId;
            }
            id = ViewIds.autocomplete_product;
            AppCompatAutoCompleteTextView autocompleteProduct = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (autocompleteProduct == null) {
                break missingId;
            }
            id = ViewIds.autocomplete_shade;
            AppCompatAutoCompleteTextView autocompleteShade = (AppCompatAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
            if (autocompleteShade == null) {
                break missingId;
            }
            id = ViewIds.brand_text_input_layout;
            WrappingTextInputLayout brandTextInputLayout = (WrappingTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (brandTextInputLayout == null) {
                break missingId;
            }
            id = ViewIds.button_find_my_shade;
            Button buttonFindMyShade = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonFindMyShade == null) {
                break missingId;
            }
            id = ViewIds.jalvatra_screen_brand_text;
            TextView jalvatraScreenBrandText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jalvatraScreenBrandText == null) {
                break missingId;
            }
            id = ViewIds.jalvatra_screen_guidance_text;
            TextView jalvatraScreenGuidanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jalvatraScreenGuidanceText == null) {
                break missingId;
            }
            id = ViewIds.jalvatra_screen_heading_text;
            TextView jalvatraScreenHeadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jalvatraScreenHeadingText == null) {
                break missingId;
            }
            id = ViewIds.jalvatra_screen_product_list_text;
            TextView jalvatraScreenProductListText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jalvatraScreenProductListText == null) {
                break missingId;
            }
            id = ViewIds.jalvatra_screen_product_text;
            TextView jalvatraScreenProductText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jalvatraScreenProductText == null) {
                break missingId;
            }
            id = ViewIds.jalvatra_screen_shade_text;
            TextView jalvatraScreenShadeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (jalvatraScreenShadeText == null) {
                break missingId;
            }
            id = ViewIds.header;
            // The header is fetched as a plain View and bound by HeaderBinding.bind, which casts
            // it to LinearLayout and throws its own NullPointerException, naming the image id, if
            // the header image is missing.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            HeaderBinding binding_header = HeaderBinding.bind(header);
            id = ViewIds.product_text_input_layout;
            WrappingTextInputLayout productTextInputLayout = (WrappingTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (productTextInputLayout == null) {
                break missingId;
            }

            // The root doubles as the scroll view argument; this cast throws ClassCastException if
            // bind is given a root that is not a ScrollView, even after every earlier lookup
            // succeeded.
            ScrollView scrollViewJalvatraFinder = (ScrollView) rootView;
            id = ViewIds.shade_text_input_layout;
            WrappingTextInputLayout shadeTextInputLayout = (WrappingTextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (shadeTextInputLayout == null) {
                break missingId;
            }

            return new JalvatraFinderBinding((ScrollView) rootView, autocompleteBrand,
                    autocompleteProduct, autocompleteShade, brandTextInputLayout, buttonFindMyShade,
                    jalvatraScreenBrandText, jalvatraScreenGuidanceText,
                    jalvatraScreenHeadingText, jalvatraScreenProductListText,
                    jalvatraScreenProductText, jalvatraScreenShadeText, binding_header,
                    productTextInputLayout, scrollViewJalvatraFinder, shadeTextInputLayout);
        }
        // Only a break reaches this line, so the name is that of the first required view found
        // missing, for example product_text_input_layout when every view looked up before it was
        // present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static JalvatraFinderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it, but attaching is left to
        // the check below; parent must be non-null when attachToParent is true, because addView is
        // called on it.
        View root = inflater.inflate(LayoutIds.fragment_jalvatra_finder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws even though the root has already
        // been added to the parent.
        return bind(root);
    }
}
