/*
 * Gives typed access to the views of an address form: an autocomplete address field, first and
 * last name and contact number fields, a container and label, a save button, a search icon and a
 * try-full-form text. inflate creates the layout from its resource id, optionally adds it to the
 * parent, then hands the root to bind. bind resolves nine child views by id in a fixed order and
 * either returns a binding holding all of them or throws NullPointerException naming the first id
 * it could not find. The binding keeps no state beyond these final references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.common.customviews.MyButton;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class FragmentAuAddressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AutoCompleteTextView address;

  public final EditText contactNumber;

  public final LinearLayout containerAddress;

  public final EditText firstName;

  public final TextView addressLabel;

  public final EditText lastName;

  public final MyButton saveButton;

  public final ImageView searchIcon;

  public final TextView tryFullForm;

  private FragmentAuAddressBinding(LinearLayout rootView, AutoCompleteTextView address,
      EditText contactNumber, LinearLayout containerAddress, EditText firstName, TextView addressLabel,
      EditText lastName, MyButton saveButton, ImageView searchIcon, TextView tryFullForm) {
    this.rootView = rootView;
    this.address = address;
    this.contactNumber = contactNumber;
    this.containerAddress = containerAddress;
    this.firstName = firstName;
    this.addressLabel = addressLabel;
    this.lastName = lastName;
    this.saveButton = saveButton;
    this.searchIcon = searchIcon;
    this.tryFullForm = tryFullForm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attach false so that inflate returns the new root rather than the
   * parent; a non-null parent still supplies layout params for the root. The addView that follows
   * gives the attached result while keeping the root in hand, and with attachToParent true a null
   * parent fails on addView.
   */
  public static FragmentAuAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.fragment_au_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Lookups run in this order: address, contact_number, container_address, first_name,
   * label_address, last_name, save, search, try_full_form. For example, if both save and search
   * are absent, the message names the save id because that lookup comes first.
   */
  public static FragmentAuAddressBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.address;
      AutoCompleteTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.container_address;
      LinearLayout containerAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.label_address;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.try_full_form;
      TextView tryFullForm = ViewBindings.findChildViewById(rootView, id);
      if (tryFullForm == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a LinearLayout; it is reached only after all nine
      // children are found.
      return new FragmentAuAddressBinding((LinearLayout) rootView, address, contactNumber,
          containerAddress, firstName, addressLabel, lastName, saveButton, searchIcon, tryFullForm);
    }
    // Reached only through break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
