/*
 * Gives typed access to the product image carousel layout: a FrameLayout root holding a slider,
 * heart and zoom icons, a carousel container, and a top promo made of a layout, an image and a
 * text. inflate creates the layout unattached, adds it to a parent if asked, and passes it to
 * bind. bind checks nine child ids in a fixed order and throws a NullPointerException naming the
 * first one missing. Besides the views exposed as fields, bind also requires a constraint layout
 * and a progress bar, so a layout lacking either fails to bind. Every public field is therefore
 * non-null once a binding exists.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product image carousel fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductImageCarouselBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;
    // The ImageView that represents heart
    @NonNull
    public final ImageView iconHeart;
    // The ImageView that represents zoom
    @NonNull
    public final ImageView iconZoom;

    // The layout of the image carousel
    @NonNull
    public final LinearLayout layoutImageCarousel;
    // The image slider
    @NonNull
    public final ViewPager2 sliderImage;
    // The image of the top promo
    @NonNull
    public final ImageView topPromoImage;
    // The layout where the top promo is showing (image+text)
    @NonNull
    public final LinearLayout topPromoLayout;
    // The text of the top promo
    @NonNull
    public final TextView topPromoText;

    /**
     * Takes ten views in the order bind finds them. That order must match the call at the end of
     * bind: there are three ImageView and two LinearLayout arguments, so swapping two of the same
     * type would compile but wire the wrong view to a field.
     */
    private ProductImageCarouselBinding(@NonNull FrameLayout rootView,
                                        @NonNull ConstraintLayout constraintLayout,
                                        @NonNull ImageView iconHeart,
                                        @NonNull ImageView iconZoom,
                                        @NonNull LinearLayout layoutImageCarousel,
                                        @NonNull ProgressBar progressBar,
                                        @NonNull ViewPager2 sliderImage,
                                        @NonNull ImageView topPromoImage,
                                        @NonNull LinearLayout topPromoLayout,
                                        @NonNull TextView topPromoText) {
        // Only the root and the views that have public fields are stored. Callers reach the root
        // through getRoot.
        this.rootView = rootView;
        this.iconHeart = iconHeart;
        this.iconZoom = iconZoom;
        this.layoutImageCarousel = layoutImageCarousel;
        this.sliderImage = sliderImage;
        this.topPromoImage = topPromoImage;
        this.topPromoLayout = topPromoLayout;
        this.topPromoText = topPromoText;
    }

    /**
     * Returns the FrameLayout root that bind was given; bind's cast guarantees it is a
     * FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductImageCarouselBinding bind(@NonNull View rootView) {
        // Bind the ids that we know are there
        int id = ViewIds.constraint_layout;
        // No explicit cast is needed because findChildViewById is generic in its return type, so
        // the ConstraintLayout target fixes it. A view of another class still fails with a
        // ClassCastException at this assignment.
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout ==null ) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Each lookup reuses id, so the message reports the id that just failed. For example, if
        // only the heart icon is missing, the exception names the heart icon's resource, and the
        // later checks never run.
        id = ViewIds.iconHeart;
        ImageView iconHeart = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (iconHeart == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.iconZoom;
        ImageView iconZoom = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (iconZoom == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.layout_image_carousel;
        LinearLayout layoutImageCarousel = (LinearLayout) ViewBindings.findChildViewById(rootView,
                id);
        if (layoutImageCarousel == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.progress_bar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.slider_image;
        // The slider must be a ViewPager2 or a subclass of it; any other class fails the cast.
        ViewPager2 sliderImage = (ViewPager2) ViewBindings.findChildViewById(rootView, id);

        if (sliderImage == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The top promo is split into three ids: the layout, its image and its text. All three
        // must be present.
        id = ViewIds.top_promo_image;
        ImageView topPromoImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (topPromoImage == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = ViewIds.top_promo_layout;
        LinearLayout topPromoLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
        if (topPromoLayout == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        id = ViewIds.top_promo_text;
        TextView topPromoText = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (topPromoText == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Return the binding
        return new ProductImageCarouselBinding((FrameLayout)rootView, constraintLayout, iconHeart, iconZoom,
                layoutImageCarousel, progressBar, sliderImage, topPromoImage, topPromoLayout, topPromoText);
    }

    /**
     * Inflates with attachToRoot set to false, so the parent only supplies layout parameters.
     * inflate then returns the carousel's own FrameLayout root, which is what bind casts.
     */
    @NonNull
    // Inflate the binding
    public static ProductImageCarouselBinding inflate(@NonNull LayoutInflater inflater,
                                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_image_carousel;
        View view = inflater.inflate(id, parent, false);

        // With attachToParent true, parent is dereferenced directly, so a null parent is only
        // usable with false.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
