/*
 * Binds a single photo row. bind requires one square image child and then builds a binding that
 * holds only the row's LinearLayout root, returned by getRoot.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.cybelia.views.SquareImageView;

import app.ids.ResourceIds;
import app.ids.ViewIds;

/**
 * View binding for a photo item in an Cybelia category list, exposing only its LinearLayout root.
 */
public final class ListItemCybeliaCategoryPhotoBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ListItemCybeliaCategoryPhotoBinding(LinearLayout rootView,
                                               SquareImageView image) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemCybeliaCategoryPhotoBinding inflate(LayoutInflater inflater,
                                                             ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the row itself; the flag decides whether it
        // is added to parent.
        View root = inflater.inflate(ResourceIds.list_item_cybelia_category_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemCybeliaCategoryPhotoBinding bind(View root) {
        int id;
        missingId:
        {
            // The image is the only required child; if it is missing, the exception names
            // ViewIds.image.
            id = ViewIds.image;
            SquareImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ListItemCybeliaCategoryPhotoBinding((LinearLayout) root, image);
        }
        // The name comes from the root's context resources, for example the package-qualified name
        // of the image id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
