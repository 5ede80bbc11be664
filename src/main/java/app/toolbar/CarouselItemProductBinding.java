/*
 * Binds the carousel product item layout: inflate builds the layout without attaching it, adds it
 * to the parent when asked, and passes the new view to bind. bind looks up ten required children
 * by id in a fixed order and, on the first one missing, throws a NullPointerException naming that
 * id; otherwise it wraps them with the root in a binding whose public fields give direct access to
 * the views.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class CarouselItemProductBinding implements ViewBinding {
    /**
     * The root is the view passed to bind, cast to LinearLayout, so bind throws ClassCastException
     * if the layout's root has another type.
     */
    private final LinearLayout rootView;

    public final ImageView imgProduct;

    public final TextView oosOverlay;

    public final AppCompatRatingBar ratingBar;

    public final TextView textLabels;

    public final TextView textPrice;

    public final TextView textSalePrice;

    public final TextView textSalePriceOff;

    public final TextView txtBrandName;

    public final TextView txtProductName;

    public final TextView txtVariantName;

    private CarouselItemProductBinding(LinearLayout rootView, ImageView imgProduct,
            TextView oosOverlay, AppCompatRatingBar ratingBar,
            TextView textLabels, TextView textPrice,
            TextView textSalePrice, TextView textSalePriceOff,
            TextView txtBrandName, TextView txtProductName,
            TextView txtVariantName) {
        this.rootView = rootView;
        this.imgProduct = imgProduct;
        this.oosOverlay = oosOverlay;
        this.ratingBar = ratingBar;
        this.textLabels = textLabels;
        this.textPrice = textPrice;
        this.textSalePrice = textSalePrice;
        this.textSalePriceOff = textSalePriceOff;
        this.txtBrandName = txtBrandName;
        this.txtProductName = txtProductName;
        this.txtVariantName = txtVariantName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the layout root rather than the
     * parent, which bind needs; parent must be non-null when attachToParent is true because
     * addView is then called on it.
     */
    public static CarouselItemProductBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.carousel_item_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CarouselItemProductBinding bind(View rootView) {

        // id always holds the id looked up last, so after a break out of the labelled block it
        // names the view that was absent.
        int id;
        missingId: {
            id = ViewIds.imgProduct;
            // findChildViewById searches the root's descendants and returns null rather than
            // throwing when none has the id.
            ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
            if (imgProduct == null) {
                break missingId;
            }

            id = ViewIds.oosOverlay;
            TextView oosOverlay = ViewBindings.findChildViewById(rootView, id);
            if (oosOverlay == null) {
                break missingId;
            }

            id = ViewIds.ratingBar;
            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = ViewIds.textLabels;
            TextView textLabels = ViewBindings.findChildViewById(rootView, id);
            if (textLabels == null) {
                break missingId;
            }

            id = ViewIds.textPrice;
            TextView textPrice = ViewBindings.findChildViewById(rootView, id);
            if (textPrice == null) {
                break missingId;
            }

            id = ViewIds.textSalePrice;
            TextView textSalePrice = ViewBindings.findChildViewById(rootView, id);
            if (textSalePrice == null) {
                break missingId;
            }

            id = ViewIds.textSalePriceOff;
            TextView textSalePriceOff = ViewBindings.findChildViewById(rootView, id);
            if (textSalePriceOff == null) {
                break missingId;
            }

            id = ViewIds.txtBrandName;
            TextView txtBrandName = ViewBindings.findChildViewById(rootView, id);
            if (txtBrandName == null) {
                break missingId;
            }

            id = ViewIds.txtProductName;
            TextView txtProductName = ViewBindings.findChildViewById(rootView, id);
            if (txtProductName == null) {
                break missingId;
            }

            id = ViewIds.txtVariantName;
            TextView txtVariantName = ViewBindings.findChildViewById(rootView, id);
            if (txtVariantName == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; a break skips this return and falls
            // through to the throw below.
            return new CarouselItemProductBinding((LinearLayout) rootView, imgProduct, oosOverlay,
                    ratingBar, textLabels, textPrice, textSalePrice, textSalePriceOff, txtBrandName,
                    txtProductName, txtVariantName);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
