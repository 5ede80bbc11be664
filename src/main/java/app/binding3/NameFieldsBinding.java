/*
 * Binds two EditText fields, first name and last name, under a view the caller already has. There
 * is no inflate method, so bind accepts any View as the root without casting it. bind throws a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.ViewIds;

public final class NameFieldsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  private NameFieldsBinding(@NonNull View rootView, @NonNull EditText firstName,
      @NonNull EditText lastName) {
    this.rootView = rootView;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NameFieldsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // If the first-name field is absent, the last-name lookup never runs and the message names
    // ViewIds.editTextFirstName.
    missingId: {
      id = ViewIds.editTextFirstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = ViewIds.editTextLastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      return new NameFieldsBinding(rootView, firstName, lastName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
