/*
 * Inflates or wraps a RelativeLayout-rooted layout holding an image, status row, rating bar and
 * text views, and exposes them as typed final fields. inflate creates the tree and passes it to
 * bind. bind resolves each id in a fixed order and throws a NullPointerException naming the first
 * missing one. When every lookup succeeds, bind passes the views to the private constructor, which
 * only stores them.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * If the layout declares a plain RatingBar, this type holds only when AppCompat's inflater
   * substitutes AppCompatRatingBar; otherwise bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView editableText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView productNameText;

  @NonNull
  public final TextView salePriceText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView variantNameText;

  /**
   * Private; bind calls it only after every lookup returned non-null, so it does no checks of its
   * own.
   */
  private ReviewItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView productImage,
      @NonNull ImageView statusImage, @NonNull LinearLayout statusLayout,
      @NonNull LinearLayout infoLayout, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView editableText, @NonNull TextView pointsText, @NonNull TextView brandText,
      @NonNull TextView priceText, @NonNull TextView productNameText,
      @NonNull TextView salePriceText, @NonNull TextView statusText,
      @NonNull TextView variantNameText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.statusImage = statusImage;
    this.statusLayout = statusLayout;
    this.ratingBar = ratingBar;
    this.editableText = editableText;
    this.pointsText = pointsText;
    this.brandText = brandText;
    this.priceText = priceText;
    this.productNameText = productNameText;
    this.salePriceText = salePriceText;
    this.statusText = statusText;
    this.variantNameText = variantNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned; a non-null parent
    // supplies layout params only.
    View root = inflater.inflate(LayoutIds.list_item_review_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // imageViewProduct is also looked up by other bindings in this package; that works because
      // each search is confined to the descendants of this rootView.
      id = ViewIds.imageViewProduct;
      // The search skips the root itself and returns null when no descendant has the id; a
      // mismatched view class throws ClassCastException instead of breaking out.
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.imageViewStatus;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = ViewIds.layoutStatus;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutInfo;
      // Required like every other lookup: a null here makes bind throw even if the remaining views
      // are present.
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.ratingBarProduct;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.textEditable;
      TextView editableText = ViewBindings.findChildViewById(rootView, id);
      if (editableText == null) {
        break missingId;
      }

      id = ViewIds.textPoints;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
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

      id = ViewIds.textViewSalePrice;
      TextView salePriceText = ViewBindings.findChildViewById(rootView, id);
      if (salePriceText == null) {
        break missingId;
      }

      id = ViewIds.textViewStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.textViewVariantName;
      TextView variantNameText = ViewBindings.findChildViewById(rootView, id);
      if (variantNameText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new ReviewItemBinding((RelativeLayout) rootView, productImage, statusImage,
          statusLayout, infoLayout, ratingBar, editableText, pointsText, brandText, priceText,
          productNameText, salePriceText, statusText, variantNameText);
    }
    // id holds the first missing id; for example, if all views before textViewSalePrice are found
    // and it is absent, the message names textViewSalePrice and the last two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
