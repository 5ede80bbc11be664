/*
 * Binds activity_faq_search_results and exposes its RecyclerView under a RelativeLayout root; the
 * included app bar is also required. bind looks up recycler_view, then tool_bar, and wraps the
 * toolbar with MainAppBarBinding.bind before it builds the holder. The holder therefore exists
 * only when both ids resolve.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

import app.toolbar.MainAppBarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FaqSearchResultsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  private FaqSearchResultsBinding(RelativeLayout rootView,
      RecyclerView recyclerView, MainAppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FaqSearchResultsBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached and the caller
    // must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  public static FaqSearchResultsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqSearchResultsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This lookup runs before construction, so a layout without tool_bar makes bind throw even
      // when recycler_view is present.
      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(toolbarView);

      return new FaqSearchResultsBinding((RelativeLayout) rootView, recyclerView, toolbarBinding);
    }
    // Only a break reaches this line, and the message names the id that was being looked up last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
