/*
 * Binds activity_store_search: a FrameLayout, an included search bar and an included app bar under
 * a RelativeLayout root, and exposes the search bar's own binding as searchBar. bind checks frame,
 * then search, then tool_bar. It wraps each included root with its binding class as soon as that
 * root is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valnodor.digital.R;

import app.toolbar.MainAppBarBinding;
import app.toolbar.ToolbarSearchBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoreSearchBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ToolbarSearchBinding searchBar;

  private StoreSearchBinding(RelativeLayout rootView, FrameLayout frameLayout,
      ToolbarSearchBinding searchBar, MainAppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.searchBar = searchBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StoreSearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreSearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root itself. The caller's
    // attachToParent then decides whether it is added to parent.
    View root = inflater.inflate(R.layout.activity_store_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreSearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The search view is fetched as a plain View and wrapped by ToolbarSearchBinding.bind at
      // once, so an exception from that call comes out before tool_bar is looked up.
      id = R.id.search;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      ToolbarSearchBinding searchBar = ToolbarSearchBinding.bind(searchView);

      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(toolbarView);

      // Reached only when frame, search and tool_bar all exist and both nested bind calls have
      // returned.
      return new StoreSearchBinding((RelativeLayout) rootView, frameLayout, searchBar,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
