/*
 * View binding for the bottom alert layout. inflate builds the tree from
 * ResourceIds.fragment_bottom_alert_view and hands its root to bind. bind finds each required
 * child by id and either returns typed references or throws, naming the first child it could not
 * find. The root must be a RelativeLayout, because bind casts it.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomAlertBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView closeButton;

  public final ImageView shippingStatus;

  public final TextView subtitle;

  public final TextView title;

  public final Button viewBagButton;

  private BottomAlertBinding(RelativeLayout rootView, TextView subtitle, TextView title,
      ImageView closeButton, ImageView shippingStatus, LinearLayout layoutDescription,
      Button viewBagButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.shippingStatus = shippingStatus;
    this.subtitle = subtitle;
    this.title = title;
    this.viewBagButton = viewBagButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater never attaches the view itself. When attachToParent is true the root is added
   * with addView, so parent must then be non-null or a NullPointerException follows. Passing a
   * parent with false still lets the inflater build layout parameters for that container.
   */
  public static BottomAlertBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.fragment_bottom_alert_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The shared id variable always holds the id being checked, so after a break it names the
   * missing child. Example: if both title and image_shipping_status are absent, the message names
   * the title id, since subtitle and title are checked before image_shipping_status.
   */
  public static BottomAlertBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.bottom_alert_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.bottom_alert_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.image_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.image_shipping_status;
      ImageView shippingStatus = ViewBindings.findChildViewById(rootView, id);
      if (shippingStatus == null) {
        break missingId;
      }

      // A missing layout_description also makes bind throw, so taking that view out of the layout
      // means taking out this lookup too.
      id = ViewIds.layout_description;
      LinearLayout layoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescription == null) {
        break missingId;
      }

      id = ViewIds.view_bag_button;
      Button viewBagButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBagButton == null) {
        break missingId;
      }

      return new BottomAlertBinding((RelativeLayout) rootView, subtitle, title, closeButton,
          shippingStatus, layoutDescription, viewBagButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
