/*
 * Binds the slide-in alert layout, whose RelativeLayout root contains a slide-in view with a
 * background, title, subtitle, call-to-action button and a status image and text. inflate builds
 * the layout detached, adds it to the parent when asked and passes it to bind. bind checks eight
 * children in a fixed order, throws a NullPointerException naming the first absent id, and
 * otherwise builds the binding; the view with id layout_image_with_status must exist but is not
 * kept as a field.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class FragmentSideAlertViewBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; the slideInView field is a separate
     * RelativeLayout found among its descendants.
     */
    private final RelativeLayout rootView;

    public final ImageView statusImage;

    public final Button alertCtaButton;

    public final TextView alertSubtitleText;

    public final TextView alertTitleText;

    public final LinearLayout backgroundLayout;

    public final RelativeLayout slideInView;

    public final TextView statusText;

    private FragmentSideAlertViewBinding(RelativeLayout rootView,
            ImageView statusImage, LinearLayout imageWithStatusLayout,
            Button alertCtaButton, TextView alertSubtitleText,
            TextView alertTitleText, LinearLayout backgroundLayout,
            RelativeLayout slideInView, TextView statusText) {
        this.rootView = rootView;
        this.statusImage = statusImage;
        this.alertCtaButton = alertCtaButton;
        this.alertSubtitleText = alertSubtitleText;
        this.alertTitleText = alertTitleText;
        this.backgroundLayout = backgroundLayout;
        this.slideInView = slideInView;
        this.statusText = statusText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentSideAlertViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root for bind rather than the
        // parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_side_alert_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSideAlertViewBinding bind(View rootView) {

        int id;
        // Setting id before each lookup means that after break it names the view that was missing,
        // which the message below reports.
        missingId: {
            id = ViewIds.image_shipping_status;
            ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
            if (statusImage == null) {
                break missingId;
            }

            id = ViewIds.layout_image_with_status;
            LinearLayout imageWithStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageWithStatusLayout == null) {
                break missingId;
            }

            id = ViewIds.slide_alert_cta;
            Button alertCtaButton = ViewBindings.findChildViewById(rootView, id);
            if (alertCtaButton == null) {
                break missingId;
            }

            id = ViewIds.slide_alert_subtitle;
            TextView alertSubtitleText = ViewBindings.findChildViewById(rootView, id);
            if (alertSubtitleText == null) {
                break missingId;
            }

            id = ViewIds.slide_alert_title;
            TextView alertTitleText = ViewBindings.findChildViewById(rootView, id);
            if (alertTitleText == null) {
                break missingId;
            }

            id = ViewIds.slide_in_background;
            LinearLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
            if (backgroundLayout == null) {
                break missingId;
            }

            id = ViewIds.slide_in_view;
            // findChildViewById does not match the root itself, so this id must sit on a
            // descendant even though both views are RelativeLayouts.
            RelativeLayout slideInView = ViewBindings.findChildViewById(rootView, id);
            if (slideInView == null) {
                break missingId;
            }

            id = ViewIds.text_shipping_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new FragmentSideAlertViewBinding((RelativeLayout) rootView, statusImage,
                    imageWithStatusLayout, alertCtaButton, alertSubtitleText, alertTitleText,
                    backgroundLayout, slideInView, statusText);
        }
        // getResourceName turns the id into its package:type/entry name; it runs only when a
        // lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
