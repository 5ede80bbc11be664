/*
 * View binding for the bundle variant selection layout, whose root must be a ConstraintLayout.
 * inflate produces the view tree and passes it to bind. bind checks eleven required children in a
 * fixed order and builds the binding only once all of them are present. The first missing child is
 * reported by resource name in a NullPointerException. The constructor stores eight of these
 * children as public fields; layoutInfo, layoutProductImage and topBar must exist but are not
 * kept.
 */
package bundle2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.common.customviews.MyButton;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class VirtualBundleSelectVariantBinding implements ViewBinding {
    public final MyButton buttonSelect;
    public final ImageView imageViewClose;
    public final ImageView imageViewProduct;
    public final LinearLayout layoutPromo;
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerViewSwatches;
    public final TextView textViewBrandName;
    public final TextView textViewProductName;
    public final TextView textViewPromo;

    /**
     * layoutInfo, layoutProductImage and topBar are parameters only so that bind requires them to
     * be present. They are never assigned, so they cannot be reached through this binding.
     */
    private VirtualBundleSelectVariantBinding(ConstraintLayout rootView2, MyButton buttonSelect2, ImageView imageViewClose2, ImageView imageViewProduct2, RelativeLayout layoutInfo, RelativeLayout layoutProductImage, LinearLayout layoutPromo2, RecyclerView recyclerViewSwatches2, TextView textViewBrandName2, TextView textViewProductName2, TextView textViewPromo2, LinearLayout topBar) {
        this.rootView = rootView2;
        this.buttonSelect = buttonSelect2;
        this.imageViewClose = imageViewClose2;
        this.imageViewProduct = imageViewProduct2;
        this.layoutPromo = layoutPromo2;
        this.recyclerViewSwatches = recyclerViewSwatches2;
        this.textViewBrandName = textViewBrandName2;
        this.textViewProductName = textViewProductName2;
        this.textViewPromo = textViewPromo2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot is false during inflation, so parent is used only for layout params. The
     * explicit addView runs only when attachToParent is true, and in that case parent must be
     * non-null.
     */
    public static VirtualBundleSelectVariantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_virtual_bundle_select_variant, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous one's null check, so the order below is also the
     * order in which failures are reported. id always holds the most recently tried id.
     */
    public static VirtualBundleSelectVariantBinding bind(View rootView2) {
        // The id being looked up is kept so the failure message can name the missing view.
        int id = ResourceIds.button_select;
        MyButton myButton = (MyButton) ViewBindings.findChildViewById(rootView2, id);
        if (myButton != null) {
            id = ResourceIds.image_view_close;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView2, id);
            if (imageView != null) {
                id = ResourceIds.image_view_product;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView2, id);
                if (imageView2 != null) {
                    // Only the presence of layout_info and layout_product_image is checked here.
                    // The resulting views go to constructor parameters that are not stored.
                    id = ResourceIds.layout_info;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (relativeLayout != null) {
                        id = ResourceIds.layout_product_image;
                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (relativeLayout2 != null) {
                            id = ResourceIds.layout_promo;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                            if (linearLayout != null) {
                                id = ResourceIds.recycler_view_swatches;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                                if (recyclerView != null) {
                                    id = ResourceIds.text_view_brand_name;
                                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                    if (textView != null) {
                                        id = ResourceIds.text_view_product_name;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                        if (textView2 != null) {
                                            id = ResourceIds.text_view_promo;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView2, id);
                                            if (textView3 != null) {
                                                // top_bar is the last required child. If it is
                                                // missing, every earlier lookup has already
                                                // succeeded and the exception names top_bar.
                                                id = ResourceIds.top_bar;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, id);
                                                if (linearLayout2 != null) {
                                                    // The root is cast to ConstraintLayout only here,
                                                    // after all children have been found. A root of any
                                                    // other type throws ClassCastException instead of
                                                    // the missing-view exception.
                                                    VirtualBundleSelectVariantBinding virtualBundleSelectVariantBinding = new VirtualBundleSelectVariantBinding((ConstraintLayout) rootView2, myButton, imageView, imageView2, relativeLayout, relativeLayout2, linearLayout, recyclerView, textView, textView2, textView3, linearLayout2);
                                                    return virtualBundleSelectVariantBinding;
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
        // Reached only when a lookup returned null. For example, if image_view_close is missing,
        // id is image_view_close and its full resource name is appended to the message.
        String resourceName = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
