/*
 * Binds activity_station_selection to its search row and search view, kept with the LinearLayout
 * root in final fields. Either inflate overload ends in bind, which resolves search_layout then
 * search_view; the one-argument form passes a null parent and never attaches. A missing view
 * aborts with its resource name, so no partly filled binding is returned.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * Typed access to activity_station_selection: the address search above the self-collect
 * navigation host.
 */
public final class StationSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final SearchView searchView;

  private StationSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchLayout, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StationSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_station_selection, parent, false);
    if (attachToParent) {
      // Only reached with a non-null parent; the inflate call above left the root unattached, so
      // adding it here is the single attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StationSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      // SearchView is the androidx.appcompat widget, so the layout must declare that class; a
      // framework SearchView under this id would fail the cast made on assignment from the generic
      // lookup.
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new StationSelectionBinding((LinearLayout) rootView, searchLayout, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
