/*
 * Binds a product grid cell layout with a LinearLayout root and eighteen child views. Among them
 * are the wishlist and product images, a review and rating block, promo views, and text views for
 * brand, labels, name, new marker, prices, review count and variants. inflate builds the tree from
 * R.layout.product_grid_item and passes its root to bind. bind looks up every child id in a fixed
 * order and stops at the first one missing, throwing with its resource name. When all are found,
 * it passes them to the private constructor, which stores each in a public final field.
 */
package app.databinding;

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

import com.valnodor.digital.R;

public final class ProductGridItemBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ctaWishlist;

  @NonNull
  public final ImageView imgProduct;

  @NonNull
  public final RelativeLayout layoutReviewRating;

  @NonNull
  public final TextView oosOverlay;

  @NonNull
  public final TextView promoDetails;

  @NonNull
  public final ImageView promoImage;

  @NonNull
  public final LinearLayout promoInfo;

  @NonNull
  public final TextView promoText;

  @NonNull
  public final AppCompatRatingBar ratingBar2;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textLabels;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textReviewCount;

  @NonNull
  public final TextView textSalePrice;

  @NonNull
  public final TextView textSalePriceOff;

  @NonNull
  public final TextView textVariants;

  /**
   * Takes the root and each view in the order bind finds them, and stores them without checks.
   * bind has already rejected any missing view, so every field is non-null once a binding exists.
   */
  private ProductGridItemBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView ctaWishlist, @NonNull ImageView imgProduct,
      @NonNull RelativeLayout layoutReviewRating, @NonNull TextView oosOverlay,
      @NonNull TextView promoDetails, @NonNull ImageView promoImage,
      @NonNull LinearLayout promoInfo, @NonNull TextView promoText,
      @NonNull AppCompatRatingBar ratingBar2, @NonNull TextView textBrand,
      @NonNull TextView textLabels, @NonNull TextView textName, @NonNull TextView textNew,
      @NonNull TextView textPrice, @NonNull TextView textReviewCount,
      @NonNull TextView textSalePrice, @NonNull TextView textSalePriceOff,
      @NonNull TextView textVariants) {
    this.rootView = rootView;
    this.ctaWishlist = ctaWishlist;
    this.imgProduct = imgProduct;
    this.layoutReviewRating = layoutReviewRating;
    this.oosOverlay = oosOverlay;
    this.promoDetails = promoDetails;
    this.promoImage = promoImage;
    this.promoInfo = promoInfo;
    this.promoText = promoText;
    this.ratingBar2 = ratingBar2;
    this.textBrand = textBrand;
    this.textLabels = textLabels;
    this.textName = textName;
    this.textNew = textNew;
    this.textPrice = textPrice;
    this.textReviewCount = textReviewCount;
    this.textSalePrice = textSalePrice;
    this.textSalePriceOff = textSalePriceOff;
    this.textVariants = textVariants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching happens below, and with attachToParent true
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.product_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridItemBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run from ctaWishlist down to textVariants, and the first one missing is the one
    // reported. For example, if promoText and textName are both absent, the error names promoText
    // because it is checked earlier.
    missingId: {
      id = R.id.ctaWishlist;
      // findChildViewById is generic, so each cast happens at its assignment. A view that has the
      // expected id but a different type throws ClassCastException there instead of reaching the
      // error below.
      ImageView ctaWishlist = ViewBindings.findChildViewById(rootView, id);
      if (ctaWishlist == null) {
        break missingId;
      }

      id = R.id.imgProduct;
      ImageView imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      // The review block and ratingBar2 are each searched from the root, not from one another, so
      // each only needs to sit somewhere among the root's descendants.
      id = R.id.layoutReviewRating;
      RelativeLayout layoutReviewRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewRating == null) {
        break missingId;
      }

      id = R.id.oosOverlay;
      TextView oosOverlay = ViewBindings.findChildViewById(rootView, id);
      if (oosOverlay == null) {
        break missingId;
      }

      id = R.id.promoDetails;
      TextView promoDetails = ViewBindings.findChildViewById(rootView, id);
      if (promoDetails == null) {
        break missingId;
      }

      id = R.id.promoImage;
      ImageView promoImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImage == null) {
        break missingId;
      }

      // The promo image, info row, text and details are all required. A layout that lacks any one
      // of them makes bind fail even if the others exist.
      id = R.id.promoInfo;
      LinearLayout promoInfo = ViewBindings.findChildViewById(rootView, id);
      if (promoInfo == null) {
        break missingId;
      }

      id = R.id.promoText;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      id = R.id.ratingBar2;
      // The rating bar must be an AppCompatRatingBar or a subclass of it for this assignment to
      // succeed.
      AppCompatRatingBar ratingBar2 = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar2 == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = R.id.textLabels;
      TextView textLabels = ViewBindings.findChildViewById(rootView, id);
      if (textLabels == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textNew;
      TextView textNew = ViewBindings.findChildViewById(rootView, id);
      if (textNew == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textReviewCount;
      TextView textReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (textReviewCount == null) {
        break missingId;
      }

      // textSalePrice and textSalePriceOff are separate ids, so the layout must contain both
      // views.
      id = R.id.textSalePrice;
      TextView textSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textSalePrice == null) {
        break missingId;
      }

      id = R.id.textSalePriceOff;
      TextView textSalePriceOff = ViewBindings.findChildViewById(rootView, id);
      if (textSalePriceOff == null) {
        break missingId;
      }

      id = R.id.textVariants;
      TextView textVariants = ViewBindings.findChildViewById(rootView, id);
      if (textVariants == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; since many share the type
      // TextView, swapping two of them would still compile but bind the wrong views. The cast
      // requires the cell's root to be a LinearLayout.
      return new ProductGridItemBinding2((LinearLayout) rootView, ctaWishlist, imgProduct,
          layoutReviewRating, oosOverlay, promoDetails, promoImage, promoInfo, promoText,
          ratingBar2, textBrand, textLabels, textName, textNew, textPrice, textReviewCount,
          textSalePrice, textSalePriceOff, textVariants);
    }
    // The message ends in the missing view's full resource name, for example one ending in
    // id/textVariants when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
