/*
 * Binds an address-entry form that already sits in a view tree, exposing its text inputs, the
 * district and province text views and two dummy spinner layouts. There is no inflate method, so
 * callers pass in a view they got elsewhere, as ThAddressBinding does with its R.id.form child.
 * bind resolves ten children in a fixed order. It returns a binding only when every one is found,
 * and otherwise throws a NullPointerException.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class AddressFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText contactNumberInput;

  @NonNull
  public final TextView districtView;

  @NonNull
  public final LinearLayout dummySpinnerDistrict;

  @NonNull
  public final LinearLayout dummySpinnerProvince;

  @NonNull
  public final EditText fullNameInput;

  @NonNull
  public final EditText postalCodeInput;

  @NonNull
  public final TextView provinceView;

  private AddressFormBinding2(@NonNull LinearLayout root, @NonNull EditText addressInput,
      @NonNull LinearLayout districtLayout, @NonNull LinearLayout provinceLayout,
      @NonNull EditText contactNumberInput, @NonNull TextView districtView,
      @NonNull LinearLayout dummySpinnerDistrict, @NonNull LinearLayout dummySpinnerProvince,
      @NonNull LinearLayout linearLayout, @NonNull EditText fullNameInput,
      @NonNull EditText postalCodeInput, @NonNull TextView provinceView) {
    this.root = root;
    this.addressInput = addressInput;
    this.contactNumberInput = contactNumberInput;
    this.districtView = districtView;
    this.dummySpinnerDistrict = dummySpinnerDistrict;
    this.dummySpinnerProvince = dummySpinnerProvince;
    this.fullNameInput = fullNameInput;
    this.postalCodeInput = postalCodeInput;
    this.provinceView = provinceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddressFormBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of the labeled block to the throw at the end, with id still
    // holding the id being looked up. The block always ends in a return when every lookup
    // succeeds, so the throw is reached only through a break.
    missingId: {
      // Here R.id.address must be an EditText, while StationMapBinding expects a TextView under
      // the same id.
      id = R.id.address;
      // findChildViewById returns null when no view under rootView has the id. Its generic result
      // is cast to the declared type on assignment.
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      // The two click layouts are required just like the exposed fields, so taking either one out
      // of the layout makes bind throw.
      id = R.id.click_district;
      LinearLayout districtLayout = ViewBindings.findChildViewById(rootView, id);
      if (districtLayout == null) {
        break missingId;
      }

      id = R.id.click_province;
      LinearLayout provinceLayout = ViewBindings.findChildViewById(rootView, id);
      if (provinceLayout == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberInput == null) {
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

      id = R.id.dummy_spinner_province;
      LinearLayout dummySpinnerProvince = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerProvince == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view NullPointerException, if the
      // form's root is not a LinearLayout. The later lookups are never reached in that case.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.full_name;
      EditText fullNameInput = ViewBindings.findChildViewById(rootView, id);
      if (fullNameInput == null) {
        break missingId;
      }

      id = R.id.postal_code;
      EditText postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      id = R.id.province;
      TextView provinceView = ViewBindings.findChildViewById(rootView, id);
      if (provinceView == null) {
        break missingId;
      }

      // The root is cast once more here, so the root field and linearLayout are the same
      // LinearLayout object.
      return new AddressFormBinding2((LinearLayout) rootView, addressInput, districtLayout, provinceLayout,
          contactNumberInput, districtView, dummySpinnerDistrict, dummySpinnerProvince, linearLayout,
          fullNameInput, postalCodeInput, provinceView);
    }
    // getResourceName turns the numeric id into its package:type/entry name. A form missing only
    // its postal code field gives a message ending in id/postal_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
