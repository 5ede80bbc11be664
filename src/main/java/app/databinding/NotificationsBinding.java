/*
 * Binds the fragment_appboy_notifications layout: a FrameLayout containing a SwipeRefreshLayout
 * and a RecyclerView. inflate creates the tree and delegates to bind. bind needs both ids,
 * checking layoutSwipeRefresh first, and exposes the two views as final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class NotificationsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SwipeRefreshLayout layoutSwipeRefresh;

  public final RecyclerView recyclerView;

  private NotificationsBinding(FrameLayout rootView, SwipeRefreshLayout layoutSwipeRefresh,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_appboy_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both views are missing, only layoutSwipeRefresh is reported, because the block exits at the
   * first failed lookup. The root must also be a FrameLayout, or the final cast throws
   * ClassCastException.
   */
  public static NotificationsBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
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

      return new NotificationsBinding((FrameLayout) rootView, layoutSwipeRefresh, recyclerView);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
