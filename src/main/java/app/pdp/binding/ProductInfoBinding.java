/*
 * Gives typed access to the product info layout: brand, name, price, sale price, labels, stock
 * alert, a rating bar and a review count, all under a FrameLayout root. inflate creates the layout
 * unattached, adds it to a parent if asked, and passes it to bind. bind checks thirteen child ids
 * in a fixed order and throws a NullPointerException naming the first one missing. bind also
 * requires a product info container, in addition to the views exposed as fields. After a
 * successful bind, every public field is non-null.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product info fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductInfoBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    // The layout of the labels
    @NonNull
    public final LinearLayout layoutLabel;

    // The layout of the reviews
    @NonNull
    public final LinearLayout layoutReviews;

    // The Rating bar
    @NonNull
    public final AppCompatRatingBar ratingBarProduct;

    // The text views of the product info
    @NonNull
    public final TextView textBrand;
    /**
     * Like textBrand, each of the TextView fields below is found by its own id in bind and is
     * guaranteed non-null once the binding exists.
     */
    @NonNull
    public final TextView textLabels;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textNew;
    @NonNull
    public final TextView textPrice;
    @NonNull
    public final TextView textSalePrice;
    @NonNull
    public final TextView textSalePriceOff;
    @NonNull
    public final TextView textStockAlert;
    /**
     * Bound through the snake-case id textview_review_count, so renaming this field does not
     * change which view it receives.
     */
    @NonNull
    public final TextView textviewReviewCount;

    /**
     * Fourteen arguments in the order bind finds the views, including nine TextViews in a row. The
     * order must match the call at the end of bind, since swapping two TextViews compiles but
     * shows text in the wrong place.
     */
    private ProductInfoBinding(@NonNull FrameLayout rootView,
                                        @NonNull LinearLayout layoutLabel,
                                        @NonNull LinearLayout  layoutReviews,
                                        @NonNull LinearLayout  productInfoLayout,
                                        @NonNull AppCompatRatingBar ratingBarProduct,
                                        @NonNull TextView  textBrand,
                                        @NonNull TextView  textLabels,
                                        @NonNull TextView  textName,
                                        @NonNull TextView  textNew,
                                        @NonNull TextView  textPrice,
                                        @NonNull TextView  textSalePrice,
                                        @NonNull TextView  textSalePriceOff,
                                        @NonNull TextView  textStockAlert,
                                        @NonNull TextView  textviewReviewCount) {

        // Only the root and the views that have public fields are stored here.
        this.rootView = rootView;
        this.layoutLabel = layoutLabel;
        this.layoutReviews = layoutReviews;
        this.ratingBarProduct = ratingBarProduct;
        this.textBrand = textBrand;
        this.textLabels = textLabels;
        this.textName = textName;
        this.textNew = textNew;
        this.textPrice = textPrice;
        this.textSalePrice = textSalePrice;
        this.textSalePriceOff = textSalePriceOff;
        this.textStockAlert = textStockAlert;
        this.textviewReviewCount = textviewReviewCount;
    }

    /**
     * Returns the FrameLayout root that bind cast from the view it was given.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductInfoBinding bind(@NonNull View rootView) {
        // The first failing lookup ends bind. For example, if both layout_label and textName are
        // absent, only layout_label appears in the message.
        int id = ViewIds.layout_label;
        LinearLayout layoutLabel= (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (layoutLabel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.layout_reviews;
        LinearLayout layoutReviews = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (layoutReviews == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.productInfoLayout;
        // The product info container must be present as a LinearLayout for bind to succeed.
        LinearLayout productInfoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        if (productInfoLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.ratingBarProduct;
        // The rating bar must be an AppCompatRatingBar or a subclass; any other view at this id
        // fails the cast.
        AppCompatRatingBar ratingBarProduct = (AppCompatRatingBar)ViewBindings.findChildViewById(rootView, id);

        if (ratingBarProduct == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textBrand;
        TextView textBrand = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textBrand == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Bind the ids that we know are there
        id = ViewIds.textLabels;
        TextView textLabels = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textLabels == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textName;
        TextView textName = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textName == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textNew;
        TextView textNew = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textNew == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textPrice;
        TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textPrice == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textSalePrice;
        // Price, sale price and sale price off are three separate ids, and each one must exist for
        // bind to succeed.
        TextView textSalePrice = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textSalePrice == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textSalePriceOff;
        TextView textSalePriceOff = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textSalePriceOff == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textStockAlert;
        // The stock alert view is required like every other child, so a layout variant without it
        // cannot be bound by this class.
        TextView textStockAlert = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textStockAlert == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textview_review_count;
        TextView textviewReviewCount = (TextView) ViewBindings.findChildViewById(rootView, id);

        if (textviewReviewCount == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Return the binding
        return new ProductInfoBinding((FrameLayout)rootView, layoutLabel, layoutReviews, productInfoLayout,
                ratingBarProduct, textBrand, textLabels, textName, textNew, textPrice, textSalePrice,
                textSalePriceOff, textStockAlert, textviewReviewCount);
    }

    /**
     * Inflates with attachToRoot set to false, so the returned view is the info layout's own root.
     * That root is what bind casts to FrameLayout; the parent only provides layout parameters.
     */
    @NonNull
    // Inflate the binding
    public static ProductInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_product_info;
        View view = inflater.inflate(id, parent, false);

        // Attaching uses parent directly, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after the optional attach, so a binding failure still leaves the view in the
        // parent.
        return bind(view);
    }

}
