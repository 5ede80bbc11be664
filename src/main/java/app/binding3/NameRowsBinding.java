/*
 * Binds a pair of name rows: two TableRow containers and a TextView for each name, looked up under
 * a root the caller supplies. Only bind exists, so the caller must provide an already-built view,
 * which is stored as a plain View without a cast. Lookups run row, row, text, text, and the first
 * missing id ends bind with a NullPointerException that names it.
 */
package app.binding3;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.ViewIds;

public final class NameRowsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TableRow firstNameRow;

  @NonNull
  public final TableRow lastNameRow;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final TextView lastName;

  /**
   * firstNameRow and lastNameRow share a type, as do firstName and lastName. Swapping arguments in
   * bind would therefore compile but attach the wrong views.
   */
  private NameRowsBinding(@NonNull View rootView, @NonNull TableRow firstNameRow,
      @NonNull TableRow lastNameRow, @NonNull TextView firstName, @NonNull TextView lastName) {
    this.rootView = rootView;
    this.firstNameRow = firstNameRow;
    this.lastNameRow = lastNameRow;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NameRowsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A missing row stops the chain before its text view is looked up. For example, if
    // tableRowLastName is absent, the message names it even if textViewLastName also exists.
    missingId: {
      id = ViewIds.tableRowFirstName;
      TableRow firstNameRow = ViewBindings.findChildViewById(rootView, id);
      if (firstNameRow == null) {
        break missingId;
      }

      id = ViewIds.tableRowLastName;
      TableRow lastNameRow = ViewBindings.findChildViewById(rootView, id);
      if (lastNameRow == null) {
        break missingId;
      }

      id = ViewIds.textViewFirstName;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = ViewIds.textViewLastName;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      return new NameRowsBinding(rootView, firstNameRow, lastNameRow, firstName, lastName);
    }
    // No cast of the root happens anywhere, so the only failure bind can report is a missing child
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
