/*
 * Inflates or wraps a FrameLayout-rooted layout and exposes views found beneath its root as typed
 * final fields. inflate creates the tree and hands it to bind. bind looks up each required id in a
 * fixed order and throws a NullPointerException naming the first one absent. Otherwise it passes
 * every view found to the private constructor. oobaText uses HtmlTextView from the htmltextview
 * library, so the layout must use that class under its id.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class OnlineOrderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView statusImage;

  /**
   * Found under the id layout_help but typed TextView, so that id must sit on a TextView or
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView helpText;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final LinearLayout orderItemLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView moreOrderText;

  @NonNull
  public final HtmlTextView oobaText;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView statusText;

  /**
   * Private; bind calls it only after every lookup returned non-null, and it stores references
   * without further checks.
   */
  private OnlineOrderItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView statusImage,
      @NonNull TextView helpText, @NonNull LinearLayout orderLayout,
      @NonNull LinearLayout orderItemLayout, @NonNull TextView dateText,
      @NonNull TextView dateTitleText, @NonNull TextView moreOrderText,
      @NonNull HtmlTextView oobaText, @NonNull TextView orderText, @NonNull TextView priceText,
      @NonNull TextView priceTitleText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.statusImage = statusImage;
    this.helpText = helpText;
    this.orderLayout = orderLayout;
    this.orderItemLayout = orderItemLayout;
    this.dateText = dateText;
    this.moreOrderText = moreOrderText;
    this.oobaText = oobaText;
    this.orderText = orderText;
    this.priceText = priceText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.list_item_online_order, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineOrderItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.imageViewStatus;
      // The lookup searches below the root, not the root itself, and returns null when the id is
      // absent; a view of another class under the id throws ClassCastException here.
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ViewIds.layout_help;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = ViewIds.layout_order;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutOrderItem;
      LinearLayout orderItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderItemLayout == null) {
        break missingId;
      }

      id = ViewIds.textViewDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Required like the others: if this returns null, bind throws even when every other view is
      // present.
      id = ViewIds.textViewDateTitle;
      TextView dateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleText == null) {
        break missingId;
      }

      id = ViewIds.textViewMoreOrder;
      TextView moreOrderText = ViewBindings.findChildViewById(rootView, id);
      if (moreOrderText == null) {
        break missingId;
      }

      id = ViewIds.textViewOoba;
      // The cast requires the view under this id to be an HtmlTextView, so a plain TextView in the
      // layout fails here.
      HtmlTextView oobaText = ViewBindings.findChildViewById(rootView, id);
      if (oobaText == null) {
        break missingId;
      }

      id = ViewIds.textViewOrder;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = ViewIds.textViewPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.textViewPriceTitle;
      TextView priceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (priceTitleText == null) {
        break missingId;
      }

      id = ViewIds.textViewStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new OnlineOrderItemBinding((FrameLayout) rootView, statusImage, helpText, orderLayout,
          orderItemLayout, dateText, dateTitleText, moreOrderText, oobaText, orderText, priceText,
          priceTitleText, statusText);
    }
    // id still holds the failing id; for example, if every view up to textViewOoba is found and
    // that lookup returns null, the message names textViewOoba and later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
