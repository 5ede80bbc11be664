/*
 * Binds a saved-card row of the payment list: a LinearLayout root holding the card name, the
 * expiry, an icon and a remove image. inflate creates the row and passes it to bind. bind looks up
 * the four children in order, then builds the binding and exposes the root a second time as
 * contentLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class PaymentListingCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cardNameView;

  @NonNull
  public final TextView expiryView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView removeButton;

  /**
   * This is the same object as the root. It is exposed publicly, while the root is otherwise
   * reached only through getRoot.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private PaymentListingCardItemBinding(@NonNull LinearLayout root,
      @NonNull TextView cardNameView, @NonNull TextView expiryView, @NonNull ImageView iconView,
      @NonNull ImageView removeButton, @NonNull LinearLayout contentLayout) {
    this.root = root;
    this.cardNameView = cardNameView;
    this.expiryView = expiryView;
    this.iconView = iconView;
    this.removeButton = removeButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListingCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so when attachToParent is true the returned binding refers
    // to views that are already inside parent.
    return bind(root);
  }

  @NonNull
  public static PaymentListingCardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cardName;
      TextView cardNameView = ViewBindings.findChildViewById(rootView, id);
      if (cardNameView == null) {
        break missingId;
      }

      id = R.id.expiry;
      TextView expiryView = ViewBindings.findChildViewById(rootView, id);
      if (expiryView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // R.id.remove is a MyLinkTextView in GiftCardItemBinding but must be an ImageView here. A
      // mismatch throws ClassCastException at this assignment.
      id = R.id.remove;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The cast runs after the lookups, so missing children are reported before a wrong root type
      // would be.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PaymentListingCardItemBinding((LinearLayout) rootView, cardNameView, expiryView, iconView, removeButton, contentLayout);
    }
    // This line is reached only when a lookup returned null. For a row that lacks the remove
    // image, the message ends in id/remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
