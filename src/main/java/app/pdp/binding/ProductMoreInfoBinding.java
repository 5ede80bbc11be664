package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyLinkTextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product more info fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductMoreInfoBinding implements ViewBinding {

    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    // The button "View More" text
    @NonNull
    public final MyLinkTextView linkViewMore;

    // The full how-to text
    @NonNull
    public final HtmlTextView texViewHowToFull;

    // The how-to text
    @NonNull
    public final HtmlTextView textViewHowTo;

    /**
     * Every field comes from bind, which rejects a layout lacking any of the three views.
     */
    private ProductMoreInfoBinding(@NonNull FrameLayout rootView,
                                   @NonNull MyLinkTextView  linkViewMore,
                                   @NonNull HtmlTextView texViewHowToFull,
                                   @NonNull HtmlTextView textViewHowTo) {

        this.rootView = rootView;
        this.linkViewMore = linkViewMore;
        this.texViewHowToFull = texViewHowToFull;
        this.textViewHowTo = textViewHowTo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductMoreInfoBinding bind(@NonNull View rootView) {
        // Bind the ids that we know are there
        int id = ViewIds.link_view_more;
        // link_view_more is looked up only under this root, so the same id in other layouts does
        // not interfere.
        MyLinkTextView linkViewMore = (MyLinkTextView) ViewBindings.findChildViewById(rootView, id);

        if (linkViewMore== null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.tex_view_how_to_full;
        // tex_view_how_to_full is the id this layout declares. Renaming it on one side only makes
        // every bind fail here.
        HtmlTextView texViewHowToFull = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);

        if (texViewHowToFull == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.text_view_how_to;
        HtmlTextView textViewHowTo = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);

        if (textViewHowTo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Return the binding
        return new ProductMoreInfoBinding((FrameLayout)rootView, linkViewMore, texViewHowToFull, textViewHowTo);
    }

    @NonNull
    // Inflate the binding
    public static ProductMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_more_info;
        // attachToRoot is false. The root is added to parent below only when attachToParent is
        // true, then bound either way.
        View view = inflater.inflate(id, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
