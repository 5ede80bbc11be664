/*
 * Binds the search-product activity layout. It checks that the layout's frames, empty-state scroll
 * view, two text views and toolbar are all present before handing back a holder. inflate calls
 * inflateWithParent with no parent, which inflates the layout and passes the root to bind. bind
 * looks up each child in order and binds the toolbar's own children by passing the toolbar view to
 * ToolbarTitleBinding.bind. If any lookup fails, bind throws with the resource name of that view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valnodor.digital.R;

import app.toolbar.ToolbarTitleBinding;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchProductActivityBinding implements ViewBinding {

    private final RelativeLayout rootView;
    public final FrameLayout frameProductGrid;
    public final ScrollView scrollViewEmpty;
    public final TextView textViewResults;
    public final TextView textViewSearchTipsBody;

    /**
     * bind passes every view it finds, and this constructor keeps the root and four of them as
     * fields.
     */
    private SearchProductActivityBinding(RelativeLayout rootView,
                                         FrameLayout framePopular, FrameLayout frameProductGrid, FrameLayout frameRecent,
                                         ScrollView scrollViewEmpty,
                                         TextView textViewResults, TextView textViewSearchTipsBody,
                                         ToolbarTitleBinding toolbarBinding
    ) {
        this.rootView = rootView;
        this.frameProductGrid = frameProductGrid;
        this.scrollViewEmpty = scrollViewEmpty;
        this.textViewResults = textViewResults;
        this.textViewSearchTipsBody = textViewSearchTipsBody;
    }

    public static SearchProductActivityBinding bind(View rootView) {
        // id tracks the lookup in progress. When frameRecent is absent, for instance, the
        // exception reports R.id.frameRecent.
        int id = R.id.framePopular;
        FrameLayout framePopular = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.framePopular);
        if (framePopular != null) {
            id = R.id.frameProductGrid;

            FrameLayout frameProductGrid = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frameProductGrid);
            if (frameProductGrid != null) {
                id = R.id.frameRecent;

                FrameLayout frameRecent = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frameRecent);
                if (frameRecent != null) {
                    id = R.id.scrollViewEmpty;

                    ScrollView scrollViewEmpty = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scrollViewEmpty);
                    if (scrollViewEmpty != null) {
                        id = R.id.textViewResults;

                        TextView textViewResults = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewResults);
                        if (textViewResults != null) {
                            id = R.id.textViewSearchTipsBody;

                            TextView textViewSearchTipsBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.textViewSearchTipsBody);
                            if (textViewSearchTipsBody != null) {
                                id = R.id.toolbar;

                                // The toolbar is found as a plain View, and
                                // ToolbarTitleBinding.bind runs only after this lookup succeeds. A
                                // missing toolbar is therefore reported here under R.id.toolbar.
                                View view_toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                if (view_toolbar != null) {
                                    ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(view_toolbar);
                                    return new SearchProductActivityBinding((RelativeLayout) rootView,
                                            framePopular, frameProductGrid, frameRecent,
                                            scrollViewEmpty,
                                            textViewResults, textViewSearchTipsBody,
                                            toolbarBinding
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given layout params from
     * a parent.
     */
    public static SearchProductActivityBinding inflate(LayoutInflater inflater) {

        return inflateWithParent(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it. The inflater
     * itself never attaches, and bind runs after any attach.
     */
    public static SearchProductActivityBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_search_product, parent, false);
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
