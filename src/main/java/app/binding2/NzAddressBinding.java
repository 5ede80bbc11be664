/*
 * Binds a LinearLayout-rooted short address form to its address autocomplete field, contact, first
 * and last name inputs, address container and label, save button, search icon and full-form link
 * text. inflate builds the form against a parent and passes it to bind, which checks nine children
 * in a fixed order, throws naming the first absent id, and otherwise calls the private constructor
 * so every public field is non-null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

public final class NzAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AutoCompleteTextView here, while the full address form binds R.id.address as a plain EditText;
   * each layout decides the type behind the shared id.
   */
  @NonNull
  public final AutoCompleteTextView addressInput;

  @NonNull
  public final EditText contactNumberInput;

  /**
   * A LinearLayout found by id under the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout containerAddress;

  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final TextView labelAddress;

  @NonNull
  public final EditText lastNameInput;

  @NonNull
  public final MyButton saveButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView tryFullFormText;

  private NzAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView addressInput, @NonNull EditText contactNumberInput,
      @NonNull LinearLayout containerAddress, @NonNull EditText firstNameInput,
      @NonNull TextView labelAddress, @NonNull EditText lastNameInput,
      @NonNull MyButton saveButton, @NonNull ImageView searchIcon,
      @NonNull TextView tryFullFormText) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.contactNumberInput = contactNumberInput;
    this.containerAddress = containerAddress;
    this.firstNameInput = firstNameInput;
    this.labelAddress = labelAddress;
    this.lastNameInput = lastNameInput;
    this.saveButton = saveButton;
    this.searchIcon = searchIcon;
    this.tryFullFormText = tryFullFormText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NzAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class reads the fragment_nz_address layout, which is why bind expects exactly these
    // nine ids.
    View root = inflater.inflate(ResourceIds2.fragment_nz_address, parent, false);
    if (attachToParent) {
      // Parent must be non-null here because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NzAddressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Order is address, contact_number, container_address, first_name, label_address, last_name,
    // save, search, try_full_form: a form missing first_name and save reports first_name.
    missingId: {
      id = R.id.address;
      AutoCompleteTextView addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.contact_number;
      EditText contactNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (contactNumberInput == null) {
        break missingId;
      }

      id = R.id.container_address;
      LinearLayout containerAddress = ViewBindings.findChildViewById(rootView, id);
      if (containerAddress == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.label_address;
      TextView labelAddress = ViewBindings.findChildViewById(rootView, id);
      if (labelAddress == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // R.id.search binds an ImageView here but a SearchView in the search dialog binding; lookups
      // are scoped to this root, so the same id name can hold different types per layout.
      id = R.id.search;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.try_full_form;
      TextView tryFullFormText = ViewBindings.findChildViewById(rootView, id);
      if (tryFullFormText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and throws ClassCastException for any other root type.
      return new NzAddressBinding((LinearLayout) rootView, addressInput, contactNumberInput,
          containerAddress, firstNameInput, labelAddress, lastNameInput, saveButton, searchIcon,
          tryFullFormText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
