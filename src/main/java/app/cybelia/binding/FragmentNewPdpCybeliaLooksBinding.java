/*
 * Binds the looks section layout. bind checks the disclaimer, the list and the subtitle children
 * in that order, and it throws on the first one that is absent. When all are present it builds a
 * binding that exposes the disclaimer, the list and the root. The root serves both as getRoot and
 * as contentLayout.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyLinkTextView;

import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class FragmentNewPdpCybeliaLooksBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MyLinkTextView disclaimer;

    /**
     * This is the same object as rootView, since bind passes the one cast root for both.
     */
    public final LinearLayout contentLayout;

    public final RecyclerView recyclerView;

    private FragmentNewPdpCybeliaLooksBinding(LinearLayout rootView, MyLinkTextView disclaimer,
                                             LinearLayout contentLayout, RecyclerView recyclerView, TextView subtitle) {
        this.rootView = rootView;
        this.disclaimer = disclaimer;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentNewPdpCybeliaLooksBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.fragment_new_pdp_cybelia_looks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNewPdpCybeliaLooksBinding bind(View root) {
        int id;
        missingId:
        {
            // The disclaimer is checked before everything else, so it is the id reported whenever
            // it is missing.
            id = ViewIds.disclaimer;
            MyLinkTextView disclaimer = ViewBindings.findChildViewById(root, id);
            if (disclaimer == null) {
                break missingId;
            }

            // The root layout itself serves as the content layout
            LinearLayout contentLayout = (LinearLayout) root;

            // The list is looked up by ViewIds.rv, so a missing list shows that id's resource name
            // in the exception.
            id = ViewIds.rv;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The subtitle is required as well: if it is absent, bind throws with ViewIds.subtitle
            // as the missing id.
            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(root, id);
            if (subtitle == null) {
                break missingId;
            }

            // Casting root twice here is harmless, because the first argument and contentLayout
            // are the same LinearLayout.
            return new FragmentNewPdpCybeliaLooksBinding((LinearLayout) root, disclaimer, contentLayout, recyclerView, subtitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
