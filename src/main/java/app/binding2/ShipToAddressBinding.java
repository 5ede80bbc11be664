/*
 * Binds the fragment_ship_to_address layout: a root LinearLayout with a RecyclerView list and a
 * TextView for the empty case. inflate builds the layout and passes its root to bind. bind
 * resolves both views by id and throws with the resource name of the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class ShipToAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final TextView emptyText;

  /**
   * Private: bind calls it only after both views have been found.
   */
  private ShipToAddressBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView addressList, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipToAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipToAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ship_to_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipToAddressBinding bind(@NonNull View rootView) {
    int id;
    // address_list is checked first, so if both views are absent only address_list is reported.
    missingId: {
      id = R.id.address_list;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; another type throws ClassCastException at this
      // cast.
      return new ShipToAddressBinding((LinearLayout) rootView, addressList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
