/*
 * Binds the activity_faq_zendesk layout, exposing its RecyclerView and wrapping the root
 * RelativeLayout. The one-argument inflate forwards to the three-argument form with no parent;
 * that form inflates the layout and hands the root to bind. bind requires both recycler_view and
 * tool_bar, building a nested MainAppBarBinding from the tool bar view before constructing the
 * result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FaqZendeskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FaqZendeskBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull MainAppBarBinding toolBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqZendeskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to take layout parameters from, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqZendeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_faq_zendesk, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqZendeskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Found as a plain View because the tool bar is an included layout with its own binding
      // class.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The tool bar's inner lookups run inside MainAppBarBinding.bind, only after recycler_view
      // has already been found.
      MainAppBarBinding binding_toolBar = MainAppBarBinding.bind(toolBar);

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FaqZendeskBinding((RelativeLayout) rootView, recyclerView, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
