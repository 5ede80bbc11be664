/*
 * Gives typed access to the product learn-more layout, a FrameLayout root holding a list of
 * articles. inflate creates the layout unattached, adds it to a parent if asked, and calls bind.
 * bind requires the articles RecyclerView and throws a NullPointerException naming its id if it is
 * missing.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product learn more fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductLearnMoreBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    // The Articles recycler view
    @NonNull
    public final RecyclerView recyclerProductArticles;

    /**
     * Private, so only bind creates instances, after confirming the list exists.
     */
    private ProductLearnMoreBinding(@NonNull FrameLayout rootView,
                                    @NonNull RecyclerView  recyclerProductArticles) {

        this.rootView = rootView;
        this.recyclerProductArticles = recyclerProductArticles;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductLearnMoreBinding bind(@NonNull View rootView) {
        // The single required child; its absence, or a view that is not a RecyclerView, stops
        // binding.
        int id = ViewIds.recyclerProductArticles;
        RecyclerView recyclerProductArticles= (RecyclerView) ViewBindings.findChildViewById(rootView, id);

        if (recyclerProductArticles == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Return the binding
        return new ProductLearnMoreBinding((FrameLayout)rootView, recyclerProductArticles);
    }

    @NonNull
    // Inflate the binding
    public static ProductLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false so bind receives the layout's own FrameLayout
        // root rather than the parent.
        int id = ResourceIds.fragment_pdp_learn_more;
        View view = inflater.inflate(id, parent, false);

        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
