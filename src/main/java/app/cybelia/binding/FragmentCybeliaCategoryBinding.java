/*
 * Turns the category fragment layout into a binding. inflate builds the tree against the caller's
 * parent and passes the root to bind. bind resolves the empty-results panel, the list and the
 * refresh container in that order, and it throws on the first one it cannot find. The three views
 * are held in final fields that the private constructor sets once.
 */
package app.cybelia.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MySwipeRefreshLayout;

import app.ids.ResourceIds;
import app.ids.ViewIds;

/**
 * View binding for an Cybelia category page: empty-results panel, photo list and the
 * swipe-to-refresh container, all under a FrameLayout root.
 */
public final class FragmentCybeliaCategoryBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Resolved from ViewIds.no_results; never null once a binding exists, because bind refuses to
     * construct without it.
     */
    public final RelativeLayout noResults;

    public final RecyclerView recyclerView;

    public final MySwipeRefreshLayout swipeRefresh;

    private FragmentCybeliaCategoryBinding(FrameLayout rootView, RelativeLayout noResults,
                                          RecyclerView recyclerView, MySwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.noResults = noResults;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * There is no overload without a parent here, so callers always choose the parent and the
     * attach flag; with attachToParent true and a null parent, addView throws
     * NullPointerException.
     */
    public static FragmentCybeliaCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.fragment_cybelia_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCybeliaCategoryBinding bind(View root) {
        int id;
        missingId:
        {
            // Lookups run in a fixed order, so when several views are missing only the first one
            // tried is reported.
            id = ViewIds.no_results;
            RelativeLayout noResults = ViewBindings.findChildViewById(root, id);
            if (noResults == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.swipe_refresh_layout;
            MySwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            return new FragmentCybeliaCategoryBinding((FrameLayout) root, noResults, recyclerView, swipeRefresh);
        }
        // getResourceName throws Resources.NotFoundException when the id has no resource name, and
        // that exception then replaces the intended NullPointerException.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
