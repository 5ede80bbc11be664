/*
 * Binds the image slider layout: inflate builds it detached, adds it to the parent when asked and
 * calls bind. bind uses the ConstraintLayout root both as the binding's root and as its content
 * field, then requires a progress bar, the slider and its page indicator, throwing a
 * NullPointerException naming the first absent id.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

public final class ImageSliderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout content;

    public final SliderLayout slider;

    public final PagerIndicator pageIndicator;

    private ImageSliderBinding(ConstraintLayout rootView, ConstraintLayout content,
            ProgressBar progressBar, SliderLayout slider,
            PagerIndicator pageIndicator) {
        this.rootView = rootView;
        this.content = content;
        this.slider = slider;
        this.pageIndicator = pageIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageSliderBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root that bind casts; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.image_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageSliderBinding bind(View rootView) {

        int id;
        missingId: {
            // The content view is the root itself, cast rather than looked up, since
            // findChildViewById searches only below the root; a root of another type throws
            // ClassCastException here before any lookup.
            ConstraintLayout content = (ConstraintLayout) rootView;

            // The progress bar must be present for bind to succeed, though no field holds it.
            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.slider;
            SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = ViewIds.slider_page_indicator;
            PagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            return new ImageSliderBinding((ConstraintLayout) rootView, content, progressBar, slider, pageIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
