/*
 * Binds the product description layout's views to typed fields, so callers reach them without
 * repeated lookups. inflate builds the layout from its resource without attaching it, adds it to
 * the parent if asked, then hands the new root to bind. bind can also be called directly on a view
 * inflated elsewhere. bind looks up each child id in a fixed order and throws a
 * NullPointerException naming the first one that is absent, so a returned binding holds every
 * field. The root must be a FrameLayout, because bind casts it to one.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyLinkTextView;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

/**
 * Binding of the product description fragment's XML
 * binding.root = entire XML as a FrameLayout
 */
public final class ProductDescriptionBinding implements ViewBinding {
    // Elements in the binding
    // The full xml as a Framelayout
    @NonNull
    private final FrameLayout rootView;

    // The layout of the filter values
    @NonNull
    public final LinearLayout layoutFilterValues;

    // The disclaimer link
    public final MyLinkTextView linkDisclaimer;
    // The button "View More" text
    @NonNull
    public final MyLinkTextView linkMoreLessProductDesc;

    // The text of the description
    @NonNull
    public final HtmlTextView textProductDesc;

    // The text of the full description
    @NonNull
    public final HtmlTextView textProductDescFull;

    /**
     * Private, so instances come only from bind, which has already checked every argument. The
     * argument order must match the call at the end of bind: two arguments are MyLinkTextViews and
     * two are HtmlTextViews, so swapping them would still compile.
     */
    private ProductDescriptionBinding(@NonNull FrameLayout rootView,
                                           @NonNull LinearLayout layoutFilterValues,
                                           @NonNull MyLinkTextView  linkDisclaimer,
                                           @NonNull MyLinkTextView  linkMoreLessProductDesc,
                                           @NonNull HtmlTextView  textProductDesc, @NonNull HtmlTextView  textProductDescFull) {

        this.rootView = rootView;
        this.layoutFilterValues = layoutFilterValues;
        this.linkDisclaimer = linkDisclaimer;
        this.linkMoreLessProductDesc = linkMoreLessProductDesc;
        this.textProductDesc= textProductDesc;
        this.textProductDescFull = textProductDescFull;
    }

    /**
     * Returns the same FrameLayout that bind received as its root, that is, the top of the
     * inflated layout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    // Bind a view
    public static ProductDescriptionBinding bind(@NonNull View rootView) {
        // One local id is reassigned before each lookup, so each error branch turns exactly the id
        // that just failed into a resource name for the message.
        int id = ViewIds.layout_filter_values;
        LinearLayout layoutFilterValues= (LinearLayout) ViewBindings.findChildViewById(rootView, id);

        // getResourceName yields the id's full name in the form package:id/entry, which is
        // appended to the fixed message text. It throws Resources.NotFoundException if the id is
        // unknown to the resources.
        if (layoutFilterValues == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.linkDisclaimer;
        // The cast assumes the view with this id is a MyLinkTextView. A view of another class here
        // gives a ClassCastException before the null check runs.
        MyLinkTextView linkDisclaimer = (MyLinkTextView) ViewBindings.findChildViewById(rootView, id);

        if (linkDisclaimer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.linkMoreLessProductDesc;
        MyLinkTextView linkMoreLessProductDesc = (MyLinkTextView) ViewBindings.findChildViewById(rootView, id);

        if (linkMoreLessProductDesc == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // Bind the ids that we know are there
        id = ViewIds.textProductDesc;
        // The short and the full description are separate HtmlTextViews with their own ids, and
        // bind requires both of them.
        HtmlTextView textProductDesc = (HtmlTextView)ViewBindings.findChildViewById(rootView, id);

        if (textProductDesc == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Bind the ids that we know are there
        id = ViewIds.textProductDescFull;
        HtmlTextView textProductDescFull = (HtmlTextView) ViewBindings.findChildViewById(rootView, id);

        if (textProductDescFull == null) {
            View view = rootView;
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Return the binding
        return new ProductDescriptionBinding((FrameLayout)rootView, layoutFilterValues, linkDisclaimer,
                linkMoreLessProductDesc, textProductDesc, textProductDescFull);
    }

    /**
     * Inflates with attachToRoot set to false. The parent still supplies layout parameters, but
     * inflate returns the layout's own root rather than the parent, and that root is what bind
     * expects.
     */
    @NonNull
    // Inflate the binding
    public static ProductDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        int id = ResourceIds.fragment_pdp_product_description;
        View view = inflater.inflate(id, parent, false);

        // When attachToParent is true, addView is called on parent directly, so parent must be
        // non-null in that case.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding runs after any attach, so a view that fails to bind has already been added to
        // the parent.
        return bind(view);
    }

}
