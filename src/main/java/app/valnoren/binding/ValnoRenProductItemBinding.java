/*
 * Holds the views of one product tile layout, found once so callers reach them through fields
 * instead of repeated lookups. inflate builds the layout without attaching it, adds it to the
 * parent only when asked, then hands the root to bind. bind looks up each of the nine required
 * child views by id in a fixed order and builds the binding only when all are present. The first
 * one it cannot find stops the search and becomes a NullPointerException naming that view's
 * resource. getRoot returns the LinearLayout at the top of the layout.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * Binds item_beauty_feed_product: a product tile of a beauty feed product list.
 */
public final class ValnoRenProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView outOfStockView;

  @NonNull
  public final View primaryImageOverlay;

  @NonNull
  public final TextView productBrand;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productOriginalLabel;

  @NonNull
  public final TextView productOriginalPrice;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final RatingBar productRating;

  /**
   * Private, so instances come only from bind, after each view has been found non-null.
   */
  private ValnoRenProductItemBinding(@NonNull LinearLayout rootView, @NonNull TextView outOfStockView, @NonNull View primaryImageOverlay, @NonNull TextView productBrand, @NonNull ImageView productImage, @NonNull TextView productName, @NonNull TextView productOriginalLabel, @NonNull TextView productOriginalPrice, @NonNull TextView productPrice, @NonNull RatingBar productRating) {
    this.rootView = rootView;
    this.outOfStockView = outOfStockView;
    this.primaryImageOverlay = primaryImageOverlay;
    this.productBrand = productBrand;
    this.productImage = productImage;
    this.productName = productName;
    this.productOriginalLabel = productOriginalLabel;
    this.productOriginalPrice = productOriginalPrice;
    this.productPrice = productPrice;
    this.productRating = productRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnoRenProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still gives the root layout params from the parent, and it
    // returns the item root rather than the parent. Adding it afterwards keeps bind working on the
    // item. Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_beauty_feed_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnoRenProductItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each lookup writes id before it runs, so the break leaves id on the failing view. If
    // product_image is absent, the first four lookups pass, and id is R.id.product_image when the
    // block ends.
    missingId: {
      TextView outOfStockView = ViewBindings.findChildViewById(rootView, id = R.id.out_of_stock_view);
      if (outOfStockView == null) {
        break missingId;
      }
      View primaryImageOverlay = ViewBindings.findChildViewById(rootView, id = R.id.primary_image_overlay);
      if (primaryImageOverlay == null) {
        break missingId;
      }
      TextView productBrand = ViewBindings.findChildViewById(rootView, id = R.id.product_brand);
      if (productBrand == null) {
        break missingId;
      }
      ImageView productImage = ViewBindings.findChildViewById(rootView, id = R.id.product_image);
      if (productImage == null) {
        break missingId;
      }
      TextView productName = ViewBindings.findChildViewById(rootView, id = R.id.product_name);
      if (productName == null) {
        break missingId;
      }
      TextView productOriginalLabel = ViewBindings.findChildViewById(rootView, id = R.id.product_original_label);
      if (productOriginalLabel == null) {
        break missingId;
      }
      TextView productOriginalPrice = ViewBindings.findChildViewById(rootView, id = R.id.product_original_price);
      if (productOriginalPrice == null) {
        break missingId;
      }
      TextView productPrice = ViewBindings.findChildViewById(rootView, id = R.id.product_price);
      if (productPrice == null) {
        break missingId;
      }
      RatingBar productRating = ViewBindings.findChildViewById(rootView, id = R.id.product_rating);
      if (productRating == null) {
        break missingId;
      }
      // The root must be a LinearLayout. Any other root type throws ClassCastException here, even
      // when every child was found.
      return new ValnoRenProductItemBinding((LinearLayout) rootView, outOfStockView, primaryImageOverlay, productBrand, productImage, productName, productOriginalLabel, productOriginalPrice, productPrice, productRating);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
