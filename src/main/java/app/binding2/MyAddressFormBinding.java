/*
 * Binds an address form whose LinearLayout root holds the full name, contact number and address
 * inputs, an auto-complete postal code field, state and city labels with their layouts, and a save
 * button. inflate creates the tree from ResourceIds2.fragment_my_address and passes it to bind.
 * bind resolves eleven ids and either constructs the binding or throws, naming the first id not
 * found.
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

import app.res.ResourceIds2;
import com.valnodor.digital.R;

import com.valnodor.digital.common.customviews.MyButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MyAddressFormBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText addressInput;

  @NonNull public final TextView cityText;

  @NonNull public final EditText contactNumberInput;

  @NonNull public final LinearLayout dummySpinnerCityLayout;

  @NonNull public final LinearLayout dummySpinnerStateLayout;

  @NonNull public final EditText fullNameInput;

  /**
   * Typed as AutoCompleteTextView rather than EditText, and bind casts the postal_code view to
   * that type, so the layout must declare it as one.
   */
  @NonNull public final AutoCompleteTextView postalCodeInput;

  @NonNull public final MyButton saveButton;

  @NonNull public final TextView stateText;

  /**
   * Only bind calls this, and only after each lookup has returned non-null.
   */
  private MyAddressFormBinding(@NonNull LinearLayout rootView, @NonNull EditText addressInput,
      @NonNull TextView cityText, @NonNull LinearLayout clickCityLayout,
      @NonNull LinearLayout clickStateLayout, @NonNull EditText contactNumberInput,
      @NonNull LinearLayout dummySpinnerCityLayout, @NonNull LinearLayout dummySpinnerStateLayout,
      @NonNull EditText fullNameInput, @NonNull AutoCompleteTextView postalCodeInput,
      @NonNull MyButton saveButton, @NonNull TextView stateText) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.cityText = cityText;
    this.contactNumberInput = contactNumberInput;
    this.dummySpinnerCityLayout = dummySpinnerCityLayout;
    this.dummySpinnerStateLayout = dummySpinnerStateLayout;
    this.fullNameInput = fullNameInput;
    this.postalCodeInput = postalCodeInput;
    this.saveButton = saveButton;
    this.stateText = stateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so bind receives the form root itself, while parent still
   * supplies layout params; when attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  @NonNull
  public static MyAddressFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.fragment_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order of their names, from address to state, and id is set
   * before each lookup. If both city and state are missing, the message names city, since it is
   * checked first.
   */
  @NonNull
  public static MyAddressFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      EditText addressInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.city;
      TextView cityText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.click_city;
      LinearLayout clickCityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickCityLayout == null) {
        break missingId;
      }

      id = R.id.click_state;
      LinearLayout clickStateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickStateLayout == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumberInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (contactNumberInput == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_city;
      LinearLayout dummySpinnerCityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerCityLayout == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_state;
      LinearLayout dummySpinnerStateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerStateLayout == null) {
        break missingId;
      }

      id = R.id.full_name;
      EditText fullNameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (fullNameInput == null) {
        break missingId;
      }

      id = R.id.postal_code;
      // A view with this id that is not an AutoCompleteTextView makes the cast throw
      // ClassCastException instead of the missing-view exception.
      AutoCompleteTextView postalCodeInput = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      id = R.id.save;
      MyButton saveButton = (MyButton) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.state;
      TextView stateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      // The cast of the root requires a LinearLayout.
      return new MyAddressFormBinding((LinearLayout) rootView, addressInput, cityText,
          clickCityLayout, clickStateLayout, contactNumberInput, dummySpinnerCityLayout,
          dummySpinnerStateLayout, fullNameInput, postalCodeInput, saveButton, stateText);
    }
    // getResourceName expands id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
