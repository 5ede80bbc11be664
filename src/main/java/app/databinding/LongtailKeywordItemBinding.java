/*
 * Gives typed access to the views of one long-tail keyword list item. These are a product image,
 * brand, name, heading, prices, size, rating, review text, descriptions with read-more links, and
 * an add-to-bag button. inflate creates the item layout detached and passes its root to bind,
 * which looks up twenty-one required children one after another. The first absent child stops the
 * search and produces an exception naming it. Otherwise all of them go to the private constructor
 * and are kept in public final fields.
 */
package app.databinding;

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
import com.valnodor.digital.common.customviews.MyButton;

public final class LongtailKeywordItemBinding implements ViewBinding {
  /**
   * The item's top view, returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton buttonAddToBag;

  /**
   * A LinearLayout found under the root by its own id, so it is a different object from rootView
   * even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * The container for the rating views; bind looks it up separately from ratingBar, so both ids
   * must exist in the layout.
   */
  @NonNull
  public final LinearLayout ratingLayout;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final TextView readMoreDescription;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textHeading;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNew;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textReviewText;

  @NonNull
  public final TextView textReviewTextFull;

  @NonNull
  public final TextView textSalePrice;

  @NonNull
  public final TextView textSalePriceOff;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textViewLongDescriptionTitle;

  @NonNull
  public final TextView textViewReviewCount;

  @NonNull
  public final TextView textViewSortDescription;

  @NonNull
  public final TextView textViewSortDescriptionFull;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null. The
   * argument order follows the field order and must match the call in bind.
   */
  private LongtailKeywordItemBinding(@NonNull LinearLayout rootView,
      @NonNull MyButton buttonAddToBag, @NonNull LinearLayout mainLayout,
      @NonNull ImageView productImage, @NonNull RatingBar ratingBar,
      @NonNull LinearLayout ratingLayout, @NonNull TextView readMore,
      @NonNull TextView readMoreDescription, @NonNull TextView textBrand,
      @NonNull TextView textHeading, @NonNull TextView textName, @NonNull TextView textNew,
      @NonNull TextView textPrice, @NonNull TextView textReviewText,
      @NonNull TextView textReviewTextFull, @NonNull TextView textSalePrice,
      @NonNull TextView textSalePriceOff, @NonNull TextView textSize,
      @NonNull TextView textViewLongDescriptionTitle, @NonNull TextView textViewReviewCount,
      @NonNull TextView textViewSortDescription, @NonNull TextView textViewSortDescriptionFull) {
    this.rootView = rootView;
    this.buttonAddToBag = buttonAddToBag;
    this.mainLayout = mainLayout;
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
    this.readMore = readMore;
    this.readMoreDescription = readMoreDescription;
    this.textBrand = textBrand;
    this.textHeading = textHeading;
    this.textName = textName;
    this.textNew = textNew;
    this.textPrice = textPrice;
    this.textReviewText = textReviewText;
    this.textReviewTextFull = textReviewTextFull;
    this.textSalePrice = textSalePrice;
    this.textSalePriceOff = textSalePriceOff;
    this.textSize = textSize;
    this.textViewLongDescriptionTitle = textViewLongDescriptionTitle;
    this.textViewReviewCount = textViewReviewCount;
    this.textViewSortDescription = textViewSortDescription;
    this.textViewSortDescriptionFull = textViewSortDescriptionFull;
  }

  /**
   * Returns the same LinearLayout that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongtailKeywordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the view is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_longtail_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongtailKeywordItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below stores its id before searching, so on failure id names exactly the view
    // that was missing. Views are checked in this order, so when several are absent only the first
    // is reported.
    missingId: {
      id = R.id.buttonAddToBag;
      // findChildViewById is generic, so a view of another type under this id is not reported as
      // missing; the assignment fails with ClassCastException instead.
      MyButton buttonAddToBag = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToBag == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.productImage;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      // The read-more links and their full-text counterparts use distinct ids. Each must exist in
      // the layout whatever its visibility, since lookup by id ignores visibility.
      id = R.id.read_more;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.read_more_description;
      TextView readMoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (readMoreDescription == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = R.id.textHeading;
      TextView textHeading = ViewBindings.findChildViewById(rootView, id);
      if (textHeading == null) {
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

      id = R.id.textReviewText;
      TextView textReviewText = ViewBindings.findChildViewById(rootView, id);
      if (textReviewText == null) {
        break missingId;
      }

      id = R.id.textReviewTextFull;
      TextView textReviewTextFull = ViewBindings.findChildViewById(rootView, id);
      if (textReviewTextFull == null) {
        break missingId;
      }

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

      id = R.id.textSize;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.textViewLongDescriptionTitle;
      TextView textViewLongDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewLongDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.textViewReviewCount;
      TextView textViewReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewReviewCount == null) {
        break missingId;
      }

      id = R.id.textViewSortDescription;
      TextView textViewSortDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewSortDescription == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-one children were
      // found.
      id = R.id.textViewSortDescriptionFull;
      TextView textViewSortDescriptionFull = ViewBindings.findChildViewById(rootView, id);
      if (textViewSortDescriptionFull == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout. With twenty-two
      // arguments, adding or removing a view means changing the field list, the constructor and
      // this call together.
      return new LongtailKeywordItemBinding((LinearLayout) rootView, buttonAddToBag, mainLayout,
          productImage, ratingBar, ratingLayout, readMore, readMoreDescription, textBrand,
          textHeading, textName, textNew, textPrice, textReviewText, textReviewTextFull,
          textSalePrice, textSalePriceOff, textSize, textViewLongDescriptionTitle,
          textViewReviewCount, textViewSortDescription, textViewSortDescriptionFull);
    }
    // For example, if textPrice is absent, id holds R.id.textPrice and the message ends with that
    // id's full resource name as given by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
