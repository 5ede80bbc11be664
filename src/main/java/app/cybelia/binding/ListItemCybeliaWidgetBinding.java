/*
 * Binds one widget cell whose root is a FrameLayout. bind resolves five required children in a
 * fixed order, and the private constructor stores each in a public final field. A missing child
 * stops the lookups at that point and raises a NullPointerException naming its id.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.cybelia.views.SquareImageView;

import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class ListItemCybeliaWidgetBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * LinearLayout found by ViewIds.centered; it is the first lookup in bind.
     */
    public final LinearLayout centered;

    /**
     * Distinct from layoutOverlay: this is a FrameLayout found by ViewIds.frameOverlay, while that
     * field is a RelativeLayout found by ViewIds.layoutOverlay.
     */
    public final FrameLayout frameOverlay;

    public final SquareImageView imageView;

    public final RelativeLayout layoutOverlay;

    /**
     * RelativeLayout from ViewIds.layoutProgress; like the other fields, it is never null once the
     * binding exists.
     */
    public final RelativeLayout layoutProgress;

    private ListItemCybeliaWidgetBinding(FrameLayout rootView, LinearLayout centered,
                                        FrameLayout frameOverlay, SquareImageView imageView,
                                        RelativeLayout layoutOverlay, RelativeLayout layoutProgress) {
        this.rootView = rootView;
        this.centered = centered;
        this.frameOverlay = frameOverlay;
        this.imageView = imageView;
        this.layoutOverlay = layoutOverlay;
        this.layoutProgress = layoutProgress;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ListItemCybeliaWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Unattached inflation returns the cell itself, which bind needs as its root.
        View root = inflater.inflate(ResourceIds.list_item_cybelia_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemCybeliaWidgetBinding bind(View root) {
        int id;
        missingId:
        {
            // Example: a cell layout lacking only layoutProgress passes the first four lookups and
            // then breaks with id set to ViewIds.layoutProgress.
            id = ViewIds.centered;
            LinearLayout centered = ViewBindings.findChildViewById(root, id);
            if (centered == null) {
                break missingId;
            }

            id = ViewIds.frameOverlay;
            FrameLayout frameOverlay = ViewBindings.findChildViewById(root, id);
            if (frameOverlay == null) {
                break missingId;
            }

            id = ViewIds.imageView;
            SquareImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = ViewIds.layoutOverlay;
            RelativeLayout layoutOverlay = ViewBindings.findChildViewById(root, id);
            if (layoutOverlay == null) {
                break missingId;
            }

            id = ViewIds.layoutProgress;
            RelativeLayout layoutProgress = ViewBindings.findChildViewById(root, id);
            if (layoutProgress == null) {
                break missingId;
            }

            // All five views are non-null here; the cast requires the root to be a FrameLayout.
            return new ListItemCybeliaWidgetBinding((FrameLayout) root, centered, frameOverlay, imageView, layoutOverlay, layoutProgress);
        }
        // getResourceName can itself throw if the id has no name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
