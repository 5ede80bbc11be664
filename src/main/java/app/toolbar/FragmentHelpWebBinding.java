/*
 * Binds the help web page layout with a RelativeLayout root: inflate builds it detached, attaches
 * it to the parent on request and passes it to bind. bind requires two progress bars and a
 * WebView, checked in that order, and throws a NullPointerException naming the first id that is
 * absent.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class FragmentHelpWebBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ProgressBar progressBar;

    public final ProgressBar secondProgressBar;

    public final WebView helpWebView;

    private FragmentHelpWebBinding(RelativeLayout rootView, ProgressBar progressBar,
            ProgressBar secondProgressBar, WebView webViewHelp) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.secondProgressBar = secondProgressBar;
        this.helpWebView = webViewHelp;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static FragmentHelpWebBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind casts to
        // RelativeLayout; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_help_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHelpWebBinding bind(View rootView) {

        int id;
        // Each lookup first stores its id, so a break out of this block leaves id naming the
        // missing view for the message below.
        missingId: {
            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.progressBar2;
            ProgressBar secondProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (secondProgressBar == null) {
                break missingId;
            }

            id = ViewIds.webViewHelp;
            WebView helpWebView = ViewBindings.findChildViewById(rootView, id);
            if (helpWebView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new FragmentHelpWebBinding((RelativeLayout) rootView, progressBar,
                    secondProgressBar, helpWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
