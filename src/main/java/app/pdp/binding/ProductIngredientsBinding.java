/*
 * Gives typed access to the product ingredients layout: a product claims container with its text
 * and label, a short and a full ingredients text, and a view-more link, all under a FrameLayout
 * root. inflate creates the layout unattached, adds it to a parent if asked, then passes it to
 * bind. bind looks up six child ids in a fixed order and throws a NullPointerException naming the
 * first missing one. After a successful bind, every public field is non-null.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyLinkTextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product ingredients fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductIngredientsBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    // The layout of the product claims
    @NonNull
    public final LinearLayout layoutProductClaims;

    // The button "View More" text
    @NonNull
    public final MyLinkTextView linkViewMore;

    // The text of the ingredients
    @NonNull
    public final HtmlTextView textViewIngredients;

    // The text of the full ingredients
    @NonNull
    public final HtmlTextView textViewIngredientsFull;

    // The text of the product claims
    @NonNull
    public final HtmlTextView textviewIngredientsProductClaims;

    // The label of the product claims
    @NonNull
    public final HtmlTextView textviewIngredientsProductClaimsLabel;

    /**
     * Four of the arguments are HtmlTextViews in a row, so the order must match the call at the
     * end of bind; swapping two of them would compile but bind the wrong text to a field.
     */
    private ProductIngredientsBinding(@NonNull FrameLayout rootView,
                                   @NonNull LinearLayout layoutProductClaims,
                                   @NonNull MyLinkTextView  linkViewMore,
                                   @NonNull HtmlTextView  textViewIngredients,
                                   @NonNull HtmlTextView  textViewIngredientsFull,
                                   @NonNull HtmlTextView  textviewIngredientsProductClaims,
                                   @NonNull HtmlTextView  textviewIngredientsProductClaimsLabel) {

        this.rootView = rootView;
        this.layoutProductClaims = layoutProductClaims;
        this.linkViewMore = linkViewMore;
        this.textViewIngredients = textViewIngredients;
        this.textViewIngredientsFull = textViewIngredientsFull;
        this.textviewIngredientsProductClaims = textviewIngredientsProductClaims;
        this.textviewIngredientsProductClaimsLabel = textviewIngredientsProductClaimsLabel;
    }

    /**
     * Returns the FrameLayout root that bind was given.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductIngredientsBinding bind(@NonNull View rootView) {
        // The reused id local lets each failure message name exactly the id whose lookup just
        // returned null.
        int id = ViewIds.layout_product_claims;
        LinearLayout layoutProductClaims= (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (layoutProductClaims == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.link_view_more;
        // The id link_view_more is searched only below this root, so the same id in another layout
        // does not interfere with this lookup.
        MyLinkTextView linkViewMore = (MyLinkTextView) ViewBindings.findChildViewById(rootView, id);

        if (linkViewMore == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.text_view_ingredients;
        // The short and the full ingredients texts are separate HtmlTextViews with separate ids,
        // and both are required.
        HtmlTextView textViewIngredients = (HtmlTextView)ViewBindings.findChildViewById(rootView, id);

        if (textViewIngredients == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.text_view_ingredients_full;
        HtmlTextView textViewIngredientsFull = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);

        if (textViewIngredientsFull == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textview_ingredients_product_claims;
        // The claims text and its label are distinct ids. Both must be HtmlTextViews, or the cast
        // fails.
        HtmlTextView  textviewIngredientsProductClaims = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);

        if (textviewIngredientsProductClaims == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Bind the ids that we know are there
        id = ViewIds.textview_ingredients_product_claims_label;
        HtmlTextView   textviewIngredientsProductClaimsLabel = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);

        if (textviewIngredientsProductClaimsLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Return the binding
        return new ProductIngredientsBinding((FrameLayout)rootView, layoutProductClaims, linkViewMore,
                textViewIngredients, textViewIngredientsFull, textviewIngredientsProductClaims, textviewIngredientsProductClaimsLabel);
    }

    /**
     * Inflates with attachToRoot set to false so that inflate returns the ingredients layout's own
     * root, which bind casts; the parent still supplies layout parameters.
     */
    @NonNull
    // Inflate the binding
    public static ProductIngredientsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_ingredients;
        View view = inflater.inflate(id, parent, false);

        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
