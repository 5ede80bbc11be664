/*
 * Gives typed access to the product image zoom layout: a close control, a thumbnail list and a
 * slider of zoomed images under a FrameLayout root. inflate creates the layout unattached, adds it
 * to a parent if asked, and calls bind. bind looks up four child ids in a fixed order and throws a
 * NullPointerException naming the first one missing. bind also requires a RelativeLayout zoom
 * container, in addition to the three views exposed as fields.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product image zoom fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductImageZoomBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;
    // The button to stop the zoom
    @NonNull
    public final FrameLayout btnCloseImageZoom;
    // The recycler view of the thumbnails
    @NonNull
    public final RecyclerView recyclerThumbnails;
    // The zoomed image slider
    @NonNull
    public final ViewPager2 sliderImageZoom;

    /**
     * Private, so only bind builds instances, after checking every argument. The argument order
     * must match the call in bind.
     */
    private ProductImageZoomBinding(@NonNull FrameLayout rootView,
                                    @NonNull FrameLayout btnCloseImageZoom,
                                    @NonNull RelativeLayout layoutImageZoom,
                                    @NonNull RecyclerView recyclerThumbnails,
                                    @NonNull ViewPager2 sliderImageZoom) {
        this.rootView = rootView;
        this.btnCloseImageZoom = btnCloseImageZoom;
        this.recyclerThumbnails = recyclerThumbnails;
        this.sliderImageZoom = sliderImageZoom;

    }
    /**
     * Returns the FrameLayout root given to bind.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    @NonNull
    // Bind a view
    public static ProductImageZoomBinding bind(@NonNull View rootView) {
        // The close control is looked up as a FrameLayout, not a Button, so the layout must
        // declare a FrameLayout or a subclass at this id, or the cast fails.
        int id = ViewIds.btnCloseImageZoom;
        FrameLayout btnCloseImageZoom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (btnCloseImageZoom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The zoom container must be present as a RelativeLayout for bind to succeed.
        id = ViewIds.layoutImageZoom;
        RelativeLayout layoutImageZoom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutImageZoom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.recycler_view_thumbnails;
        RecyclerView recyclerThumbnails = (RecyclerView) ViewBindings.findChildViewById(rootView, id);

        if (recyclerThumbnails == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Bind the ids that we know are there
        id = ViewIds.sliderImageZoom;
        ViewPager2 sliderImageZoom = (ViewPager2) ViewBindings.findChildViewById(rootView, id);

        if (sliderImageZoom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Return the binding
        return new ProductImageZoomBinding((FrameLayout)rootView, btnCloseImageZoom, layoutImageZoom, recyclerThumbnails, sliderImageZoom);
    }

    /**
     * Inflates with attachToRoot set to false so that inflate returns the zoom layout's own root
     * for bind, while the parent still supplies layout parameters.
     */
    @NonNull
    // Inflate the binding
    public static ProductImageZoomBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_image_zoom;
        View view = inflater.inflate(id, parent, false);

        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
