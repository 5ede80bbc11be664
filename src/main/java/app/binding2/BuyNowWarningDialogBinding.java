/*
 * Inflates or binds a three-button warning dialog layout and exposes the negative, neutral and
 * positive buttons as TextViews. inflate builds the tree from the dialog's layout resource and
 * passes it to bind. bind resolves the buttons in that order and stops at the first one it cannot
 * find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class BuyNowWarningDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView neutralButton;

  @NonNull
  public final TextView positiveButton;

  private BuyNowWarningDialogBinding(@NonNull LinearLayout root, @NonNull TextView negativeButton,
      @NonNull TextView neutralButton, @NonNull TextView positiveButton) {
    this.root = root;
    this.negativeButton = negativeButton;
    this.neutralButton = neutralButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BuyNowWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only to generate layout params for the root. When attachToParent is
    // true, the root is added by hand afterwards, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.dialog_buy_now_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyNowWarningDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.button_negative;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.button_neutral;
      TextView neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = R.id.button_positive;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root is cast only after all three buttons are found, so a missing button is reported
      // before a wrong root type would be.
      return new BuyNowWarningDialogBinding((LinearLayout) rootView, negativeButton, neutralButton,
          positiveButton);
    }
    // This line is reached only through a break. If the negative button is found but the neutral
    // one is not, id is R.id.button_neutral and the message ends in id/button_neutral.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
