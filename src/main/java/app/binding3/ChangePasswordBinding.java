/*
 * Binds the change-password layout. inflate builds the view tree from
 * LayoutIds.fragment_change_password and hands its root to bind. bind looks up seven child views
 * by id and stores them in final public fields. A binding is built only when every lookup
 * succeeds, so callers can read the fields without null checks. The first absent view aborts bind
 * with a NullPointerException that names it, and the root must be a RelativeLayout because bind
 * casts it before construction.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

/**
 * The constructor is private, so instances come only from bind. Every field holds a view from the
 * tree under rootView, which getRoot returns.
 */
public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final EditText currentPasswordEdit;

  @NonNull
  public final EditText newPasswordEdit;

  @NonNull
  public final WrappingTextInputLayout currentPasswordLayout;

  @NonNull
  public final LinearLayout confirmPasswordErrors;

  @NonNull
  public final LinearLayout passwordErrors;

  private ChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button saveButton,
      @NonNull EditText confirmPasswordEdit, @NonNull EditText currentPasswordEdit,
      @NonNull EditText newPasswordEdit, @NonNull WrappingTextInputLayout currentPasswordLayout,
      @NonNull LinearLayout confirmPasswordErrors, @NonNull LinearLayout passwordErrors) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.currentPasswordEdit = currentPasswordEdit;
    this.newPasswordEdit = newPasswordEdit;
    this.currentPasswordLayout = currentPasswordLayout;
    this.confirmPasswordErrors = confirmPasswordErrors;
    this.passwordErrors = passwordErrors;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root. When attaching is asked for, addView does it afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(LayoutIds.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block, which skips the constructor and leaves id
    // on the absent view. For example, if only the new-password field is missing, the first three
    // lookups pass and id ends as ViewIds.edit_text_new_password.
    missingId: {
      id = ViewIds.button_save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.edit_text_confirm_password;
      EditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = ViewIds.edit_text_current_password;
      EditText currentPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordEdit == null) {
        break missingId;
      }

      id = ViewIds.edit_text_new_password;
      EditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEdit == null) {
        break missingId;
      }

      id = ViewIds.input_layout_current_password;
      WrappingTextInputLayout currentPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_confirm_password_errors;
      LinearLayout confirmPasswordErrors = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordErrors == null) {
        break missingId;
      }

      id = ViewIds.layout_password_errors;
      LinearLayout passwordErrors = ViewBindings.findChildViewById(rootView, id);
      if (passwordErrors == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is of another class.
      return new ChangePasswordBinding((RelativeLayout) rootView, saveButton, confirmPasswordEdit,
          currentPasswordEdit, newPasswordEdit, currentPasswordLayout, confirmPasswordErrors,
          passwordErrors);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the layout
    // entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
