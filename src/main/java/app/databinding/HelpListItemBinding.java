/*
 * Holds the icon and text views of a help list row, so the code filling the row needs no lookups
 * of its own. inflate builds the row layout and passes the root to bind. bind finds both children
 * in turn and throws with the missing view's resource name if either is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HelpListItemBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final ImageView imageViewIcon;
    public final TextView text1;

    private HelpListItemBinding(RelativeLayout rootView, ImageView imageViewIcon, TextView text1) {
        this.rootView = rootView;
        this.imageViewIcon = imageViewIcon;
        this.text1 = text1;
    }

    public static HelpListItemBinding bind(View rootView) {
        // id tracks the lookup in progress. The exception therefore names imageViewIcon's id if
        // the first lookup fails, and text1's id if only the second fails.
        int id = R.id.imageViewIcon;

        ImageView imageViewIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imageViewIcon);
        if (imageViewIcon != null) {
            id = R.id.text1;

            TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.text1);
            if (text1 != null) {
                return new HelpListItemBinding((RelativeLayout) rootView, imageViewIcon, text1);
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static HelpListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
