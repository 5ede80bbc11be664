/*
 * Binds the address entry screen from fragment_hk_address. bind finds the address, contact number
 * and full name inputs, the district text, the click_district and dummy_spinner_district layouts
 * and the save button, and fails on the first one absent. All of them except click_district are
 * exposed as public fields, so the caller can read input and attach handlers.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import com.valnodor.digital.common.customviews.MyButton;

public final class FragmentHkAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final EditText contactNumberEdit;

  @NonNull
  public final TextView districtView;

  @NonNull
  public final LinearLayout dummySpinnerDistrict;

  @NonNull
  public final EditText fullNameEdit;

  @NonNull
  public final MyButton saveButton;

  /**
   * clickDistrict is required by bind but not stored, so callers have no field for it.
   */
  private FragmentHkAddressBinding(@NonNull LinearLayout rootView, @NonNull EditText addressEdit,
      @NonNull LinearLayout clickDistrict, @NonNull EditText contactNumberEdit,
      @NonNull TextView districtView, @NonNull LinearLayout dummySpinnerDistrict,
      @NonNull EditText fullNameEdit, @NonNull MyButton saveButton) {
    this.rootView = rootView;
    this.addressEdit = addressEdit;
    this.contactNumberEdit = contactNumberEdit;
    this.districtView = districtView;
    this.dummySpinnerDistrict = dummySpinnerDistrict;
    this.fullNameEdit = fullNameEdit;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but never attaches. The returned view is the layout
    // root, added to parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hk_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkAddressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and each records its ID first, so the exception names the
    // earliest missing view; with address and save both missing it names address.
    missingId: {
      id = R.id.address;
      EditText addressEdit = ViewBindings.findChildViewById(rootView, id);
      if (addressEdit == null) {
        break missingId;
      }

      id = R.id.click_district;
      LinearLayout clickDistrict = ViewBindings.findChildViewById(rootView, id);
      if (clickDistrict == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberEdit == null) {
        break missingId;
      }

      id = R.id.district;
      TextView districtView = ViewBindings.findChildViewById(rootView, id);
      if (districtView == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_district;
      LinearLayout dummySpinnerDistrict = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerDistrict == null) {
        break missingId;
      }

      id = R.id.full_name;
      EditText fullNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (fullNameEdit == null) {
        break missingId;
      }

      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException is
      // thrown.
      return new FragmentHkAddressBinding((LinearLayout) rootView, addressEdit, clickDistrict,
          contactNumberEdit, districtView, dummySpinnerDistrict, fullNameEdit, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
