/*
 * Binds the shipping method card from fragment_checkout_shipping_method. bind resolves three
 * layouts named for the has-address, no-address and not-empty states, plus the empty, fee, free
 * shipping, name and window text views, and stops at the first missing ID. Every looked-up view is
 * kept as a public field, so callers can reach each group and text view directly.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FragmentShippingMethodBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView feeView;

  @NonNull
  public final TextView freeShippingInfoView;

  @NonNull
  public final LinearLayout layoutHasAddress;

  @NonNull
  public final LinearLayout layoutNoAddress;

  @NonNull
  public final LinearLayout layoutNotEmpty;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView windowView;

  /**
   * Parameters put nameView before layoutNotEmpty, unlike the field order. bind passes its
   * arguments in this same order, so any reordering must change both places together.
   */
  private FragmentShippingMethodBinding(@NonNull CardView rootView, @NonNull TextView emptyView,
      @NonNull TextView feeView, @NonNull TextView freeShippingInfoView,
      @NonNull LinearLayout layoutHasAddress, @NonNull LinearLayout layoutNoAddress,
      @NonNull TextView nameView, @NonNull LinearLayout layoutNotEmpty, @NonNull TextView windowView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.feeView = feeView;
    this.freeShippingInfoView = freeShippingInfoView;
    this.layoutHasAddress = layoutHasAddress;
    this.layoutNoAddress = layoutNoAddress;
    this.nameView = nameView;
    this.layoutNotEmpty = layoutNotEmpty;
    this.windowView = windowView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShippingMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Loads fragment_checkout_shipping_method with attach false, so the returned view is the
    // CardView root, not parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_checkout_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShippingMethodBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id takes the ID being searched, so a break leaves it on the first missing
    // view in the order below, for example window if all earlier views exist.
    missingId: {
      id = R.id.empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fee;
      TextView feeView = ViewBindings.findChildViewById(rootView, id);
      if (feeView == null) {
        break missingId;
      }

      id = R.id.free_shipping_info;
      TextView freeShippingInfoView = ViewBindings.findChildViewById(rootView, id);
      if (freeShippingInfoView == null) {
        break missingId;
      }

      id = R.id.layout_has_address;
      LinearLayout layoutHasAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasAddress == null) {
        break missingId;
      }

      id = R.id.layout_no_address;
      LinearLayout layoutNoAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoAddress == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // The view with ID not_empty is stored as layoutNotEmpty.
      id = R.id.not_empty;
      LinearLayout layoutNotEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotEmpty == null) {
        break missingId;
      }

      id = R.id.window;
      TextView windowView = ViewBindings.findChildViewById(rootView, id);
      if (windowView == null) {
        break missingId;
      }

      // The root must be a CardView; any other root type throws a ClassCastException at this cast.
      return new FragmentShippingMethodBinding((CardView) rootView, emptyView, feeView,
          freeShippingInfoView, layoutHasAddress, layoutNoAddress, nameView, layoutNotEmpty,
          windowView);
    }
    // getResourceName turns the numeric ID into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
