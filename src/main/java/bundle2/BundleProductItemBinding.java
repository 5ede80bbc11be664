/*
 * View binding for the bundle product item layout, whose root must be a CardView. inflate builds
 * the view tree and hands it to bind. bind looks up thirteen required child views by resource id
 * in a fixed order and only builds the binding once all of them are found. The first missing id
 * ends the lookup and is reported by name in a NullPointerException. The private constructor keeps
 * eleven of the child views in public fields and exposes the root through getRoot.
 */
package bundle2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;

import org.apmem.tools.layouts.FlowLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class BundleProductItemBinding implements ViewBinding {
    /**
     * This is the same object as rootView, because bind casts the root view to CardView and passes
     * it for both constructor parameters.
     */
    public final CardView cardView;
    public final ImageView imageVariant;
    public final TextView oosOverlay;
    public final AppCompatRatingBar ratingBar;
    private final CardView rootView;
    public final TextView textBrandName;
    public final TextView textChangeShade;
    public final TextView textPrice;
    public final TextView textProductName;
    public final TextView textSalePrice;
    public final TextView textSalePriceOff;
    public final TextView textVariantName;
    public final TextView textViewDetails;

    /**
     * layoutImage and layoutPrice are taken only so that bind requires them to exist. They are not
     * stored, so callers cannot reach them through this binding.
     */
    private BundleProductItemBinding(CardView rootView2, ImageView imageVariant2, CardView cardView2, FrameLayout layoutImage, FlowLayout layoutPrice, TextView oosOverlay2, AppCompatRatingBar ratingBar2, TextView textBrandName2, TextView textChangeShade2, TextView textPrice2, TextView textProductName2, TextView textSalePrice2, TextView textSalePriceOff2, TextView textVariantName2, TextView textViewDetails2) {
        this.rootView = rootView2;
        this.imageVariant = imageVariant2;
        this.cardView = cardView2;
        this.oosOverlay = oosOverlay2;
        this.ratingBar = ratingBar2;
        this.textBrandName = textBrandName2;
        this.textChangeShade = textChangeShade2;
        this.textPrice = textPrice2;
        this.textProductName = textProductName2;
        this.textSalePrice = textSalePrice2;
        this.textSalePriceOff = textSalePriceOff2;
        this.textVariantName = textVariantName2;
        this.textViewDetails = textViewDetails2;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * The layout is inflated with attachToRoot false, so parent only supplies layout params. When
     * attachToParent is true the root is added explicitly, so parent must then be non-null.
     */
    public static BundleProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_bundle_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous one's null check. The chain stops at the first
     * child that is not found, and id still holds that child's id when control drops to the throw
     * below.
     */
    public static BundleProductItemBinding bind(View rootView2) {
        View view = rootView2;
        // The id being looked up is kept so the failure message can name the missing view.
        int id = ResourceIds.image_variant;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            // The root itself has to be a CardView or this cast throws ClassCastException. The
            // cast only runs after image_variant has been found.
            CardView cardView2 = (CardView) rootView2;
            id = ResourceIds.layout_image;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameLayout != null) {
                id = ResourceIds.layout_price;
                FlowLayout flowLayout = (FlowLayout) ViewBindings.findChildViewById(view, id);
                if (flowLayout != null) {
                    id = ResourceIds.oos_overlay;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = ResourceIds.rating_bar;
                        AppCompatRatingBar appCompatRatingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(view, id);
                        if (appCompatRatingBar != null) {
                            id = ResourceIds.text_brand_name;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                id = ResourceIds.text_change_shade;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView3 != null) {
                                    id = ResourceIds.text_price;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (textView4 != null) {
                                        id = ResourceIds.text_product_name;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (textView5 != null) {
                                            id = ResourceIds.text_sale_price;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (textView6 != null) {
                                                id = ResourceIds.text_sale_price_off;
                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (textView7 != null) {
                                                    id = ResourceIds.text_variant_name;
                                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (textView8 != null) {
                                                        id = ResourceIds.text_view_details;
                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (textView9 != null) {
                                                            // The arguments follow the constructor's parameter
                                                            // order. The root is passed twice, once as rootView
                                                            // and once as cardView.
                                                            BundleProductItemBinding bundleProductItemBinding = new BundleProductItemBinding(cardView2, imageView, cardView2, frameLayout, flowLayout, textView, appCompatRatingBar, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9);
                                                            return bundleProductItemBinding;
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
        // This is reached only when a lookup returned null. For example, if image_variant and
        // layout_image are found but layout_price is missing, id is layout_price and the message
        // ends with that resource's full name.
        String resourceName = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
