/*
 * Binds the expired-password-token screen, whose root is a LinearLayout holding a send-link
 * button, an email EditText inside a WrappingTextInputLayout, and header and subheader TextViews.
 * The inflate overloads inflate the layout unattached and call bind. bind checks six IDs in a
 * fixed order and wraps the tool_bar child in a ToolbarTitleBinding. It constructs the binding
 * only when all six are present and otherwise throws with the missing view's resource name.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;
import app.toolbar.ToolbarTitleBinding;
import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

public final class ActivityPasswordTokenExpiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton ctaSendLink;

  @NonNull
  public final EditText editTextEmail;

  /**
   * The input layout that contains the email field. It is looked up separately, so editTextEmail
   * and tilEmail are distinct views.
   */
  @NonNull
  public final WrappingTextInputLayout tilEmail;

  @NonNull
  public final TextView textViewHeader;

  @NonNull
  public final TextView textViewSubheader;

  /**
   * The parameters arrive in lookup order, with tilEmail after the two TextViews, which differs
   * from the order the fields are assigned.
   */
  private ActivityPasswordTokenExpiredBinding(@NonNull LinearLayout rootView,
      @NonNull MyButton ctaSendLink, @NonNull EditText editTextEmail,
      @NonNull TextView textViewHeader, @NonNull TextView textViewSubheader,
      @NonNull WrappingTextInputLayout tilEmail, @NonNull ToolbarTitleBinding toolBar) {
    this.rootView = rootView;
    this.ctaSendLink = ctaSendLink;
    this.editTextEmail = editTextEmail;
    this.tilEmail = tilEmail;
    this.textViewHeader = textViewHeader;
    this.textViewSubheader = textViewSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordTokenExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordTokenExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(LayoutIds.activity_password_token_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordTokenExpiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order runs cta_send_link, edit_text_email, text_view_header, text_view_subheader,
      // til_email, tool_bar. The earliest missing one is the one reported.
      id = ViewIds.cta_send_link;
      MyButton ctaSendLink = (MyButton) ViewBindings.findChildViewById(rootView, id);
      if (ctaSendLink == null) {
        break missingId;
      }

      id = ViewIds.edit_text_email;
      EditText editTextEmail = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = ViewIds.text_view_header;
      TextView textViewHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewHeader == null) {
        break missingId;
      }

      id = ViewIds.text_view_subheader;
      TextView textViewSubheader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewSubheader == null) {
        break missingId;
      }

      id = ViewIds.til_email;
      WrappingTextInputLayout tilEmail = (WrappingTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      // This layout names its toolbar tool_bar, unlike the toolbar ID used by the other screen
      // bindings.
      id = ViewIds.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolBar = ToolbarTitleBinding.bind(toolBar);

      return new ActivityPasswordTokenExpiredBinding((LinearLayout) rootView, ctaSendLink,
          editTextEmail, textViewHeader, textViewSubheader, tilEmail, binding_toolBar);
    }
    // getResourceName converts the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
