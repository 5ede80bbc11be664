/*
 * Inflates or wraps a RelativeLayout-rooted layout and exposes its buttons, image, spacer and text
 * views as typed final fields. inflate builds the tree and calls bind. bind looks up each id in a
 * fixed order and passes the views to the private constructor. If any lookup misses, it throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null
 * field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class PurchasedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final Button waitlistButton;

  @NonNull
  public final Button writeReviewButton;

  @NonNull
  public final ImageView productImage;

  /**
   * Space is a widget that draws nothing; the declared type makes bind throw ClassCastException if
   * this id is on another widget.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView colorText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView quantityText;

  /**
   * Private; reached only from bind once every lookup succeeded, and it only stores references.
   */
  private PurchasedItemBinding(@NonNull RelativeLayout rootView, @NonNull Button purchaseButton,
      @NonNull Button waitlistButton, @NonNull Button writeReviewButton,
      @NonNull ImageView productImage, @NonNull LinearLayout infoLayout, @NonNull Space spacer,
      @NonNull TextView brandText, @NonNull TextView colorText, @NonNull TextView priceText,
      @NonNull TextView productNameText, @NonNull TextView quantityText) {
    this.rootView = rootView;
    this.purchaseButton = purchaseButton;
    this.waitlistButton = waitlistButton;
    this.writeReviewButton = writeReviewButton;
    this.productImage = productImage;
    this.spacer = spacer;
    this.brandText = brandText;
    this.colorText = colorText;
    this.priceText = priceText;
    this.productNameText = productNameText;
    this.quantityText = quantityText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root; parent, when non-null, is used
    // only for layout params here.
    View root = inflater.inflate(LayoutIds.list_item_purchased_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonPurchase;
      // The lookup covers the root's descendants but not the root, and returns null on a miss; a
      // view of a different class under the id throws ClassCastException.
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = ViewIds.buttonWaitlist;
      Button waitlistButton = ViewBindings.findChildViewById(rootView, id);
      if (waitlistButton == null) {
        break missingId;
      }

      id = ViewIds.buttonWriteReview;
      Button writeReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (writeReviewButton == null) {
        break missingId;
      }

      id = ViewIds.imageViewProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutInfo;
      // Every lookup, this one included, is required: a null result ends bind with an exception
      // even if the remaining views exist.
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.textViewBrand;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = ViewIds.textViewColor;
      TextView colorText = ViewBindings.findChildViewById(rootView, id);
      if (colorText == null) {
        break missingId;
      }

      // Other bindings in this package look up the same textViewPrice constant; ids need only be
      // unique within the searched tree, since each lookup starts from rootView.
      id = ViewIds.textViewPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.textViewProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      id = ViewIds.textViewQuantity;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new PurchasedItemBinding((RelativeLayout) rootView, purchaseButton, waitlistButton,
          writeReviewButton, productImage, infoLayout, spacer, brandText, colorText, priceText,
          productNameText, quantityText);
    }
    // id holds the first missing view's id; for example, if only textViewColor is absent, the
    // message names textViewColor and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
