/*
 * Binds an address screen whose LinearLayout root contains an address form and a save button.
 * inflate creates the tree and passes it to bind. bind finds R.id.form, binds it as
 * AddressFormBinding2 and then finds the save button, so the form's fields are reached through the
 * nested addressForm binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

@SuppressWarnings("all")
public final class ThAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AddressFormBinding2 addressForm;

  @NonNull
  public final MyButton saveButton;

  private ThAddressBinding(@NonNull LinearLayout root, @NonNull AddressFormBinding2 addressForm,
      @NonNull MyButton saveButton) {
    this.root = root;
    this.addressForm = addressForm;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.fragment_th_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.form;
      // The form is found as a plain View because AddressFormBinding2.bind does its own casting
      // and child lookups on it.
      View form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }
      // The nested bind runs before the save lookup, so a form missing one of its own children
      // throws with that child's id even when the save button is also absent.
      AddressFormBinding2 binding_form = AddressFormBinding2.bind(form);

      // R.id.save is also used in StationTabBinding with the same MyButton type.
      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new ThAddressBinding((LinearLayout) rootView, binding_form, saveButton);
    }
    // Only R.id.form or R.id.save can be named here; missing ids inside the form are reported by
    // AddressFormBinding2.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
