/*
 * Holds typed references to a layout with a RelativeLayout root: three text views, address,
 * distance and name, and a CardView, info. inflate creates R.layout.fragment_store_locations_map
 * and passes the root to bind, which finds the four children in order and throws, naming the first
 * one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valnodor.digital.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentStoreLocationsMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  /**
   * Found by id like the text views; the search reaches all descendants of the root, so the text
   * views may sit inside this card or beside it.
   */
  @NonNull
  public final CardView info;

  @NonNull
  public final TextView name;

  private FragmentStoreLocationsMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView address, @NonNull TextView distance, @NonNull CardView info,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
    this.info = info;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreLocationsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout attributes become params for it; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.fragment_store_locations_map, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreLocationsMapBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.info;
      CardView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups pass, so a wrong root type gives
      // ClassCastException, not the missing-view message.
      return new FragmentStoreLocationsMapBinding((RelativeLayout) rootView, address, distance, info,
          name);
    }
    // For example, a layout without R.id.distance stops here with its resource name, ending in
    // id/distance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
