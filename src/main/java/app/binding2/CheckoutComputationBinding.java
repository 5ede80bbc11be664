/*
 * Binds the checkout price-breakdown card by resolving sixteen child views, checked one after
 * another, and keeps thirteen of them as typed public fields. inflate creates the tree and defers
 * to bind. bind either returns a fully populated instance or throws naming the first id it could
 * not find. Three row layouts are looked up only so that a layout lacking them is rejected; the
 * constructor accepts them and drops them. getRoot returns the CardView passed to bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class CheckoutComputationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as CardView because bind casts the root to that class.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView giftPackagingText;

  @NonNull
  public final TextView gstText;

  @NonNull
  public final TextView gstRateText;

  /**
   * Row containers are separate from the TextViews that hold each row's value, so a caller can
   * change a whole row's visibility while setting the text on its own view.
   */
  @NonNull
  public final LinearLayout discountRow;

  @NonNull
  public final LinearLayout giftPackagingRow;

  @NonNull
  public final LinearLayout gstRow;

  @NonNull
  public final LinearLayout pointsRow;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView shippingLabelText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView totalText;

  // shippingRow, subtotalRow and totalRow are required to exist but are not kept
  private CheckoutComputationBinding(@NonNull CardView rootView, @NonNull TextView discountText,
      @NonNull TextView giftPackagingText, @NonNull TextView gstText,
      @NonNull TextView gstRateText, @NonNull LinearLayout discountRow,
      @NonNull LinearLayout giftPackagingRow, @NonNull LinearLayout gstRow,
      @NonNull LinearLayout pointsRow, @NonNull LinearLayout shippingRow,
      @NonNull LinearLayout subtotalRow, @NonNull LinearLayout totalRow,
      @NonNull TextView pointsText, @NonNull TextView shippingText,
      @NonNull TextView shippingLabelText, @NonNull TextView subtotalText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.discountText = discountText;
    this.giftPackagingText = giftPackagingText;
    this.gstText = gstText;
    this.gstRateText = gstRateText;
    this.discountRow = discountRow;
    this.giftPackagingRow = giftPackagingRow;
    this.gstRow = gstRow;
    this.pointsRow = pointsRow;
    this.pointsText = pointsText;
    this.shippingText = shippingText;
    this.shippingLabelText = shippingLabelText;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutComputationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card itself, and bind can search
    // beneath it. parent still supplies the layout params.
    View root = inflater.inflate(ResourceIds2.fragment_checkout_computation, parent, false);
    // parent is dereferenced here, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutComputationBinding bind(@NonNull View rootView) {
    int id;
    // The block label doubles as the failure path: any null lookup jumps past the return to the
    // throw below, with id still holding the id of the view that was not found.
    missingId: {
      id = R.id.discount;
      // Assignment casts the found view to TextView. A layout placing a different widget class
      // under this id fails with ClassCastException rather than with the missing-view message.
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.gift_packaging;
      TextView giftPackagingText = ViewBindings.findChildViewById(rootView, id);
      if (giftPackagingText == null) {
        break missingId;
      }

      id = R.id.gst;
      TextView gstText = ViewBindings.findChildViewById(rootView, id);
      if (gstText == null) {
        break missingId;
      }

      id = R.id.gst_rate;
      TextView gstRateText = ViewBindings.findChildViewById(rootView, id);
      if (gstRateText == null) {
        break missingId;
      }

      id = R.id.layout_discount;
      LinearLayout discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = R.id.layout_gift_packaging;
      LinearLayout giftPackagingRow = ViewBindings.findChildViewById(rootView, id);
      if (giftPackagingRow == null) {
        break missingId;
      }

      id = R.id.layout_gst;
      LinearLayout gstRow = ViewBindings.findChildViewById(rootView, id);
      if (gstRow == null) {
        break missingId;
      }

      id = R.id.layout_points;
      LinearLayout pointsRow = ViewBindings.findChildViewById(rootView, id);
      if (pointsRow == null) {
        break missingId;
      }

      // This lookup and the next two guard only the presence of the rows. Removing them would let
      // a layout without these rows bind successfully.
      id = R.id.layout_shipping;
      LinearLayout shippingRow = ViewBindings.findChildViewById(rootView, id);
      if (shippingRow == null) {
        break missingId;
      }

      id = R.id.layout_subtotal;
      LinearLayout subtotalRow = ViewBindings.findChildViewById(rootView, id);
      if (subtotalRow == null) {
        break missingId;
      }

      id = R.id.layout_total;
      LinearLayout totalRow = ViewBindings.findChildViewById(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      id = R.id.points;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.shipping_label;
      TextView shippingLabelText = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelText == null) {
        break missingId;
      }

      id = R.id.subtotal;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // Arguments are positional, and many neighbours share a type (LinearLayout or TextView), so
      // swapping two of them still compiles but wires a field to the wrong view. The order must
      // match the constructor's parameter list exactly.
      return new CheckoutComputationBinding((CardView) rootView, discountText, giftPackagingText,
          gstText, gstRateText, discountRow, giftPackagingRow, gstRow, pointsRow, shippingRow,
          subtotalRow, totalRow, pointsText, shippingText, shippingLabelText, subtotalText,
          totalText);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form of id,
    // which becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
