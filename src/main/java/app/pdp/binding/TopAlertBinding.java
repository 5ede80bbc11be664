/*
 * Binds an existing top alert view tree; it offers only bind, so callers must supply a tree whose
 * root is a LinearLayout. bind checks six children in turn and throws a NullPointerException
 * naming the first missing id. On success the instance exposes the status image, three alert text
 * views and the view-bag button.
 */
package app.pdp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ViewIds;

public final class TopAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertSubtitle;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final TextView alertTotal;

  @NonNull
  public final ImageView shippingStatusImage;

  @NonNull
  public final Button viewBagButton;

  /**
   * Also takes descriptionLayout, matching bind's call order. Because it is a required lookup, a
   * layout without it cannot be bound.
   */
  private TopAlertBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shippingStatusImage, @NonNull LinearLayout descriptionLayout,
      @NonNull TextView alertSubtitle, @NonNull TextView alertTitle, @NonNull TextView alertTotal,
      @NonNull Button viewBagButton) {
    this.rootView = rootView;
    this.shippingStatusImage = shippingStatusImage;
    this.alertSubtitle = alertSubtitle;
    this.alertTitle = alertTitle;
    this.alertTotal = alertTotal;
    this.viewBagButton = viewBagButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopAlertBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // All six lookups must pass. layout_description is checked second, so if it is absent it is
    // reported before any of the alert text views.
    missingId: {
      id = ViewIds.image_shipping_status;
      ImageView shippingStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (shippingStatusImage == null) {
        break missingId;
      }

      id = ViewIds.layout_description;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.top_alert_subtitle;
      TextView alertSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (alertSubtitle == null) {
        break missingId;
      }

      id = ViewIds.top_alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = ViewIds.top_alert_total;
      TextView alertTotal = ViewBindings.findChildViewById(rootView, id);
      if (alertTotal == null) {
        break missingId;
      }

      id = ViewIds.view_bag_button;
      // The generic result is cast to Button at this assignment, so a different widget type with
      // this id throws a ClassCastException rather than the missing-view message.
      Button viewBagButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBagButton == null) {
        break missingId;
      }

      // Unchecked cast of the root to LinearLayout; any other root type fails here.
      return new TopAlertBinding((LinearLayout) rootView, shippingStatusImage, descriptionLayout,
          alertSubtitle, alertTitle, alertTotal, viewBagButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
