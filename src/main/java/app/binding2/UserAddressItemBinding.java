/*
 * Binds list_item_user_address: a FrameLayout container, a radio button, name, mobile, three
 * address lines, country with postal code, and edit and remove icons, all under a LinearLayout
 * root. inflate creates the row and bind resolves the ten children in a fixed order, storing each
 * in a public final field with the root kept private behind getRoot. The class carries no address
 * data and sets no listeners; callers write text and attach clicks through these fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class UserAddressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a FrameLayout, unlike the LinearLayout root, so the layout's view with id
   * container must be a FrameLayout or the lookup's cast fails.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView address1;

  @NonNull
  public final TextView address2;

  @NonNull
  public final TextView address3;

  @NonNull
  public final TextView countryAndPostalCode;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final ImageView removeIcon;

  private UserAddressItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull RadioButton radioButton, @NonNull TextView name, @NonNull TextView mobile, @NonNull TextView address1, @NonNull TextView address2, @NonNull TextView address3, @NonNull TextView countryAndPostalCode, @NonNull ImageView editIcon, @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.container = container;
    this.radioButton = radioButton;
    this.name = name;
    this.mobile = mobile;
    this.address1 = address1;
    this.address2 = address2;
    this.address3 = address3;
    this.countryAndPostalCode = countryAndPostalCode;
    this.editIcon = editIcon;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAddressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout params; attaching happens below on request, and passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAddressItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten lookups follow, each a search of the row's subtree, and the first that returns null
      // jumps to the throw with its id still in id; a row missing address3 and remove_icon reports
      // address3.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.address1;
      TextView address1 = ViewBindings.findChildViewById(rootView, id);
      if (address1 == null) {
        break missingId;
      }

      id = R.id.address2;
      TextView address2 = ViewBindings.findChildViewById(rootView, id);
      if (address2 == null) {
        break missingId;
      }

      id = R.id.address3;
      TextView address3 = ViewBindings.findChildViewById(rootView, id);
      if (address3 == null) {
        break missingId;
      }

      id = R.id.country_and_postal_code;
      TextView countryAndPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (countryAndPostalCode == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.remove_icon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters; every child passed here was
      // already checked non-null.
      return new UserAddressItemBinding((LinearLayout) rootView, container, radioButton, name, mobile, address1, address2, address3, countryAndPostalCode, editIcon, removeIcon);
    }
    // The name comes from the id left by the failed step, since no view exists to ask.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
