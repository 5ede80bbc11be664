/*
 * Binds the activity_longtail_keyword layout: a swipe-refresh container, a RecyclerView, a
 * related_keyword text view and a tool_bar subtree bound through MainAppBarBinding. The
 * one-argument inflate builds a detached tree with no parent, and the three-argument form can
 * attach it. Both end in bind, which fails with the name of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

public final class LongtailKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView relatedKeyword;

  @NonNull
  public final MainAppBarBinding toolBar;

  private LongtailKeywordBinding(@NonNull LinearLayout rootView,
      @NonNull SwipeRefreshLayout layoutSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull TextView relatedKeyword, @NonNull MainAppBarBinding toolBar) {
    this.rootView = rootView;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.recyclerView = recyclerView;
    this.relatedKeyword = relatedKeyword;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongtailKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no parent layout params. attachToParent stays false, so addView
    // is never called on the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongtailKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_longtail_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongtailKeywordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.layoutSwipeRefresh;
      SwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.related_keyword;
      TextView relatedKeyword = ViewBindings.findChildViewById(rootView, id);
      if (relatedKeyword == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Fetched as a plain View; MainAppBarBinding.bind below binds the views under it, so toolBar
      // exposes them as a nested binding.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // Reached only after all four checks pass, in the order layoutSwipeRefresh, recyclerView,
      // related_keyword, tool_bar. With recyclerView and related_keyword both absent, the message
      // names recyclerView.
      MainAppBarBinding binding_toolBar = MainAppBarBinding.bind(toolBar);

      return new LongtailKeywordBinding((LinearLayout) rootView, layoutSwipeRefresh, recyclerView,
          relatedKeyword, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
