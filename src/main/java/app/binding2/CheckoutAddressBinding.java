/*
 * inflate builds the fragment_checkout_shipping_details layout and hands its root to bind, which
 * looks up ten child views by id and keeps them in public final fields beside the root. The
 * lookups run in a labelled block. Each missing view breaks out of the block with its id still
 * held in id, and the code after the block turns that id into a resource name for the exception.
 * Reaching the return inside the block means every view was found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class CheckoutAddressBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root; a layout whose root is another type fails
   * with ClassCastException in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * layoutNoAddress and layoutHasAddress are the two containers of the address area. The fields
   * only hold them and do not choose which one is visible.
   */
  @NonNull
  public final LinearLayout layoutNoAddress;

  @NonNull
  public final LinearLayout layoutHasAddress;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView storeNameText;

  @NonNull
  public final TextView addressLine1Text;

  @NonNull
  public final TextView addressLine2Text;

  @NonNull
  public final TextView addressLine3Text;

  @NonNull
  public final TextView addressLine4Text;

  private CheckoutAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutNoAddress, @NonNull LinearLayout layoutHasAddress, @NonNull TextView selectButton, @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView storeNameText, @NonNull TextView addressLine1Text, @NonNull TextView addressLine2Text, @NonNull TextView addressLine3Text, @NonNull TextView addressLine4Text) {
    this.rootView = rootView;
    this.layoutNoAddress = layoutNoAddress;
    this.layoutHasAddress = layoutHasAddress;
    this.selectButton = selectButton;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.storeNameText = storeNameText;
    this.addressLine1Text = addressLine1Text;
    this.addressLine2Text = addressLine2Text;
    this.addressLine3Text = addressLine3Text;
    this.addressLine4Text = addressLine4Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is inflated without a parent's layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed to inflate as false and applied by hand below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_checkout_shipping_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutAddressBinding bind(@NonNull View rootView) {
    // id is declared outside the block, so its last value, the id that failed, can still be read
    // after break.
    int id;
    missingId: {
      id = R.id.layout_no_address;
      LinearLayout layoutNoAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoAddress == null) {
        // Breaking skips every later lookup, so only the first missing view is reported.
        break missingId;
      }

      id = R.id.layout_has_address;
      LinearLayout layoutHasAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasAddress == null) {
        break missingId;
      }

      id = R.id.select_button;
      TextView selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.store_name_text;
      TextView storeNameText = ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.address_line1_text;
      TextView addressLine1Text = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1Text == null) {
        break missingId;
      }

      id = R.id.address_line2_text;
      TextView addressLine2Text = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2Text == null) {
        break missingId;
      }

      id = R.id.address_line3_text;
      TextView addressLine3Text = ViewBindings.findChildViewById(rootView, id);
      if (addressLine3Text == null) {
        break missingId;
      }

      id = R.id.address_line4_text;
      TextView addressLine4Text = ViewBindings.findChildViewById(rootView, id);
      if (addressLine4Text == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast, not checked.
      return new CheckoutAddressBinding((LinearLayout) rootView, layoutNoAddress, layoutHasAddress, selectButton, nameText, phoneText, storeNameText, addressLine1Text, addressLine2Text, addressLine3Text, addressLine4Text);
    }
    // getResourceName returns the full resource name (package, type and entry), so the message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
