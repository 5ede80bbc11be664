/*
 * Binds a reviews list header with a LinearLayout root: sort and type controls, a product image
 * with an info icon, a ratings RecyclerView, a filter CheckBox, a rating bar and text views for
 * product name, prices and counts. bind looks up seventeen IDs in a fixed order and stops at the
 * first missing one, raising a NullPointerException with that resource name. On success it casts
 * the root and builds the binding. inflate routes through bind after optionally attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ReviewsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final TextView typeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final RecyclerView ratingsList;

  @NonNull
  public final CheckBox nativeFilter;

  /**
   * An AppCompatRatingBar, so the view under R.id.ratingBar must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView salePriceOff;

  @NonNull
  public final TextView overallRating;

  private ReviewsHeaderBinding(@NonNull LinearLayout root, @NonNull TextView sortButton,
      @NonNull TextView typeButton, @NonNull ImageView image, @NonNull ImageView infoButton,
      @NonNull FrameLayout layoutProductImage, @NonNull RecyclerView ratingsList,
      @NonNull CheckBox nativeFilter, @NonNull LinearLayout productDescContainer,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView brandName, @NonNull TextView price,
      @NonNull TextView productName, @NonNull TextView reviewCount, @NonNull TextView salePrice,
      @NonNull TextView salePriceOff, @NonNull TextView overallRating) {
    this.root = root;
    this.sortButton = sortButton;
    this.typeButton = typeButton;
    this.image = image;
    this.infoButton = infoButton;
    this.ratingsList = ratingsList;
    this.nativeFilter = nativeFilter;
    this.ratingBar = ratingBar;
    this.brandName = brandName;
    this.price = price;
    this.productName = productName;
    this.reviewCount = reviewCount;
    this.salePrice = salePrice;
    this.salePriceOff = salePriceOff;
    this.overallRating = overallRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching makes the inflater return this layout's root
    // while still applying layout params taken from parent. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.recyclerview_header_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewsHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnSort;
      // The target class comes from the assignment. findChildViewById searches beneath rootView,
      // returning null for an absent ID but leading to ClassCastException when a view of another
      // class holds the ID.
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.btnType;
      TextView typeButton = ViewBindings.findChildViewById(rootView, id);
      if (typeButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageViewInfoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.layoutProductImage;
      FrameLayout layoutProductImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductImage == null) {
        break missingId;
      }

      id = R.id.listRatings;
      RecyclerView ratingsList = ViewBindings.findChildViewById(rootView, id);
      if (ratingsList == null) {
        break missingId;
      }

      id = R.id.nativeFilter;
      // The filter must be a CheckBox; any other class under R.id.nativeFilter fails the cast at
      // this assignment.
      CheckBox nativeFilter = ViewBindings.findChildViewById(rootView, id);
      if (nativeFilter == null) {
        break missingId;
      }

      id = R.id.productDescContainer;
      LinearLayout productDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (productDescContainer == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textBrandName;
      // This ID also appears in the quick info dialog layout; since the lookup is scoped to
      // rootView, each layout resolves it on its own.
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.textReviewCount;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.textSalePrice;
      TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.textSalePriceOff;
      TextView salePriceOff = ViewBindings.findChildViewById(rootView, id);
      if (salePriceOff == null) {
        break missingId;
      }

      id = R.id.textViewOverallRating;
      TextView overallRating = ViewBindings.findChildViewById(rootView, id);
      if (overallRating == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly. With many TextView parameters in a row,
      // a swap compiles and binds fields to the wrong views.
      return new ReviewsHeaderBinding((LinearLayout) rootView, sortButton, typeButton, image,
          infoButton, layoutProductImage, ratingsList, nativeFilter, productDescContainer,
          ratingBar, brandName, price, productName, reviewCount, salePrice, salePriceOff,
          overallRating);
    }
    // Uses whichever ID was assigned last before the break. For example, a layout lacking
    // textSalePriceOff but otherwise complete produces a message naming that ID, since all earlier
    // lookups succeeded and the later one is never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
