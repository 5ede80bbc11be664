/*
 * Inflates or wraps a RelativeLayout-rooted layout with purchase, remove and waitlist buttons, a
 * product image, a rating bar and text views, and exposes them as typed fields. inflate builds the
 * tree and calls bind, which looks up each id in order. On the first miss it throws a
 * NullPointerException naming that id. Otherwise it hands every view to the private constructor.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class WishlistWaitlistItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button waitlistButton;

  @NonNull
  public final ImageView productImage;

  /**
   * When the layout declares a plain RatingBar, this type holds only if AppCompat's inflater
   * swapped in AppCompatRatingBar; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView salePriceText;

  @NonNull
  public final TextView variantNameText;

  /**
   * Private; reached only from bind after every lookup succeeded, and it stores references without
   * checking them.
   */
  private WishlistWaitlistItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button purchaseButton, @NonNull Button removeButton,
      @NonNull Button waitlistButton, @NonNull ImageView productImage,
      @NonNull LinearLayout infoLayout, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView brandText, @NonNull TextView priceText,
      @NonNull TextView productNameText, @NonNull TextView quantityText,
      @NonNull TextView salePriceText, @NonNull TextView variantNameText) {
    this.rootView = rootView;
    this.purchaseButton = purchaseButton;
    this.removeButton = removeButton;
    this.waitlistButton = waitlistButton;
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.brandText = brandText;
    this.priceText = priceText;
    this.productNameText = productNameText;
    this.quantityText = quantityText;
    this.salePriceText = salePriceText;
    this.variantNameText = variantNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishlistWaitlistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root; a non-null parent only supplies
    // its layout params.
    View root = inflater.inflate(LayoutIds.list_item_wishlist_waitlist, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishlistWaitlistItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonPurchase;
      // The search covers the root's descendants but not the root, returning null on a miss; a
      // view of another class under the id throws ClassCastException.
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton == null) {
        break missingId;
      }

      id = ViewIds.buttonRemove;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = ViewIds.buttonWaitlist;
      Button waitlistButton = ViewBindings.findChildViewById(rootView, id);
      if (waitlistButton == null) {
        break missingId;
      }

      id = ViewIds.imageViewProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutInfo;
      // Required like the rest: if this returns null, bind throws regardless of the other views.
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // This binding looks up ViewIds.ratingBar, while ReviewItemBinding uses ratingBarProduct, so
      // the two layouts must put their rating views under those different ids.
      id = ViewIds.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.textViewBrand;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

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

      id = ViewIds.textViewSalePrice;
      TextView salePriceText = ViewBindings.findChildViewById(rootView, id);
      if (salePriceText == null) {
        break missingId;
      }

      id = ViewIds.textViewVariantName;
      TextView variantNameText = ViewBindings.findChildViewById(rootView, id);
      if (variantNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new WishlistWaitlistItemBinding((RelativeLayout) rootView, purchaseButton,
          removeButton, waitlistButton, productImage, infoLayout, ratingBar, brandText, priceText,
          productNameText, quantityText, salePriceText, variantNameText);
    }
    // id holds the first missing view's id; for example, if only buttonRemove is absent, the
    // message names buttonRemove and none of the later ids are tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
