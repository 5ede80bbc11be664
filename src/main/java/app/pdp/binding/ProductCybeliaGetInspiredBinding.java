package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product Cybelia "get inspired" fragment's XML
 * binding.root = entire XML as a LinearLayout
 */
public final class ProductCybeliaGetInspiredBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a LinearLayout
    @NonNull
    private final LinearLayout rootView;

    // The image of the layout
    @NonNull
    public final ImageView image;

    /**
     * The root here is a LinearLayout, not a FrameLayout as in the other product bindings.
     */
    private ProductCybeliaGetInspiredBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView image) {

        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductCybeliaGetInspiredBinding bind(@NonNull View rootView) {
        // Bind the ids that we know are there
        int id = ViewIds.image;
        // The search skips rootView itself. If the root alone carries image, the lookup returns
        // null and bind throws.
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);

        if (image == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Return the binding
        return new ProductCybeliaGetInspiredBinding((LinearLayout) rootView, image);
    }

    @NonNull
    // Inflate the binding
    public static ProductCybeliaGetInspiredBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_cybelia_get_inspired;
        // Inflated without attaching. addView below attaches it only on request, and bind then
        // checks the image view.
        View view = inflater.inflate(id, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
