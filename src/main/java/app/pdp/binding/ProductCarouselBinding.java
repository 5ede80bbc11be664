package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product carousel fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductCarouselBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    /**
     * Only rootView is stored. frameCarousel is still required by bind before this constructor is
     * reached.
     */
    private ProductCarouselBinding(@NonNull FrameLayout rootView,
                                   @NonNull FrameLayout frameCarousel) {

        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductCarouselBinding bind(@NonNull View rootView) {
        // Bind the ids that we know are there
        int id = ViewIds.frameCarousel;
        FrameLayout frameCarousel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

        if (frameCarousel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Return the binding
        return new ProductCarouselBinding((FrameLayout)rootView, frameCarousel);
    }

    @NonNull
    // Inflate the binding
    public static ProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_product_carousel;
        // The root is attached to parent only by the addView below, never by inflate itself.
        View view = inflater.inflate(id, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
