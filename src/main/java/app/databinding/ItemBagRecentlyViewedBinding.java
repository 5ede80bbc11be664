/*
 * Binds one item_bag_recently_viewed card to typed fields through inflate and bind: a product
 * image and two price texts. bind looks up image_view_product, layoutPrices, textPrice and
 * textSalePrice in that order, the same ids the bought-together card uses. It builds the binding
 * only if all four are found; the FlowLayout is required but not stored.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import org.apmem.tools.layouts.FlowLayout;

public final class ItemBagRecentlyViewedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView salePriceText;

  /**
   * layoutPrices is accepted but not assigned, so callers reach the price layout only through the
   * root.
   */
  private ItemBagRecentlyViewedBinding(@NonNull CardView rootView,
      @NonNull ImageView productImage, @NonNull FlowLayout layoutPrices,
      @NonNull TextView priceText, @NonNull TextView salePriceText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.priceText = priceText;
    this.salePriceText = salePriceText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBagRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and done below, so bind receives the card itself; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bag_recently_viewed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBagRecentlyViewedBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Each cast must match the widget in the layout, or it throws ClassCastException before the
    // next id is tried.
    missingId: {
      id = R.id.image_view_product;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.layoutPrices;
      FlowLayout layoutPrices = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrices == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.textSalePrice;
      TextView salePriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (salePriceText == null) {
        break missingId;
      }

      return new ItemBagRecentlyViewedBinding((CardView) rootView, productImage, layoutPrices,
          priceText, salePriceText);
    }
    // The message names the first id, in the order above, that was not found; for example, when
    // only the sale price text is missing it ends in id/textSalePrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
