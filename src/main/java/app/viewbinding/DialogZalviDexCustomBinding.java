/*
 * Binds a custom dialog layout with a title, a subtitle and negative and positive buttons. inflate
 * loads dialog_virtual_artist_custom and passes its root to bind. bind looks up the four children
 * by id and returns a binding exposing them all, or throws naming the first one it could not find.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class DialogZalviDexCustomBinding implements ViewBinding {
  private final LinearLayout root;

  public final AppCompatButton negativeButton;

  public final AppCompatButton positiveButton;

  public final TextView subtitleText;

  public final TextView titleText;

  private DialogZalviDexCustomBinding(LinearLayout root, AppCompatButton negativeButton,
      AppCompatButton positiveButton, TextView subtitleText, TextView titleText) {
    this.root = root;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static DialogZalviDexCustomBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  public static DialogZalviDexCustomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_virtual_artist_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogZalviDexCustomBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set,
    // e.g. to the positive button's id when only that view is absent.
    missingId: {
      id = ViewIds.button_negative;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = ViewIds.button_positive;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.text_view_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.text_view_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogZalviDexCustomBinding((LinearLayout) rootView, negativeButton,
          positiveButton, subtitleText, titleText);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
