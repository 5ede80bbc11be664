/*
 * Binds the fragment_sg_address form: a ScrollView root, five EditText fields and a MyButton, each
 * found by id in bind before the private constructor runs. inflate builds the form and passes its
 * root to bind. bind throws with the resource name of the first id it cannot resolve.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

/**
 * Binding for fragment_sg_address: the Singapore form (full name, postal code, street, floor/unit, mobile), each field in a TextInputLayout as the form reads the field's grandparent.
 */
public final class SgAddressBinding implements ViewBinding {
  /**
   * A ScrollView root, so getRoot hands callers that type without a cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final EditText postalCode;

  @NonNull
  public final EditText addressLine1;

  @NonNull
  public final EditText floorUnit;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final MyButton saveButton;

  /**
   * Private: bind calls it only after all six lookups have returned views.
   */
  private SgAddressBinding(@NonNull ScrollView rootView, @NonNull EditText fullName, @NonNull EditText postalCode, @NonNull EditText addressLine1, @NonNull EditText floorUnit, @NonNull EditText mobile, @NonNull MyButton saveButton) {
    this.rootView = rootView;
    this.fullName = fullName;
    this.postalCode = postalCode;
    this.addressLine1 = addressLine1;
    this.floorUnit = floorUnit;
    this.mobile = mobile;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SgAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SgAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attaching below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_sg_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SgAddressBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the failed id after a break.
    int id;
    // Lookups run in order, and the first missing view breaks out before any later id is checked.
    missingId: {
      id = R.id.full_name;
      EditText fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.postal_code;
      EditText postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.address_line1;
      EditText addressLine1 = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1 == null) {
        break missingId;
      }

      id = R.id.floor_unit;
      EditText floorUnit = ViewBindings.findChildViewById(rootView, id);
      if (floorUnit == null) {
        break missingId;
      }

      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.save_button;
      // The generic result is assigned to MyButton, so a view of another class with this id throws
      // ClassCastException here.
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root itself must be a ScrollView, or this cast throws ClassCastException.
      return new SgAddressBinding((ScrollView) rootView, fullName, postalCode, addressLine1, floorUnit, mobile, saveButton);
    }
    // Example: if floor_unit is absent, id still equals R.id.floor_unit after the break, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
