/*
 * View binding for the country code search dialog: a LinearLayout root with a close ImageView, a
 * RecyclerView list and a SearchView. inflate creates the view tree from
 * fragment_country_code_search_dialog and passes it to bind. bind resolves the three children in a
 * fixed order and builds the binding only when all of them are present.
 */
package app.views.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.ResourceIds;
import app.resources4.ResourceIds2;

public final class CountrySearchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final SearchView searchView;

  private CountrySearchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView countryList,
      @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.countryList = countryList;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountrySearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so the root is added
    // once, and a null parent with attachToParent true throws from addView.
    View root = inflater.inflate(ResourceIds2.fragment_country_code_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySearchDialogBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first view that was not found.
    int id;
    // Lookups run close, then list, then search, and the first missing view stops the rest. For
    // example, if the list is absent, id stays ResourceIds.list, the search view is never looked
    // up, and the exception names the list id.
    missingId: {
      id = ResourceIds.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = ResourceIds.search;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new CountrySearchDialogBinding((LinearLayout) rootView, closeButton, countryList,
          searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
