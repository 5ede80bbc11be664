/*
 * Binds one order review line item: a LinearLayout root holding a product image and text views for
 * the brand, price, product name, quantity and variant name. inflate creates the row from
 * ResourceIds2.list_item_review_order_line_item, optionally adds it to a parent, and hands it to
 * bind. bind resolves six ids in order and throws, naming the first one that is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewOrderLineItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final TextView quantityText;

    @NonNull
    public final TextView variantNameText;

    /**
     * Private, so instances exist only after bind has found all six views.
     */
    private ReviewOrderLineItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView productImage, @NonNull TextView brandText,
            @NonNull TextView priceText, @NonNull TextView productNameText,
            @NonNull TextView quantityText, @NonNull TextView variantNameText) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.brandText = brandText;
        this.priceText = priceText;
        this.productNameText = productNameText;
        this.quantityText = quantityText;
        this.variantNameText = variantNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is false in the inflate call so the returned view is the row itself, which bind
     * needs. parent supplies layout params and must be non-null when attachToParent is true.
     */
    @NonNull
    public static ReviewOrderLineItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.list_item_review_order_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run image first, then brand, price, product name, quantity and variant name. If
     * price and quantity are both missing, id stops at R.id.textViewPrice and only that name is
     * reported.
     */
    @NonNull
    public static ReviewOrderLineItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.imageViewProduct;
            ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (productImage == null) {
                break missingId;
            }

            id = R.id.textViewBrand;
            TextView brandText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            id = R.id.textViewPrice;
            TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.textViewProductName;
            TextView productNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productNameText == null) {
                break missingId;
            }

            id = R.id.textViewQuantity;
            TextView quantityText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (quantityText == null) {
                break missingId;
            }

            id = R.id.textViewVariantName;
            TextView variantNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (variantNameText == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the root must be a LinearLayout for the
            // cast.
            return new ReviewOrderLineItemBinding((LinearLayout) rootView, productImage, brandText,
                    priceText, productNameText, quantityText, variantNameText);
        }
        // id is the one that failed, and getResourceName gives its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
