/*
 * Binds a LinearLayout-rooted full address form to its address, contact and name inputs, postal
 * code autocomplete, city and suburb texts, two dummy spinner layouts and a save button. inflate
 * builds the form against a parent and passes it to bind, which checks twelve ids in order,
 * including click_city and click_suburb, throws with the first absent id's name, and otherwise
 * builds the binding.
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

public final class NzAddressFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final EditText contactNumberInput;

  /**
   * A LinearLayout looked up by the dummy_spinner_city id, distinct from the click_city layout
   * also required by bind.
   */
  @NonNull
  public final LinearLayout dummySpinnerCity;

  @NonNull
  public final LinearLayout dummySpinnerSuburb;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  /**
   * AutoCompleteTextView, whereas address in this layout is a plain EditText.
   */
  @NonNull
  public final AutoCompleteTextView postalCodeInput;

  @NonNull
  public final MyButton saveButton;

  @NonNull
  public final TextView suburbText;

  private NzAddressFullBinding(@NonNull LinearLayout rootView, @NonNull EditText addressInput,
      @NonNull TextView cityText, @NonNull LinearLayout clickCity, @NonNull LinearLayout clickSuburb,
      @NonNull EditText contactNumberInput, @NonNull LinearLayout dummySpinnerCity,
      @NonNull LinearLayout dummySpinnerSuburb, @NonNull EditText firstNameInput,
      @NonNull EditText lastNameInput, @NonNull AutoCompleteTextView postalCodeInput,
      @NonNull MyButton saveButton, @NonNull TextView suburbText) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.cityText = cityText;
    this.contactNumberInput = contactNumberInput;
    this.dummySpinnerCity = dummySpinnerCity;
    this.dummySpinnerSuburb = dummySpinnerSuburb;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.postalCodeInput = postalCodeInput;
    this.saveButton = saveButton;
    this.suburbText = suburbText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NzAddressFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Reads fragment_nz_address_full, a separate layout from the short form, with its own set of
    // required ids.
    View root = inflater.inflate(ResourceIds2.fragment_nz_address_full, parent, false);
    if (attachToParent) {
      // addView runs on parent directly, so parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NzAddressFullBinding bind(@NonNull View rootView) {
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

      // click_city and click_suburb must be present for bind to succeed; if either is absent bind
      // throws, even though the returned object has no public field for them.
      id = R.id.click_city;
      LinearLayout clickCity = ViewBindings.findChildViewById(rootView, id);
      if (clickCity == null) {
        break missingId;
      }

      id = R.id.click_suburb;
      LinearLayout clickSuburb = ViewBindings.findChildViewById(rootView, id);
      if (clickSuburb == null) {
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

      id = R.id.dummy_spinner_suburb;
      LinearLayout dummySpinnerSuburb = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerSuburb == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      // postal_code is checked after the name inputs, so a form missing last_name and postal_code
      // reports last_name.
      id = R.id.postal_code;
      AutoCompleteTextView postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Last check: suburb is reported only when every earlier id, address through save, was
      // found.
      id = R.id.suburb;
      TextView suburbText = ViewBindings.findChildViewById(rootView, id);
      if (suburbText == null) {
        break missingId;
      }

      // Argument order here matches the constructor parameters one to one; reordering either side
      // silently swaps same-typed views such as the two dummy spinners.
      return new NzAddressFullBinding((LinearLayout) rootView, addressInput, cityText, clickCity,
          clickSuburb, contactNumberInput, dummySpinnerCity, dummySpinnerSuburb, firstNameInput,
          lastNameInput, postalCodeInput, saveButton, suburbText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
