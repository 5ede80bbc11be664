/*
 * Binds a looks photo row. inflate builds the row and bind finds its square image child. The
 * returned binding exposes both the image and the LinearLayout root, and bind throws when the
 * image is absent.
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

public final class ListItemCybeliaLooksPhotoBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Never null in a constructed binding, because bind throws before construction if
     * ViewIds.image is not found under the root.
     */
    public final SquareImageView image;

    private ListItemCybeliaLooksPhotoBinding(LinearLayout rootView, SquareImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListItemCybeliaLooksPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                          boolean attachToParent) {
        // The root is inflated unattached and is added to parent only when attachToParent is true.
        View root = inflater.inflate(ResourceIds.list_item_cybelia_looks_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemCybeliaLooksPhotoBinding bind(View root) {
        int id;
        missingId:
        {
            id = ViewIds.image;
            SquareImageView image = ViewBindings.findChildViewById(root, id);
            if (image == null) {
                break missingId;
            }

            // Reached only after a successful image lookup; the cast assumes a LinearLayout root.
            return new ListItemCybeliaLooksPhotoBinding((LinearLayout) root, image);
        }
        // Turns ViewIds.image into its resource name for the exception text.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
