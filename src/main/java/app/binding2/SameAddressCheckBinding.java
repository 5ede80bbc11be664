/*
 * Binds a LinearLayout row that holds a same-address checkbox. bind requires the
 * R.id.checkbox_same_address child and throws a NullPointerException naming it when it is absent.
 * There is no inflate method, and getRoot is the only view the binding exposes.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class SameAddressCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private SameAddressCheckBinding(@NonNull LinearLayout root, @NonNull CheckBox checkboxSameAddress,
      @NonNull LinearLayout sameAddress) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SameAddressCheckBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.checkbox_same_address;
      CheckBox checkboxSameAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSameAddress == null) {
        break missingId;
      }

      // The cast runs after the checkbox is found, so a wrong root type shows up as a
      // ClassCastException only when the checkbox exists.
      LinearLayout sameAddress = (LinearLayout) rootView;

      return new SameAddressCheckBinding((LinearLayout) rootView, checkboxSameAddress, sameAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
