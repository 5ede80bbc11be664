/*
 * Binds one store-location row: a RelativeLayout root holding name, address and distance TextViews
 * inside a LinearLayout container. inflate builds the row detached, attaches it on request and
 * hands the root to bind. bind finds the four children in order and constructs the binding only
 * when all exist. Otherwise it throws a NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class StoreLocationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView name;

  /**
   * The info container is a required argument, while only the three text views are exposed as
   * fields.
   */
  private StoreLocationItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull TextView distance, @NonNull LinearLayout info, @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.distance = distance;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the row's own RelativeLayout; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.recyclerview_item_store_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreLocationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is address, distance, info, name. If name and address are both absent, address is the
    // one reported.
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

      // The info container must exist, or binding stops here with its id.
      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, or ClassCastException is thrown.
      return new StoreLocationItemBinding((RelativeLayout) rootView, address, distance, info,
          name);
    }
    // The exception names the resource of the id that broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
