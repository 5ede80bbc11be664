/*
 * Binds fragment_store_locations_list, a RelativeLayout root with a swipe-refresh container, a
 * RecyclerView, a no-results group and two text views. inflate builds the tree and passes its root
 * to bind. bind resolves the five children by id in field order and builds the binding only if all
 * are found. Otherwise it throws a NullPointerException naming the first missing id. The binding
 * holds only final view references, so a new one is made for each inflation of the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MySwipeRefreshLayout;

public final class StoreLocationsBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MySwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noResults;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tips;

  private StoreLocationsBinding2(@NonNull RelativeLayout rootView,
      @NonNull MySwipeRefreshLayout layoutSwipeRefresh, @NonNull TextView message,
      @NonNull LinearLayout noResults, @NonNull RecyclerView recyclerView, @NonNull TextView tips) {
    this.rootView = rootView;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.message = message;
    this.noResults = noResults;
    this.recyclerView = recyclerView;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreLocationsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; bind receives the layout's own root either way.
    View root = inflater.inflate(R.layout.fragment_store_locations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run layoutSwipeRefresh, message, no_results, recyclerView, tips; with both message and
   * tips missing, the error names message.
   */
  @NonNull
  public static StoreLocationsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutSwipeRefresh;
      // The layout must declare MySwipeRefreshLayout or a subclass at this id, or the assignment
      // fails with ClassCastException instead of the missing-view error.
      MySwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The resource id is no_results while the field is noResults; renaming one does not rename
      // the other.
      id = R.id.no_results;
      LinearLayout noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      return new StoreLocationsBinding2((RelativeLayout) rootView, layoutSwipeRefresh, message,
          noResults, recyclerView, tips);
    }
    // id still holds the failed lookup, so getResourceName yields its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
