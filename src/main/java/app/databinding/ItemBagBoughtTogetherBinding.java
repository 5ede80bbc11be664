/*
 * Binds one item_bag_bought_together card to typed fields: a product image, price texts and
 * product name, brand and description texts. inflate builds the card and hands it to bind. bind
 * looks up eight ids in order and constructs the binding only when each resolves to a view of the
 * expected type. Every field is final, so a binding stays tied to the views of the one card it was
 * built from.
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

/**
 * Eight child views are required under a CardView root; seven are kept as fields. The price
 * layout must still exist in the layout.
 */
public final class ItemBagBoughtTogetherBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView priceText;

  /**
   * Filled from textSalePrice; salePriceOffText below comes from textSalePriceOff, a separate
   * view.
   */
  @NonNull
  public final TextView salePriceText;

  @NonNull
  public final TextView salePriceOffText;

  @NonNull
  public final TextView brandNameText;

  @NonNull
  public final TextView productDescriptionText;

  @NonNull
  public final TextView productNameText;

  /**
   * layoutPrices is received here but no field keeps it.
   */
  private ItemBagBoughtTogetherBinding(@NonNull CardView rootView,
      @NonNull ImageView productImage, @NonNull FlowLayout layoutPrices,
      @NonNull TextView priceText, @NonNull TextView salePriceText,
      @NonNull TextView salePriceOff, @NonNull TextView brandNameText,
      @NonNull TextView productDescriptionText, @NonNull TextView productNameText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.priceText = priceText;
    this.salePriceText = salePriceText;
    // The parameter salePriceOff lands in the field salePriceOffText; the names differ, so a
    // rename must update both the parameter and this assignment.
    this.salePriceOffText = salePriceOff;
    this.brandNameText = brandNameText;
    this.productDescriptionText = productDescriptionText;
    this.productNameText = productNameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBagBoughtTogetherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but never attached by the inflater; the manual
    // addView below keeps the returned binding rooted at the card rather than at the parent.
    View root = inflater.inflate(R.layout.item_bag_bought_together, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBagBoughtTogetherBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    // Ids are checked from image_view_product through text_view_product_name and the first null
    // stops the search, so a card lacking both textPrice and text_view_brand_name reports only
    // textPrice.
    missingId: {
      id = R.id.image_view_product;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.layoutPrices;
      // Cast to the FlowLayout from org.apmem.tools.layouts, so the layout must use that class for
      // layoutPrices, or the cast throws ClassCastException.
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

      id = R.id.textSalePriceOff;
      TextView salePriceOff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (salePriceOff == null) {
        break missingId;
      }

      id = R.id.text_view_brand_name;
      TextView brandNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandNameText == null) {
        break missingId;
      }

      id = R.id.text_view_product_description;
      TextView productDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDescriptionText == null) {
        break missingId;
      }

      id = R.id.text_view_product_name;
      TextView productNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      return new ItemBagBoughtTogetherBinding((CardView) rootView, productImage, layoutPrices,
          priceText, salePriceText, salePriceOff, brandNameText, productDescriptionText,
          productNameText);
    }
    // id still holds the value set just before the failing lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
