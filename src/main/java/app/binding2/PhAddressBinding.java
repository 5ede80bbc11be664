/*
 * Binds a LinearLayout-rooted address form to its address, contact and full name inputs, postal
 * code autocomplete, city and province texts, two dummy spinner layouts and a save button. inflate
 * builds the form against a parent and passes it to bind, which checks eleven ids in a fixed
 * order, including click_city and click_province, throws naming the first absent one, and
 * otherwise builds the binding with every public field non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

public final class PhAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final EditText contactNumberInput;

  @NonNull
  public final LinearLayout dummySpinnerCity;

  @NonNull
  public final LinearLayout dummySpinnerProvince;

  /**
   * A single full_name input, where the other address forms use separate first_name and last_name
   * ids; a layout carrying only those two would fail bind at full_name.
   */
  @NonNull
  public final EditText fullNameInput;

  @NonNull
  public final AutoCompleteTextView postalCodeInput;

  @NonNull
  public final TextView provinceText;

  @NonNull
  public final MyButton saveButton;

  private PhAddressBinding(@NonNull LinearLayout rootView, @NonNull EditText addressInput,
      @NonNull TextView cityText, @NonNull LinearLayout clickCity,
      @NonNull LinearLayout clickProvince, @NonNull EditText contactNumberInput,
      @NonNull LinearLayout dummySpinnerCity, @NonNull LinearLayout dummySpinnerProvince,
      @NonNull EditText fullNameInput, @NonNull AutoCompleteTextView postalCodeInput,
      @NonNull TextView provinceText, @NonNull MyButton saveButton) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.cityText = cityText;
    this.contactNumberInput = contactNumberInput;
    this.dummySpinnerCity = dummySpinnerCity;
    this.dummySpinnerProvince = dummySpinnerProvince;
    this.fullNameInput = fullNameInput;
    this.postalCodeInput = postalCodeInput;
    this.provinceText = provinceText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Reads fragment_ph_address; bind expects exactly the ids looked up below in that layout.
    View root = inflater.inflate(ResourceIds2.fragment_ph_address, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.address;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.city;
      TextView cityText = ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.click_city;
      LinearLayout clickCity = ViewBindings.findChildViewById(rootView, id);
      if (clickCity == null) {
        break missingId;
      }

      // click_city and click_province are required for bind to succeed, though the returned object
      // keeps no field for either.
      id = R.id.click_province;
      LinearLayout clickProvince = ViewBindings.findChildViewById(rootView, id);
      if (clickProvince == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberInput == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_city;
      LinearLayout dummySpinnerCity = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerCity == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_province;
      LinearLayout dummySpinnerProvince = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerProvince == null) {
        break missingId;
      }

      id = R.id.full_name;
      EditText fullNameInput = ViewBindings.findChildViewById(rootView, id);
      if (fullNameInput == null) {
        break missingId;
      }

      id = R.id.postal_code;
      AutoCompleteTextView postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      // R.id.province resolves to a TextView here as it does in the province list row; the lookup
      // is confined to this root, so the two never mix.
      id = R.id.province;
      TextView provinceText = ViewBindings.findChildViewById(rootView, id);
      if (provinceText == null) {
        break missingId;
      }

      // save is checked last, so it is named only if address through province were all found.
      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The two dummy spinner layouts and the two click layouts share type LinearLayout, so
      // swapping argument positions here would compile and bind the wrong views.
      return new PhAddressBinding((LinearLayout) rootView, addressInput, cityText, clickCity,
          clickProvince, contactNumberInput, dummySpinnerCity, dummySpinnerProvince, fullNameInput,
          postalCodeInput, provinceText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
