/*
 * Binds a gift-card row of the payment listing whose root is a FrameLayout, exposing its card
 * details, icon, amounts and the edit and remove link views. inflate creates the row from its
 * layout resource and forwards it to bind. bind finds nine children by id in a fixed order and
 * builds the binding only if all of them exist. A missing child stops the lookups at once and ends
 * in a NullPointerException that carries that child's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyLinkTextView;

@SuppressWarnings("all")
public final class GiftCardItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView balanceLeftView;

  @NonNull
  public final TextView cardNumberView;

  @NonNull
  public final MyLinkTextView editButton;

  @NonNull
  public final TextView expiryDateView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView paidView;

  @NonNull
  public final TextView redeemAmountView;

  @NonNull
  public final MyLinkTextView removeButton;

  private GiftCardItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentLayout,
      @NonNull TextView balanceLeftView, @NonNull TextView cardNumberView,
      @NonNull MyLinkTextView editButton, @NonNull TextView expiryDateView,
      @NonNull ImageView iconView, @NonNull TextView nameView, @NonNull TextView paidView,
      @NonNull TextView redeemAmountView, @NonNull MyLinkTextView removeButton) {
    this.root = root;
    this.balanceLeftView = balanceLeftView;
    this.cardNumberView = cardNumberView;
    this.editButton = editButton;
    this.expiryDateView = expiryDateView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.paidView = paidView;
    this.redeemAmountView = redeemAmountView;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since the root is added to parent by
    // hand below.
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_gift_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any missing child can be reported.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.balance_left;
      TextView balanceLeftView = ViewBindings.findChildViewById(rootView, id);
      if (balanceLeftView == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumberView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberView == null) {
        break missingId;
      }

      id = R.id.edit;
      // MyLinkTextView is the type required under R.id.edit. The generic lookup casts on
      // assignment, so a view of another class with this id fails with ClassCastException rather
      // than returning null.
      MyLinkTextView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.expiry_date;
      TextView expiryDateView = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateView == null) {
        break missingId;
      }

      // R.id.icon and R.id.name are shared with other item layouts. Ids only need to resolve
      // within this root's tree.
      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      // R.id.paid and R.id.redeem_amount are both required TextViews, so the row layout must keep
      // both views, hidden or not, for bind to succeed.
      id = R.id.paid;
      TextView paidView = ViewBindings.findChildViewById(rootView, id);
      if (paidView == null) {
        break missingId;
      }

      id = R.id.redeem_amount;
      TextView redeemAmountView = ViewBindings.findChildViewById(rootView, id);
      if (redeemAmountView == null) {
        break missingId;
      }

      id = R.id.remove;
      MyLinkTextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // contentLayout is the same object as the root: it is cast once before the lookups and cast
      // again here.
      return new GiftCardItemBinding((FrameLayout) rootView, contentLayout, balanceLeftView,
          cardNumberView, editButton, expiryDateView, iconView, nameView, paidView, redeemAmountView,
          removeButton);
    }
    // For example, if every view up to R.id.expiry_date is found but R.id.icon is not, id still
    // holds R.id.icon and the message names id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
