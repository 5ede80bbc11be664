/*
 * Binds activity_faq_section: a RecyclerView under a RelativeLayout root plus a required included
 * app bar. The one-argument inflate calls the three-argument one, which calls bind. bind resolves
 * recycler_view before tool_bar, so when both are absent the error names recycler_view.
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

public final class FaqSectionBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView recyclerView;

  private FaqSectionBinding(RelativeLayout rootView, RecyclerView recyclerView,
      MainAppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FaqSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaqSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout root itself rather than the
    // parent. addView then attaches it only when asked, and a null parent with attachToParent true
    // throws.
    View root = inflater.inflate(R.layout.activity_faq_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The toolbar root is found as a plain View and handed to MainAppBarBinding.bind, and any
      // exception from that call passes out of this method.
      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(toolbarView);

      return new FaqSectionBinding((RelativeLayout) rootView, recyclerView, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
