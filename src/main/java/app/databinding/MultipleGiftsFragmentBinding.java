/*
 * Wraps the multiple-gifts fragment layout, whose only required child is a RecyclerView. inflate
 * builds the layout, attaches it to parent when asked and calls bind. bind returns the binding, or
 * throws when the list is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MultipleGiftsFragmentBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final RecyclerView recyclerViewMultipleGifts;

    private MultipleGiftsFragmentBinding(LinearLayout rootView, RecyclerView recyclerViewMultipleGifts) {
        this.rootView = rootView;
        this.recyclerViewMultipleGifts = recyclerViewMultipleGifts;
    }

    public static MultipleGiftsFragmentBinding bind(View rootView) {
        // With a single lookup there is no running id variable. The missing-view message uses
        // R.id.recycler_view_multiple_gifts directly, and the root must be a LinearLayout for the
        // cast at the return.
        RecyclerView recyclerViewMultipleGifts = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view_multiple_gifts);
        if (recyclerViewMultipleGifts == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.recycler_view_multiple_gifts);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            return new MultipleGiftsFragmentBinding((LinearLayout) rootView, recyclerViewMultipleGifts);
        }
    }

    public static MultipleGiftsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multiple_gifts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
