/*
 * View binding for the virtual bundle product list layout, whose root must be a ConstraintLayout.
 * inflate builds the tree and passes it to bind. bind requires four children in a fixed order and
 * stores every one of them. The first child it cannot find is named in a NullPointerException.
 */
package bundle2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.common.customviews.MyButton;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class VirtualBundleProductListBinding implements ViewBinding {
    public final MyButton buttonSelect;
    public final ProgressBar progressBar;
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerViewVariants;
    public final TextView viewMore;

    private VirtualBundleProductListBinding(ConstraintLayout rootView2, MyButton buttonSelect2, ProgressBar progressBar2, RecyclerView recyclerViewVariants2, TextView viewMore2) {
        this.rootView = rootView2;
        this.buttonSelect = buttonSelect2;
        this.progressBar = progressBar2;
        this.recyclerViewVariants = recyclerViewVariants2;
        this.viewMore = viewMore2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated detached, so parent only supplies layout params. It is added to parent
     * explicitly when attachToParent is true, and parent must be non-null in that case.
     */
    public static VirtualBundleProductListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_virtual_bundle_product_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The lookups run in this order, nested inside each other's null checks. The root is cast to
     * ConstraintLayout only after all four children have been found.
     */
    public static VirtualBundleProductListBinding bind(View rootView2) {
        // The id being looked up is kept so the failure message can name the missing view.
        int id = ResourceIds.button_select;
        MyButton myButton = (MyButton) ViewBindings.findChildViewById(rootView2, id);
        if (myButton != null) {
            id = ResourceIds.progress_bar;
            ProgressBar progressBar2 = (ProgressBar) ViewBindings.findChildViewById(rootView2, id);
            if (progressBar2 != null) {
                // The id searched for is recycler_view_bundle_variants, and the result is stored
                // as recyclerViewVariants.
                id = ResourceIds.recycler_view_bundle_variants;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
                if (recyclerView != null) {
                    id = ResourceIds.view_more;
                    TextView textView = (TextView) ViewBindings.findChildViewById(rootView2, id);
                    if (textView != null) {
                        return new VirtualBundleProductListBinding((ConstraintLayout) rootView2, myButton, progressBar2, recyclerView, textView);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if button_select and progress_bar
        // are found but recycler_view_bundle_variants is not, the message names that id.
        String resourceName = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
