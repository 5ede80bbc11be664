/*
 * Binds one promo row layout. inflate creates the row against the given parent and attaches it
 * only on request. bind then resolves the disclaimer link and then the text view, throwing with
 * the resource name of the first id that is missing.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyLinkTextView;

import app.ids.ResourceIds;
import app.ids.ViewIds;

/**
 * View binding for a promo list item in an Cybelia category, exposing a disclaimer link and a text
 * view under a ConstraintLayout root.
 */
public final class ListItemCybeliaCategoryFeaturePromoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MyLinkTextView disclaimer;

    public final TextView text;

    private ListItemCybeliaCategoryFeaturePromoBinding(ConstraintLayout rootView, MyLinkTextView disclaimer,
                                                      TextView text) {
        this.rootView = rootView;
        this.disclaimer = disclaimer;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemCybeliaCategoryFeaturePromoBinding inflate(LayoutInflater inflater,
                                                                    ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the row layout params matching the parent's type,
        // while leaving the choice to attach to the caller.
        View root = inflater.inflate(ResourceIds.list_item_cybelia_category_feature_promo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemCybeliaCategoryFeaturePromoBinding bind(View root) {
        int id;
        missingId:
        {
            // The disclaimer is looked up before the text, so a row missing both reports the
            // disclaimer id.
            id = ViewIds.disclaimer;
            MyLinkTextView disclaimer = ViewBindings.findChildViewById(root, id);
            if (disclaimer == null) {
                break missingId;
            }

            id = ViewIds.text;
            TextView text = ViewBindings.findChildViewById(root, id);
            if (text == null) {
                break missingId;
            }

            // When this line is reached both views are non-null; the root must be a
            // ConstraintLayout or the cast throws.
            return new ListItemCybeliaCategoryFeaturePromoBinding((ConstraintLayout) root, disclaimer, text);
        }
        // Only reachable via break, with id holding the failed lookup.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
