/*
 * Binds the review-display screen: a ScrollView showing the product image, brand, title and
 * variant, a rating bar, and the review's header, content, date, status and status image. inflate
 * builds the screen from LayoutIds.fragment_view_review, and bind resolves ten child ids in order.
 * bind returns a binding only when all ten views are present. Several ids, such as imageProduct,
 * ratingBarProduct, tvBrand and tvProductTitle, are the same constants EditReviewBinding uses, so
 * changing one affects lookups in both layouts.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class ViewReviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView variantName;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView productTitle;

  /**
   * Most parameters are TextView, so the argument order in bind must follow this list exactly. A
   * swap would compile but show data in the wrong view.
   */
  private ViewReviewBinding(@NonNull ScrollView rootView, @NonNull ImageView productImage,
      @NonNull ImageView statusImage, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView content, @NonNull TextView date, @NonNull TextView header,
      @NonNull TextView status, @NonNull TextView variantName, @NonNull TextView brand,
      @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.statusImage = statusImage;
    this.ratingBar = ratingBar;
    this.content = content;
    this.date = date;
    this.header = header;
    this.status = status;
    this.variantName = variantName;
    this.brand = brand;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the ScrollView itself because attachToRoot is false, and bind casts that
    // root. Attaching to the parent happens only through addView and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_view_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Each break skips the constructor with id set to the failed lookup. For example, if only
    // tvBrand is missing, eight lookups pass and the message names ViewIds.tvBrand.
    missingId: {
      id = ViewIds.imageProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.imageViewStatus;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      // The view under this id must be an AppCompatRatingBar or a subclass, since the result is
      // assigned to that type.
      id = ViewIds.ratingBarProduct;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.textViewContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.textViewDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds.textViewHeader;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.textViewStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = ViewIds.textViewVariantName;
      TextView variantName = ViewBindings.findChildViewById(rootView, id);
      if (variantName == null) {
        break missingId;
      }

      id = ViewIds.tvBrand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = ViewIds.tvProductTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ScrollView, matching the type that getRoot
      // returns.
      return new ViewReviewBinding((ScrollView) rootView, productImage, statusImage, ratingBar,
          content, date, header, status, variantName, brand, productTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
