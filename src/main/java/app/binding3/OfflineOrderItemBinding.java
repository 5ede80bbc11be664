/*
 * Binds one offline-order list row: a FrameLayout with a status image, order, date and price text
 * views, their title labels and a help view. inflate builds the row from
 * LayoutIds.list_item_offline_order and passes it to bind. bind checks eleven child ids in order
 * and constructs the binding only when all are found. The public fields expose six of these views.
 * The others, such as the date and price title labels and their containers, still have to be
 * present for bind to succeed.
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

public final class OfflineOrderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView orderView;

  @NonNull
  public final TextView priceView;

  /**
   * The argument order in bind must follow this list. Many parameters are TextView or
   * LinearLayout, so a swapped pair would compile and silently bind the wrong views.
   */
  private OfflineOrderItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView statusImage,
      @NonNull TextView helpText, @NonNull LinearLayout orderLayout,
      @NonNull LinearLayout linearLayoutDate, @NonNull LinearLayout linearLayoutPrice,
      @NonNull TextView dateView, @NonNull TextView dateTitle, @NonNull TextView orderView,
      @NonNull TextView priceView, @NonNull TextView priceTitle, @NonNull TextView statusView) {
    this.rootView = rootView;
    this.statusImage = statusImage;
    this.helpText = helpText;
    this.orderLayout = orderLayout;
    this.dateView = dateView;
    this.orderView = orderView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout row itself, which bind casts.
    // Attaching to the parent happens through addView and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.list_item_offline_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineOrderItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Each break leaves id on the failed lookup. For example, if only textViewPriceTitle is
    // missing, nine lookups pass and the message names it, and textViewStatus is never checked.
    missingId: {
      id = ViewIds.imageViewStatus;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // The view under id layout_help is assigned to a TextView. In this layout that id must
      // belong to a TextView or a subclass, or the assignment throws ClassCastException.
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

      id = ViewIds.linearLayoutDate;
      LinearLayout linearLayoutDate = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDate == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutPrice;
      LinearLayout linearLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutPrice == null) {
        break missingId;
      }

      id = ViewIds.textViewDate;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ViewIds.textViewDateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewOrder;
      // The view found here is passed to the constructor, which stores it as orderView.
      TextView textViewOrder = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrder == null) {
        break missingId;
      }

      id = ViewIds.textViewPrice;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ViewIds.textViewPriceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = ViewIds.textViewStatus;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a FrameLayout.
      return new OfflineOrderItemBinding((FrameLayout) rootView, statusImage, helpText, orderLayout,
          linearLayoutDate, linearLayoutPrice, dateView, dateTitle, textViewOrder, priceView,
          priceTitle, statusView);
    }
    // The message carries the full resource name of id, so it identifies which of the eleven views
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
