/*
 * Binds the layout LayoutIds.fragment_jalvatra_finder_match, rooted at a ScrollView, to typed view
 * fields. inflate creates the layout and hands it to bind. bind looks up each required child by id
 * and throws a NullPointerException naming the first one that is absent. When every lookup
 * succeeds, it builds the binding, with the header bound through HeaderBinding.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources8.LayoutIds;
import app.resources8.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JalvatraFinderMatchBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button addMoreFoundationButton;

    @NonNull
    public final Button closeButton;

    /**
     * If the header's image is missing, HeaderBinding.bind reports the image's id rather than the
     * header's.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final TextView productNameText;

    @NonNull
    public final TextView productShadeNameText;

    /**
     * Receives eleven arguments in bind's lookup order, with the root first. The root and the five
     * public fields are copied from the matching parameters.
     */
    private JalvatraFinderMatchBinding(@NonNull ScrollView rootView,
            @NonNull Button addMoreFoundationButton, @NonNull TextView addMoreFoundationText,
            @NonNull Button closeButton, @NonNull TextView foundationFinderMatchTitle,
            @NonNull LinearLayout fragmentFinderMatchLayout, @NonNull TextView guidanceText,
            @NonNull HeaderBinding header, @NonNull TextView productNameText,
            @NonNull TextView productShadeNameText, @NonNull TextView text) {
        this.rootView = rootView;
        this.addMoreFoundationButton = addMoreFoundationButton;
        this.closeButton = closeButton;
        this.header = header;
        this.productNameText = productNameText;
        this.productShadeNameText = productShadeNameText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static JalvatraFinderMatchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id before searching, so a break leaves the id of the failing view
        // for the message below.
        missingId: {
            id = ViewIds.add_more_foundation_button;
            Button addMoreFoundationButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addMoreFoundationButton == null) {
                break missingId;
            }
            id = ViewIds.add_more_foundation_text;
            TextView addMoreFoundationText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addMoreFoundationText == null) {
                break missingId;
            }
            id = ViewIds.close_button;
            Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = ViewIds.foundation_finder_match_title;
            TextView foundationFinderMatchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (foundationFinderMatchTitle == null) {
                break missingId;
            }
            id = ViewIds.fragment_finder_match_layout;
            // The cast assumes this id refers to a LinearLayout; a view of any other type throws
            // ClassCastException instead of the missing-view error.
            LinearLayout fragmentFinderMatchLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (fragmentFinderMatchLayout == null) {
                break missingId;
            }
            id = ViewIds.guidance_text;
            TextView guidanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (guidanceText == null) {
                break missingId;
            }
            id = ViewIds.header;
            // Fetched as a plain View and handed to HeaderBinding.bind, which casts it to
            // LinearLayout and checks for the header image.
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            HeaderBinding binding_header = HeaderBinding.bind(header);
            id = ViewIds.product_name_text;
            TextView productNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productNameText == null) {
                break missingId;
            }
            id = ViewIds.product_shade_name_text;
            TextView productShadeNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (productShadeNameText == null) {
                break missingId;
            }
            id = ViewIds.text;
            TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // No type check comes before this cast, so a root that is not a ScrollView throws
            // ClassCastException only after all lookups have succeeded.
            return new JalvatraFinderMatchBinding((ScrollView) rootView, addMoreFoundationButton,
                    addMoreFoundationText, closeButton, foundationFinderMatchTitle,
                    fragmentFinderMatchLayout, guidanceText, binding_header, productNameText,
                    productShadeNameText, text);
        }
        // Only a break lands here. If, say, ViewIds.close_button were absent, id would still hold
        // that value and the message would give its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static JalvatraFinderMatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with the parent for layout params but not attached. Attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.fragment_jalvatra_finder_match, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
