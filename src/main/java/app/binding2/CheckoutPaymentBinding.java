/*
 * Gives callers typed, non-null references to the payment-summary layout: the root LinearLayout
 * and fourteen child views. The inflate overloads build the layout and pass its root to bind. bind
 * looks up every required child by id and only then calls the private constructor, so a binding
 * never exists with a view missing. If a child is absent, bind stops at the first one and throws,
 * naming that id's resource.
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
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class CheckoutPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView editPayment;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout paymentContainer;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final ImageView imagePaymentIcon;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout giftCardContainer;

  @NonNull
  public final ImageView giftCardIcon;

  @NonNull
  public final TextView giftCardName;

  @NonNull
  public final TextView giftCardText;

  @NonNull
  public final TextView giftCardInfo;

  /**
   * Private: only bind calls it, and only after every lookup has returned a view, so no field can
   * be null.
   */
  private CheckoutPaymentBinding(@NonNull LinearLayout rootView, @NonNull TextView editPayment, @NonNull TextView emptyView, @NonNull LinearLayout paymentContainer, @NonNull LinearLayout summaryContainer, @NonNull LinearLayout cardContainer, @NonNull ImageView imagePaymentIcon, @NonNull TextView textName, @NonNull TextView instructionText, @NonNull View divider, @NonNull LinearLayout giftCardContainer, @NonNull ImageView giftCardIcon, @NonNull TextView giftCardName, @NonNull TextView giftCardText, @NonNull TextView giftCardInfo) {
    this.rootView = rootView;
    this.editPayment = editPayment;
    this.emptyView = emptyView;
    this.paymentContainer = paymentContainer;
    this.summaryContainer = summaryContainer;
    this.cardContainer = cardContainer;
    this.imagePaymentIcon = imagePaymentIcon;
    this.textName = textName;
    this.instructionText = instructionText;
    this.divider = divider;
    this.giftCardContainer = giftCardContainer;
    this.giftCardIcon = giftCardIcon;
    this.giftCardName = giftCardName;
    this.giftCardText = giftCardText;
    this.giftCardInfo = giftCardInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckoutPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater then returns the layout's own root
    // rather than parent. bind and its root cast need that root, and parent still supplies the
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_checkout_payment_method_summary, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent, since the view is added
    // to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutPaymentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the id of the failed lookup when a
    // break leaves the block.
    int id;
    // Each step sets id before its lookup and breaks out on null. The first missing view ends the
    // walk, so later ids are never checked.
    missingId: {
      id = R.id.edit_payment;
      TextView editPayment = ViewBindings.findChildViewById(rootView, id);
      if (editPayment == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.summary_container;
      LinearLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.image_payment_icon;
      ImageView imagePaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePaymentIcon == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.instruction_text;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gift_card_container;
      LinearLayout giftCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftCardContainer == null) {
        break missingId;
      }

      id = R.id.gift_card_icon;
      ImageView giftCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftCardIcon == null) {
        break missingId;
      }

      id = R.id.gift_card_name;
      TextView giftCardName = ViewBindings.findChildViewById(rootView, id);
      if (giftCardName == null) {
        break missingId;
      }

      id = R.id.gift_card_text;
      TextView giftCardText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardText == null) {
        break missingId;
      }

      id = R.id.gift_card_info;
      TextView giftCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (giftCardInfo == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; any other root type throws ClassCastException at
      // this cast.
      return new CheckoutPaymentBinding((LinearLayout) rootView, editPayment, emptyView, paymentContainer, summaryContainer, cardContainer, imagePaymentIcon, textName, instructionText, divider, giftCardContainer, giftCardIcon, giftCardName, giftCardText, giftCardInfo);
    }
    // Example: if text_name is absent, the six lookups before it have passed and id still equals
    // R.id.text_name, so getResourceName yields its "package:id/text_name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
