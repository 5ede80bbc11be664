/*
 * Gives typed access to the header of an order-details list item, resolving twenty-two child views
 * inside its LinearLayout root. The views are buttons, two images, four layouts, an HtmlTextView
 * and a set of TextViews. inflate creates the header from
 * ResourceIds2.list_item_order_details_header and forwards it to bind. bind walks the ids in a
 * fixed order, breaking out on the first one it cannot find, and only a complete walk reaches the
 * constructor. The delivery-date label is required but dropped, so the binding exposes twenty-one
 * views plus the root through getRoot.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class OrderDetailsHeaderBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the incoming view to LinearLayout before storing it
   * here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirmPayment;

  @NonNull
  public final Button buttonRateExperience;

  /**
   * Declared as TextView rather than Button, matching the type bind assigns it. Code expecting
   * Button methods on it would not compile.
   */
  @NonNull
  public final TextView buttonStatusInfo;

  @NonNull
  public final Button buttonTrackOrder;

  @NonNull
  public final ImageView statusImage;

  /**
   * Holds the view bound to R.id.iv_copy. Like every other field here, it is non-null once bind
   * returns.
   */
  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView deliveryHeaderText;

  @NonNull
  public final LinearLayout layoutDeliveryDate;

  @NonNull
  public final TextView deliveryDateText;

  @NonNull
  public final LinearLayout layoutOrderDate;

  @NonNull
  public final LinearLayout layoutOrderMessage;

  @NonNull
  public final LinearLayout layoutTaxRegistration;

  @NonNull
  public final TextView taxRegistrationLabelText;

  /**
   * The HtmlTextView type comes from the org.sufficientlysecure.htmltextview library. The layout
   * must declare that exact widget under textViewOoba, or the assignment in bind fails its cast.
   */
  @NonNull
  public final HtmlTextView orderMessageText;

  @NonNull
  public final TextView orderDateText;

  @NonNull
  public final TextView orderNumberText;

  @NonNull
  public final TextView orderTitleText;

  @NonNull
  public final TextView paymentText;

  @NonNull
  public final TextView shippingAddressText;

  @NonNull
  public final TextView taxRegistrationText;

  @NonNull
  public final TextView yourOrderText;

  // deliveryDateLabel is required to exist but is not kept
  private OrderDetailsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirmPayment, @NonNull Button buttonRateExperience,
      @NonNull TextView buttonStatusInfo, @NonNull Button buttonTrackOrder,
      @NonNull ImageView statusImage, @NonNull ImageView copyIcon,
      @NonNull TextView deliveryDateLabel, @NonNull LinearLayout layoutDeliveryDate,
      @NonNull LinearLayout layoutOrderDate,
      @NonNull LinearLayout layoutOrderMessage, @NonNull LinearLayout layoutTaxRegistration,
      @NonNull TextView deliveryHeaderText, @NonNull TextView deliveryDateText,
      @NonNull TextView taxRegistrationLabelText, @NonNull HtmlTextView orderMessageText,
      @NonNull TextView orderDateText, @NonNull TextView orderNumberText,
      @NonNull TextView orderTitleText, @NonNull TextView paymentText,
      @NonNull TextView shippingAddressText, @NonNull TextView taxRegistrationText,
      @NonNull TextView yourOrderText) {
    this.rootView = rootView;
    this.buttonConfirmPayment = buttonConfirmPayment;
    this.buttonRateExperience = buttonRateExperience;
    this.buttonStatusInfo = buttonStatusInfo;
    this.buttonTrackOrder = buttonTrackOrder;
    this.statusImage = statusImage;
    this.copyIcon = copyIcon;
    this.deliveryHeaderText = deliveryHeaderText;
    this.layoutDeliveryDate = layoutDeliveryDate;
    this.deliveryDateText = deliveryDateText;
    this.layoutOrderDate = layoutOrderDate;
    this.layoutOrderMessage = layoutOrderMessage;
    this.layoutTaxRegistration = layoutTaxRegistration;
    this.taxRegistrationLabelText = taxRegistrationLabelText;
    this.orderMessageText = orderMessageText;
    this.orderDateText = orderDateText;
    this.orderNumberText = orderNumberText;
    this.orderTitleText = orderTitleText;
    this.paymentText = paymentText;
    this.shippingAddressText = shippingAddressText;
    this.taxRegistrationText = taxRegistrationText;
    this.yourOrderText = yourOrderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The header is inflated unattached so the call returns the header root for bind. Passing
    // parent lets the inflater create matching layout params.
    View root = inflater.inflate(ResourceIds2.list_item_order_details_header, parent, false);
    // Manual attachment calls addView on parent, which therefore must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so on any null the break leaves id equal to that view's id.
    // For example, a missing iv_copy stops the walk before labelDeliveryDate and is the id
    // reported.
    missingId: {
      id = R.id.buttonConfirmPayment;
      Button buttonConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmPayment == null) {
        break missingId;
      }

      id = R.id.buttonRateExperience;
      Button buttonRateExperience = ViewBindings.findChildViewById(rootView, id);
      if (buttonRateExperience == null) {
        break missingId;
      }

      id = R.id.buttonStatusInfo;
      // The lookup is typed TextView to match the field. A layout using Button here still assigns,
      // since Button extends TextView, but a plain TextView under an id read as Button throws
      // ClassCastException.
      TextView buttonStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonStatusInfo == null) {
        break missingId;
      }

      id = R.id.buttonTrackOrder;
      Button buttonTrackOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackOrder == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      // Fetched only to require the label's presence. The constructor receives it but keeps no
      // field for it.
      id = R.id.labelDeliveryDate;
      TextView deliveryDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateLabel == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryDate;
      LinearLayout layoutDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryDate == null) {
        break missingId;
      }

      id = R.id.layoutOrderDate;
      LinearLayout layoutOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderDate == null) {
        break missingId;
      }

      id = R.id.layoutOrderMessage;
      LinearLayout layoutOrderMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderMessage == null) {
        break missingId;
      }

      id = R.id.layoutTaxRegistration;
      LinearLayout layoutTaxRegistration = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxRegistration == null) {
        break missingId;
      }

      id = R.id.textDeliveryHeader;
      TextView deliveryHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryHeaderText == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryDate;
      TextView deliveryDateText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateText == null) {
        break missingId;
      }

      id = R.id.textViewLabelTaxRegistration;
      TextView taxRegistrationLabelText = ViewBindings.findChildViewById(rootView, id);
      if (taxRegistrationLabelText == null) {
        break missingId;
      }

      id = R.id.textViewOoba;
      // The generic return is cast to HtmlTextView at this assignment, so a plain TextView under
      // textViewOoba fails here rather than producing the missing-view message.
      HtmlTextView orderMessageText = ViewBindings.findChildViewById(rootView, id);
      if (orderMessageText == null) {
        break missingId;
      }

      id = R.id.textViewOrderDate;
      TextView orderDateText = ViewBindings.findChildViewById(rootView, id);
      if (orderDateText == null) {
        break missingId;
      }

      id = R.id.textViewOrderNumber;
      TextView orderNumberText = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberText == null) {
        break missingId;
      }

      id = R.id.textViewOrderTitle;
      TextView orderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (orderTitleText == null) {
        break missingId;
      }

      id = R.id.textViewPayment;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.textViewShippingAddress;
      TextView shippingAddressText = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressText == null) {
        break missingId;
      }

      id = R.id.textViewTaxRegistration;
      TextView taxRegistrationText = ViewBindings.findChildViewById(rootView, id);
      if (taxRegistrationText == null) {
        break missingId;
      }

      id = R.id.textYourOrder;
      TextView yourOrderText = ViewBindings.findChildViewById(rootView, id);
      if (yourOrderText == null) {
        break missingId;
      }

      // Twenty-two positional arguments include long runs of TextViews and LinearLayouts.
      // Reordering any same-typed pair compiles but mismatches fields, so keep this list aligned
      // with the constructor's signature.
      return new OrderDetailsHeaderBinding((LinearLayout) rootView, buttonConfirmPayment,
          buttonRateExperience, buttonStatusInfo, buttonTrackOrder, statusImage, copyIcon,
          deliveryDateLabel, layoutDeliveryDate, layoutOrderDate,
          layoutOrderMessage, layoutTaxRegistration, deliveryHeaderText, deliveryDateText,
          taxRegistrationLabelText, orderMessageText,
          orderDateText, orderNumberText, orderTitleText, paymentText, shippingAddressText,
          taxRegistrationText, yourOrderText);
    }
    // Reached only after a break. getResourceName turns the failing id into its full
    // package:type/entry name, which becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
