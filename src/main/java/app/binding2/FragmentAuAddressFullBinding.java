/*
 * Gives typed access to the views of a longer address form. The form has a postal code
 * autocomplete field, state and suburb texts each paired with a click LinearLayout and a
 * dummy-spinner LinearLayout, name, contact and address fields, and a save button. inflate creates
 * the layout, adds it to the parent when asked, and calls bind. bind checks twelve children in a
 * fixed order and throws NullPointerException naming the first missing id; otherwise it returns a
 * binding whose public fields are all non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.common.customviews.MyButton;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class FragmentAuAddressFullBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText address;

  public final LinearLayout clickState;

  public final LinearLayout clickSuburb;

  public final LinearLayout dummySpinnerState;

  public final LinearLayout dummySpinnerSuburb;

  public final EditText contactNumber;

  public final EditText firstName;

  public final EditText lastName;

  public final AutoCompleteTextView postalCode;

  public final MyButton saveButton;

  public final TextView state;

  public final TextView suburb;

  /**
   * Parameters follow bind's lookup order, not the field declaration order, and several share a
   * type (EditText, LinearLayout, TextView). Swapping two arguments of the same type at the call
   * in bind would still compile while wiring the wrong views.
   */
  private FragmentAuAddressFullBinding(LinearLayout rootView, EditText address,
      LinearLayout clickState, LinearLayout clickSuburb, EditText contactNumber,
      LinearLayout dummySpinnerState, LinearLayout dummySpinnerSuburb, EditText firstName,
      EditText lastName, AutoCompleteTextView postalCode, MyButton saveButton, TextView state,
      TextView suburb) {
    this.rootView = rootView;
    this.address = address;
    this.clickState = clickState;
    this.clickSuburb = clickSuburb;
    this.contactNumber = contactNumber;
    this.dummySpinnerState = dummySpinnerState;
    this.dummySpinnerSuburb = dummySpinnerSuburb;
    this.firstName = firstName;
    this.lastName = lastName;
    this.postalCode = postalCode;
    this.saveButton = saveButton;
    this.state = state;
    this.suburb = suburb;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is created unattached and then added with addView only when attachToParent is true,
   * so the returned binding's root is the new layout rather than the parent. A null parent works
   * only with attachToParent false.
   */
  public static FragmentAuAddressFullBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.fragment_au_address_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order is address, click_state, click_suburb, contact_number, the two dummy spinners,
   * first_name, last_name, postal_code, save, state, suburb. For example, if postal_code and state
   * are both absent, the exception names postal_code since it is tried first.
   */
  public static FragmentAuAddressFullBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.click_state;
      LinearLayout clickState = ViewBindings.findChildViewById(rootView, id);
      if (clickState == null) {
        break missingId;
      }

      id = R.id.click_suburb;
      LinearLayout clickSuburb = ViewBindings.findChildViewById(rootView, id);
      if (clickSuburb == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_state;
      LinearLayout dummySpinnerState = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerState == null) {
        break missingId;
      }

      id = R.id.dummy_spinner_suburb;
      LinearLayout dummySpinnerSuburb = ViewBindings.findChildViewById(rootView, id);
      if (dummySpinnerSuburb == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.postal_code;
      AutoCompleteTextView postalCode = ViewBindings.findChildViewById(rootView, id);
      if (postalCode == null) {
        break missingId;
      }

      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.suburb;
      TextView suburb = ViewBindings.findChildViewById(rootView, id);
      if (suburb == null) {
        break missingId;
      }

      // The arguments are positional and must stay in constructor order. The root cast requires
      // the top view to be a LinearLayout.
      return new FragmentAuAddressFullBinding((LinearLayout) rootView, address, clickState,
          clickSuburb, contactNumber, dummySpinnerState, dummySpinnerSuburb, firstName, lastName,
          postalCode, saveButton, state, suburb);
    }
    // id still holds the lookup that failed, because each step assigns id before it searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
