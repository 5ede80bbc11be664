/*
 * Binds the widget fragment layout. The inflate path creates the view tree, and bind resolves the
 * wrapping grid and then the subtitle. The result is a binding whose fields are non-null, or a
 * NullPointerException that names the missing id's resource.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.cybelia.views.WrappingGridView;

import app.ids.ResourceIds;
import app.ids.ViewIds;

/**
 * View binding for the Cybelia widget: a wrapping grid of photos with a subtitle, under a
 * LinearLayout root.
 */
public final class FragmentCybeliaWidgetBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Found by ViewIds.gridView through ViewBindings.findChildViewById, which searches the root's
     * descendants rather than the root view itself.
     */
    public final WrappingGridView gridView;

    public final TextView subtitle;

    private FragmentCybeliaWidgetBinding(LinearLayout rootView, WrappingGridView gridView,
                                        TextView subtitle) {
        this.rootView = rootView;
        this.gridView = gridView;
        this.subtitle = subtitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCybeliaWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating against parent with attach false lets the root take layout params suited to
        // the parent's type, while leaving attachment to the flag below.
        View root = inflater.inflate(ResourceIds.fragment_cybelia_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCybeliaWidgetBinding bind(View root) {
        int id;
        missingId:
        {
            id = ViewIds.gridView;
            WrappingGridView gridView = ViewBindings.findChildViewById(root, id);
            if (gridView == null) {
                break missingId;
            }

            // Looked up only after the grid is found, so a layout missing both views reports the
            // grid.
            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }

            // Both lookups have succeeded at this point, so the constructor receives non-null
            // views; the root is cast to LinearLayout.
            return new FragmentCybeliaWidgetBinding((LinearLayout) root, gridView, subtitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
