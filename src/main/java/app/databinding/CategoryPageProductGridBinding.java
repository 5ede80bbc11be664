/*
 * Collects the product-grid category layout's root and its required child views into one holder,
 * so callers get typed references instead of repeated lookups. A caller gets an instance from
 * inflate, which builds the layout and then calls bind, or from bind directly on a root that is
 * already inflated. bind looks up each required child in a fixed order and stops at the first one
 * it cannot find, throwing with that view's resource name. Once built, the instance only exposes
 * views and holds no other state.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, so a caller never gets a holder
 * with a null view field.
 */
public final class CategoryPageProductGridBinding implements ViewBinding {

    /**
     * Kept private and handed out through getRoot, which lets the type promise a LinearLayout to
     * callers.
     */
    private final LinearLayout rootView;
    public final MyButton buttonDetailAddToBag;
    public final MyButton buttonDetailBack;
    public final ImageView imageViewProductGridDetail;
    public final ImageView imageViewProductGridHeader;
    public final AppCompatRatingBar ratingBarDetailProduct;
    public final RecyclerView recyclerViewProductGrid;
    public final RelativeLayout relativeLayoutDetailView;
    public final TextView textPrice;
    public final TextView textSalePrice;
    public final TextView textViewCategoryName;
    public final TextView textViewDetailBrandName;
    public final TextView textViewDetailProductName;
    public final TextView textViewDetailVariant;
    public final TextView textViewProductGridSubTitle;

    /**
     * Called only from bind after every lookup has returned non-null, so no argument is null here.
     */
    private CategoryPageProductGridBinding(LinearLayout rootView,
                                           MyButton buttonDetailAddToBag, MyButton buttonDetailBack,
                                           CardView cardViewProductGrid, ImageView imageViewProductGridDetail, ImageView imageViewProductGridHeader,
                                           AppCompatRatingBar ratingBarDetailProduct, RecyclerView recyclerViewProductGrid, RelativeLayout relativeLayoutDetailView,
                                           TextView textPrice, TextView textSalePrice, TextView textViewCategoryName, TextView textViewDetailBrandName,
                                           TextView textViewDetailProductName, TextView textViewDetailVariant, TextView textViewProductGridSubTitle) {
        this.rootView = rootView;
        this.buttonDetailAddToBag = buttonDetailAddToBag;
        this.buttonDetailBack = buttonDetailBack;
        this.imageViewProductGridDetail = imageViewProductGridDetail;
        this.imageViewProductGridHeader = imageViewProductGridHeader;
        this.ratingBarDetailProduct = ratingBarDetailProduct;
        this.recyclerViewProductGrid = recyclerViewProductGrid;
        this.relativeLayoutDetailView = relativeLayoutDetailView;
        this.textPrice = textPrice;
        this.textSalePrice = textSalePrice;
        this.textViewCategoryName = textViewCategoryName;
        this.textViewDetailBrandName = textViewDetailBrandName;
        this.textViewDetailProductName = textViewDetailProductName;
        this.textViewDetailVariant = textViewDetailVariant;
        this.textViewProductGridSubTitle = textViewProductGridSubTitle;
    }

