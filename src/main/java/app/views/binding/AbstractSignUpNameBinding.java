/*
 * Holds the first and last name input fields of a name block in public final fields set once by
 * the protected constructor; forms that include this block reach the inputs through it.
 */
package app.views.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSignUpNameBinding extends ViewDataBinding {
  @NonNull
  public final EditText firstNameField;

  @NonNull
  public final EditText lastNameField;

  protected AbstractSignUpNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstNameField, EditText lastNameField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
  }
}
