/*
 * Binds the list_item_order_summary_header layout, rooted at a LinearLayout, to typed fields for
 * its buttons, checkbox, images, text views and grouping layouts. inflate creates the tree and
 * passes its root to bind, which resolves each required child by id in a fixed order and throws
 * NullPointerException naming the first one absent. The private constructor runs only after every
 * lookup has succeeded, so all fields are non-null once a binding exists. Some fields are named
 * differently from their ids, so renaming a view in the layout means changing the R.id reference
 * in bind, not the field name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MyButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class OrderSummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonConfirmPayment;

  @NonNull
  public final Button buttonPaymentInstructions;

  @NonNull
  public final Button buttonTrackOrder;

  @NonNull
  public final CheckBox checkboxNotification;

  /**
   * Looked up under R.id.duedate, whose spelling differs from the field name.
   */
  @NonNull
  public final TextView dueDate;

  @NonNull
  public final ImageView imageViewStatus;

  /**
   * Looked up under R.id.iv_copy rather than under an id matching the field name.
   */
  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final LinearLayout layoutDeliveryDate;

  @NonNull
  public final LinearLayout layoutLivstick;

  @NonNull
  public final LinearLayout layoutOrderDate;

  @NonNull
  public final LinearLayout layoutOrderMessage;

  @NonNull
  public final LinearLayout layoutPushNotification;

  @NonNull
  public final LinearLayout layoutTaxRegistration;

  @NonNull
  public final MyButton livstickCta;

  @NonNull
  public final HtmlTextView livstickDescription;

  @NonNull
  public final ImageView livstickIcon;

  @NonNull
  public final TextView livstickTitle;

  @NonNull
  public final TextView textDeliveryHeader;

  @NonNull
  public final TextView textViewDeliveryDate;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewLabelTaxRegistration;

  /**
   * Looked up under R.id.textViewOoba as an HtmlTextView, so the layout must declare that class
   * for it rather than a plain TextView.
   */
  @NonNull
  public final HtmlTextView textViewOoba;

  @NonNull
  public final TextView textViewOrderDate;

  @NonNull
  public final TextView textViewOrderNumber;

  @NonNull
  public final TextView textViewOrderTitle;

  @NonNull
  public final TextView textViewPayment;

  @NonNull
  public final TextView textViewShippingAddress;

  @NonNull
  public final TextView textViewTaxRegistration;

  @NonNull
  public final TextView textYourOrder;

  /**
   * Arguments must arrive in exactly the order bind passes them. Many neighbouring parameters
   * share a type, such as the run of TextView and LinearLayout parameters, so swapping two would
   * still compile and silently store views in the wrong fields.
   */
  private OrderSummaryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonConfirmPayment, @NonNull Button buttonPaymentInstructions,
      @NonNull Button buttonTrackOrder, @NonNull CheckBox checkboxNotification,
      @NonNull TextView dueDate, @NonNull ImageView imageViewStatus, @NonNull ImageView copyIcon,
      @NonNull TextView labelDeliveryDate, @NonNull LinearLayout layoutDeliveryDate,
      @NonNull LinearLayout layoutLivstick, @NonNull LinearLayout layoutOrderDate,
      @NonNull LinearLayout layoutOrderMessage, @NonNull LinearLayout layoutPushNotification,
      @NonNull LinearLayout layoutTaxRegistration, @NonNull MyButton livstickCta,
      @NonNull HtmlTextView livstickDescription, @NonNull ImageView livstickIcon,
      @NonNull TextView livstickTitle, @NonNull TextView textDeliveryHeader,
      @NonNull TextView textViewDeliveryDate, @NonNull TextView textViewDescription,
      @NonNull TextView textViewLabelTaxRegistration, @NonNull HtmlTextView textViewOoba,
      @NonNull TextView textViewOrderDate, @NonNull TextView textViewOrderNumber,
      @NonNull TextView textViewOrderTitle, @NonNull TextView textViewPayment,
      @NonNull TextView textViewShippingAddress, @NonNull TextView textViewTaxRegistration,
      @NonNull TextView textYourOrder) {
    this.rootView = rootView;
    this.buttonConfirmPayment = buttonConfirmPayment;
    this.buttonPaymentInstructions = buttonPaymentInstructions;
    this.buttonTrackOrder = buttonTrackOrder;
    this.checkboxNotification = checkboxNotification;
    this.dueDate = dueDate;
    this.imageViewStatus = imageViewStatus;
    this.copyIcon = copyIcon;
    this.layoutDeliveryDate = layoutDeliveryDate;
    this.layoutLivstick = layoutLivstick;
    this.layoutOrderDate = layoutOrderDate;
    this.layoutOrderMessage = layoutOrderMessage;
    this.layoutPushNotification = layoutPushNotification;
    this.layoutTaxRegistration = layoutTaxRegistration;
    this.livstickCta = livstickCta;
    this.livstickDescription = livstickDescription;
    this.livstickIcon = livstickIcon;
    this.livstickTitle = livstickTitle;
    this.textDeliveryHeader = textDeliveryHeader;
    this.textViewDeliveryDate = textViewDeliveryDate;
    this.textViewDescription = textViewDescription;
    this.textViewLabelTaxRegistration = textViewLabelTaxRegistration;
    this.textViewOoba = textViewOoba;
    this.textViewOrderDate = textViewOrderDate;
    this.textViewOrderNumber = textViewOrderNumber;
    this.textViewOrderTitle = textViewOrderTitle;
    this.textViewPayment = textViewPayment;
    this.textViewShippingAddress = textViewShippingAddress;
    this.textViewTaxRegistration = textViewTaxRegistration;
    this.textYourOrder = textYourOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; attaching happens
    // through addView below, which throws NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(ResourceIds2.list_item_order_summary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // A break from this labelled block skips the constructor call and falls through to the error.
    // id always holds the last id tried, so the message names the first view not found in lookup
    // order.
    missingId: {
      id = R.id.buttonConfirmPayment;
      Button buttonConfirmPayment = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmPayment == null) {
        break missingId;
      }

      id = R.id.buttonPaymentInstructions;
      Button buttonPaymentInstructions = ViewBindings.findChildViewById(rootView, id);
      if (buttonPaymentInstructions == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so a layout lacking both buttonTrackOrder and
      // textYourOrder reports only buttonTrackOrder, and the later absence shows up only once the
      // earlier one is resolved.
      id = R.id.buttonTrackOrder;
      Button buttonTrackOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackOrder == null) {
        break missingId;
      }

      id = R.id.checkbox_notification;
      CheckBox checkboxNotification = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNotification == null) {
        break missingId;
      }

      id = R.id.duedate;
      TextView dueDate = ViewBindings.findChildViewById(rootView, id);
      if (dueDate == null) {
        break missingId;
      }

      id = R.id.imageViewStatus;
      ImageView imageViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageViewStatus == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      // A missing labelDeliveryDate stops binding here, before layoutDeliveryDate is tried, even
      // though no public field refers to it.
      id = R.id.labelDeliveryDate;
      TextView labelDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (labelDeliveryDate == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryDate;
      LinearLayout layoutDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryDate == null) {
        break missingId;
      }

      id = R.id.layout_livstick;
      LinearLayout layoutLivstick = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivstick == null) {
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

      id = R.id.layout_push_notification;
      LinearLayout layoutPushNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutPushNotification == null) {
        break missingId;
      }

      id = R.id.layoutTaxRegistration;
      LinearLayout layoutTaxRegistration = ViewBindings.findChildViewById(rootView, id);
      if (layoutTaxRegistration == null) {
        break missingId;
      }

      // The generic lookup returns whatever view carries this id; assigning it to MyButton is an
      // unchecked cast, so a view of another class here throws ClassCastException instead of
      // reaching the null check.
      id = R.id.livstick_cta;
      MyButton livstickCta = ViewBindings.findChildViewById(rootView, id);
      if (livstickCta == null) {
        break missingId;
      }

      id = R.id.livstick_description;
      // The same cast rule applies: the view under R.id.livstick_description must be an
      // HtmlTextView, or the assignment fails before the null check.
      HtmlTextView livstickDescription = ViewBindings.findChildViewById(rootView, id);
      if (livstickDescription == null) {
        break missingId;
      }

      id = R.id.livstick_icon;
      ImageView livstickIcon = ViewBindings.findChildViewById(rootView, id);
      if (livstickIcon == null) {
        break missingId;
      }

      id = R.id.livstick_title;
      TextView livstickTitle = ViewBindings.findChildViewById(rootView, id);
      if (livstickTitle == null) {
        break missingId;
      }

      id = R.id.textDeliveryHeader;
      TextView textDeliveryHeader = ViewBindings.findChildViewById(rootView, id);
      if (textDeliveryHeader == null) {
        break missingId;
      }

      id = R.id.textViewDeliveryDate;
      TextView textViewDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeliveryDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewLabelTaxRegistration;
      TextView textViewLabelTaxRegistration = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelTaxRegistration == null) {
        break missingId;
      }

      id = R.id.textViewOoba;
      // Same as livstickDescription: any class other than HtmlTextView fails at this assignment,
      // not in the null check.
      HtmlTextView textViewOoba = ViewBindings.findChildViewById(rootView, id);
      if (textViewOoba == null) {
        break missingId;
      }

      id = R.id.textViewOrderDate;
      TextView textViewOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderDate == null) {
        break missingId;
      }

      id = R.id.textViewOrderNumber;
      TextView textViewOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderNumber == null) {
        break missingId;
      }

      id = R.id.textViewOrderTitle;
      TextView textViewOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderTitle == null) {
        break missingId;
      }

      id = R.id.textViewPayment;
      TextView textViewPayment = ViewBindings.findChildViewById(rootView, id);
      if (textViewPayment == null) {
        break missingId;
      }

      id = R.id.textViewShippingAddress;
      TextView textViewShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewShippingAddress == null) {
        break missingId;
      }

      id = R.id.textViewTaxRegistration;
      TextView textViewTaxRegistration = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaxRegistration == null) {
        break missingId;
      }

      id = R.id.textYourOrder;
      TextView textYourOrder = ViewBindings.findChildViewById(rootView, id);
      if (textYourOrder == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with labelDeliveryDate in ninth
      // position. The root cast to LinearLayout happens only after all thirty-one lookups succeed,
      // so a wrong root type throws ClassCastException here.
      return new OrderSummaryHeaderBinding((LinearLayout) rootView, buttonConfirmPayment,
          buttonPaymentInstructions, buttonTrackOrder, checkboxNotification, dueDate,
          imageViewStatus, copyIcon, labelDeliveryDate, layoutDeliveryDate, layoutLivstick,
          layoutOrderDate, layoutOrderMessage, layoutPushNotification, layoutTaxRegistration,
          livstickCta, livstickDescription, livstickIcon, livstickTitle, textDeliveryHeader,
          textViewDeliveryDate, textViewDescription, textViewLabelTaxRegistration, textViewOoba,
          textViewOrderDate, textViewOrderNumber, textViewOrderTitle, textViewPayment,
          textViewShippingAddress, textViewTaxRegistration, textYourOrder);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name, such as one ending in id/textYourOrder, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