    /**
     * Each lookup is nested inside the success of the previous one, and the binding is built only
     * when the innermost check passes. Any null lookup drops out of the nest to the throw at the
     * end. The root must be a LinearLayout, or the cast at the constructor call throws
     * ClassCastException.
     */
    public static CategoryPageProductGridBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so after a failed lookup it names the
        // missing view. For example, if every view up to textSalePrice is found but
        // textViewCategoryName is absent, id holds R.id.text_view_category_name when control
        // reaches the throw.
        int id = R.id.button_detail_add_to_bag;
        // findChildViewById searches the root's descendants and returns null when none carries the
        // id. The cast assumes the found view has the declared class; a view of another type would
        // throw ClassCastException here.
        MyButton buttonDetailAddToBag = (MyButton) ViewBindings.findChildViewById(rootView, R.id.button_detail_add_to_bag);
        if (buttonDetailAddToBag != null) {
            id = R.id.button_detail_back;
            MyButton buttonDetailBack = (MyButton) ViewBindings.findChildViewById(rootView, R.id.button_detail_back);
            if (buttonDetailBack != null) {
                id = R.id.card_view_product_grid;
                CardView cardViewProductGrid = (CardView) ViewBindings.findChildViewById(rootView, R.id.card_view_product_grid);
                if (cardViewProductGrid != null) {
                    id = R.id.image_view_product_grid_detail;
                    ImageView imageViewProductGridDetail = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view_product_grid_detail);
                    if (imageViewProductGridDetail != null) {
                        id = R.id.image_view_product_grid_header;
                        ImageView imageViewProductGridHeader = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view_product_grid_header);
                        if (imageViewProductGridHeader != null) {
                            id = R.id.rating_bar_detail_product;
                            AppCompatRatingBar ratingBarDetailProduct = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, R.id.rating_bar_detail_product);
                            if (ratingBarDetailProduct != null) {
                                id = R.id.recycler_view_product_grid;
                                RecyclerView recyclerViewProductGrid = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_product_grid);
                                if (recyclerViewProductGrid != null) {
                                    id = R.id.relative_layout_detail_view;
                                    RelativeLayout relativeLayoutDetailView = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.relative_layout_detail_view);
                                    if (relativeLayoutDetailView != null) {
                                        id = R.id.textPrice;
                                        TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.textPrice);
                                        if (textPrice != null) {
                                            id = R.id.textSalePrice;
                                            TextView textSalePrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.textSalePrice);
                                            if (textSalePrice != null) {
                                                id = R.id.text_view_category_name;
                                                TextView textViewCategoryName = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_category_name);
                                                if (textViewCategoryName != null) {
                                                    id = R.id.text_view_detail_brand_name;
                                                    TextView textViewDetailBrandName = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_detail_brand_name);
                                                    if (textViewDetailBrandName != null) {
                                                        id = R.id.text_view_detail_product_name;
                                                        TextView textViewDetailProductName = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_detail_product_name);
                                                        if (textViewDetailProductName != null) {
                                                            id = R.id.text_view_detail_variant;
                                                            TextView textViewDetailVariant = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_detail_variant);
                                                            if (textViewDetailVariant != null) {
                                                                id = R.id.text_view_product_grid_sub_title;
                                                                TextView textViewProductGridSubTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_view_product_grid_sub_title);
                                                                if (textViewProductGridSubTitle != null) {
                                                                    // Reached only when all lookups returned non-null.
                                                                    // The argument order must match the constructor's
                                                                    // parameter list exactly: several neighbouring
                                                                    // parameters share a type, so a swap would still
                                                                    // compile and would bind the wrong view.
                                                                    return new CategoryPageProductGridBinding((LinearLayout) rootView, buttonDetailAddToBag, buttonDetailBack,
                                                                            cardViewProductGrid, imageViewProductGridDetail, imageViewProductGridHeader, ratingBarDetailProduct,
                                                                            recyclerViewProductGrid, relativeLayoutDetailView, textPrice, textSalePrice,
                                                                            textViewCategoryName, textViewDetailBrandName, textViewDetailProductName, textViewDetailVariant,
                                                                            textViewProductGridSubTitle);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every failed lookup ends here. getResourceName turns the saved numeric id into its
        // package:type/entry name, so the message identifies the view in the layout.
        String resourceName = rootView.getResources().getResourceName(id);
        // The method throws rather than returning null, so callers never receive a partly bound
        // instance.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it
     * directly.
     */
    public static CategoryPageProductGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent but leaves attaching to the next step. With a null parent, the root gets no
        // layout params from a parent.
        View root = inflater.inflate(R.layout.fragment_category_page_product_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after any attach. If a child is missing, bind still throws, and the root stays
        // in parent.
        return bind(root);
    }

    /**
     * This covariant override of ViewBinding.getRoot lets callers use the root as a LinearLayout
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
