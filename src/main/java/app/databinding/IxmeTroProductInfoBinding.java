/*
 * Binds the fragment_just_for_you_product_info layout, exposing an add-to-bag MyButton, the
 * reviews and product info containers, a rating bar, and eight text views for brand, name, new
 * marker, prices, sale-off text, stock alert and review count. inflate builds the tree unattached,
 * optionally adds it to parent, and delegates to bind. bind resolves twelve IDs in a fixed order,
 * stops at the first one not found, and throws a NullPointerException that names it. On success
 * every public field is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

public final class IxmeTroProductInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up under the buttonAddToBag ID.
   */
  @NonNull
  public final MyButton addToBagButton;

  @NonNull
  public final LinearLayout reviewsLayout;

  @NonNull
  public final LinearLayout productInfoLayout;

  /**
   * Looked up under the ratingBarProduct ID.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  /**
   * Most text fields map to IDs with the words swapped: brandText comes from textBrand, nameText
   * from textName, and so on up to salePriceOffText from textSalePriceOff. reviewCountText comes
   * from textview_review_count.
   */
  @NonNull
  public final TextView brandText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView newText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView salePriceText;

  @NonNull
  public final TextView salePriceOffText;

  @NonNull
  public final TextView stockAlertText;

  @NonNull
  public final TextView reviewCountText;

  private IxmeTroProductInfoBinding(@NonNull FrameLayout rootView,
      @NonNull MyButton addToBagButton, @NonNull LinearLayout reviewsLayout,
      @NonNull LinearLayout productInfoLayout, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView brandText, @NonNull TextView nameText, @NonNull TextView newText,
      @NonNull TextView priceText, @NonNull TextView salePriceText,
      @NonNull TextView salePriceOffText, @NonNull TextView stockAlertText,
      @NonNull TextView reviewCountText) {
    this.rootView = rootView;
    this.addToBagButton = addToBagButton;
    this.reviewsLayout = reviewsLayout;
    this.productInfoLayout = productInfoLayout;
    this.ratingBar = ratingBar;
    this.brandText = brandText;
    this.nameText = nameText;
    this.newText = newText;
    this.priceText = priceText;
    this.salePriceText = salePriceText;
    this.salePriceOffText = salePriceOffText;
    this.stockAlertText = stockAlertText;
    this.reviewCountText = reviewCountText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxmeTroProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives this layout's root; an attaching inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_just_for_you_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxmeTroProductInfoBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.buttonAddToBag;
      MyButton addToBagButton = ViewBindings.findChildViewById(rootView, id);
      if (addToBagButton == null) {
        break missingId;
      }

      id = R.id.layout_reviews;
      LinearLayout reviewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLayout == null) {
        break missingId;
      }

      id = R.id.productInfoLayout;
      LinearLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.ratingBarProduct;
      // The generic lookup result is cast at this assignment, so the view under ratingBarProduct
      // must be an AppCompatRatingBar or a subclass, or a ClassCastException follows.
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.textNew;
      TextView newText = ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.textSalePrice;
      TextView salePriceText = ViewBindings.findChildViewById(rootView, id);
      if (salePriceText == null) {
        break missingId;
      }

      id = R.id.textSalePriceOff;
      TextView salePriceOffText = ViewBindings.findChildViewById(rootView, id);
      if (salePriceOffText == null) {
        break missingId;
      }

      id = R.id.textStockAlert;
      TextView stockAlertText = ViewBindings.findChildViewById(rootView, id);
      if (stockAlertText == null) {
        break missingId;
      }

      id = R.id.textview_review_count;
      TextView reviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountText == null) {
        break missingId;
      }

      // Requires a FrameLayout root; the cast throws ClassCastException otherwise.
      return new IxmeTroProductInfoBinding((FrameLayout) rootView, addToBagButton, reviewsLayout,
          productInfoLayout, ratingBar, brandText, nameText, newText, priceText, salePriceText,
          salePriceOffText, stockAlertText, reviewCountText);
    }
    // Example: a layout missing only textStockAlert passes the first ten lookups and reports
    // textStockAlert's full resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
