/*
 * Binds the save-look dialog layout. inflate loads it and hands the root to bind, which finds the
 * cancel and save buttons, the name input and the error text by id, in that order. bind either
 * returns a binding exposing all four or throws naming the first one missing. The root must be a
 * LinearLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class DialogSaveLookBinding implements ViewBinding {
  private final LinearLayout root;

  public final AppCompatButton cancelButton;

  public final AppCompatButton saveButton;

  public final EditText lookNameInput;

  public final TextView errorText;

  private DialogSaveLookBinding(LinearLayout root, AppCompatButton cancelButton,
      AppCompatButton saveButton, EditText lookNameInput, TextView errorText) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.lookNameInput = lookNameInput;
    this.errorText = errorText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogSaveLookBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is inflated without a container's layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static DialogSaveLookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so a true value needs a non-null parent
    // or addView fails.
    View root = inflater.inflate(LayoutIds.dialog_save_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogSaveLookBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id holding the id of the view that was not found, and the code after the
    // block reports it.
    missingId: {
      id = ViewIds.button_cancel;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.button_save;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.edit_text_look_name;
      EditText lookNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lookNameInput == null) {
        break missingId;
      }

      id = ViewIds.text_view_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogSaveLookBinding((LinearLayout) rootView, cancelButton, saveButton,
          lookNameInput, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
