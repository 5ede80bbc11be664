/*
 * Binds list_item_pairing, a product row with image, rating bar and brand, name, price and sale
 * price texts under a LinearLayout root. inflate builds the tree, and bind checks thirteen child
 * ids in one fixed order and takes the root itself by cast. It then passes everything to the
 * constructor, which keeps seven views as public fields beside the private root. A single absent
 * id aborts the whole bind with a NullPointerException that names it, so all thirteen ids must
 * exist in the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

import org.apmem.tools.layouts.FlowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PairingListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView productImage;

  public final AppCompatRatingBar ratingBar;

  public final TextView brandText;

  public final TextView priceText;

  public final TextView productNameText;

  public final TextView salePriceText;

  public final TextView salePriceOffText;

  private PairingListItemBinding(LinearLayout rootView, MyButton shopButton,
      ImageView productImage, TextView labelOos,
      FlowLayout pricesLayout, TextView oosOverlay,
      LinearLayout rootLayout, AppCompatRatingBar ratingBar,
      TextView brandText, TextView labelsText, TextView priceText,
      TextView productNameText, TextView salePriceText,
      TextView salePriceOffText, TextView variantsText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.brandText = brandText;
    this.priceText = priceText;
    this.productNameText = productNameText;
    this.salePriceText = salePriceText;
    this.salePriceOffText = salePriceOffText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers without a parent: no container supplies layout params and nothing is attached.
   */
  public static PairingListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PairingListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, and addView runs only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_pairing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PairingListItemBinding bind(View rootView) {
    int id;
    // Lookup order decides the error. If both textPrice and textVariants were missing, id would
    // hold textPrice at the break, so the message would name textPrice.
    missingId: {
      id = R.id.btnShop;
      MyButton shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.labelOos;
      TextView labelOos = ViewBindings.findChildViewById(rootView, id);
      if (labelOos == null) {
        break missingId;
      }

      id = R.id.layoutPrices;
      FlowLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = R.id.oosOverlay;
      TextView oosOverlay = ViewBindings.findChildViewById(rootView, id);
      if (oosOverlay == null) {
        break missingId;
      }

      // The root itself is taken here by cast instead of an id lookup. A root that is not a
      // LinearLayout throws ClassCastException at this point, before ratingBar is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textBrand;
      TextView brandText = ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      id = R.id.textLabels;
      TextView labelsText = ViewBindings.findChildViewById(rootView, id);
      if (labelsText == null) {
        break missingId;
      }

      // The three price texts are each required on their own, so a layout that drops any one of
      // them cannot be bound.
      id = R.id.textPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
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

      id = R.id.textVariants;
      TextView variantsText = ViewBindings.findChildViewById(rootView, id);
      if (variantsText == null) {
        break missingId;
      }

      // All thirteen lookups have succeeded here, so every argument is non-null. The root is
      // passed twice, once as rootView and once as rootLayout.
      return new PairingListItemBinding((LinearLayout) rootView, shopButton, productImage,
          labelOos, pricesLayout, oosOverlay, rootLayout, ratingBar, brandText, labelsText,
          priceText, productNameText, salePriceText, salePriceOffText, variantsText);
    }
    // Only a break reaches this line, so id is always one of the thirteen ids that were looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
