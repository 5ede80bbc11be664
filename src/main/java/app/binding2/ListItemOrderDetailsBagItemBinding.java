/*
 * Binds an order-details row for one bag item under a LinearLayout root. The row has a product
 * image, brand, name, variant, quantity and price texts, a call-to-action button, a divider, and
 * out-of-stock header, message and footer views. inflate creates the row unattached, adds it to
 * the parent if asked, and defers to bind. bind resolves each child id in a fixed order and throws
 * NullPointerException naming the first missing one, so a returned binding never holds a null
 * view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class ListItemOrderDetailsBagItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button ctaButton;

  /**
   * Typed as plain View, so any view type carrying the divider id satisfies the lookup.
   */
  public final View divider;

  public final ImageView productImage;

  /**
   * A child LinearLayout found by the item_view id, distinct from the root returned by getRoot.
   */
  public final LinearLayout itemView;

  /**
   * Like divider, a plain View: the lookup accepts any view type with the oos_footer_layout id.
   */
  public final View oosFooter;

  public final LinearLayout oosHeader;

  public final TextView oosMessage;

  public final TextView brand;

  public final TextView price;

  public final TextView productName;

  public final TextView quantity;

  public final TextView variantName;

  /**
   * Many parameters share the TextView and LinearLayout types, so the positional call in bind must
   * keep this exact order; a swap compiles but binds the wrong views.
   */
  private ListItemOrderDetailsBagItemBinding(LinearLayout rootView, Button ctaButton, View divider,
      ImageView productImage, LinearLayout itemView, LinearLayout linearLayoutInfo, View oosFooter,
      LinearLayout oosHeader, TextView oosMessage, TextView brand, TextView price,
      TextView productName, TextView quantity, TextView variantName) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    this.divider = divider;
    this.productImage = productImage;
    this.itemView = itemView;
    this.oosFooter = oosFooter;
    this.oosHeader = oosHeader;
    this.oosMessage = oosMessage;
    this.brand = brand;
    this.price = price;
    this.productName = productName;
    this.quantity = quantity;
    this.variantName = variantName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same pattern as the other bindings: inflate with attach false, then addView only when
   * attachToParent is true, then bind.
   */
  public static ListItemOrderDetailsBagItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.list_item_order_details_bag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The ids are tried from btnCta through textViewVariantName. For example, if textViewBrand and
   * textViewPrice are both missing, the message names textViewBrand because it is tried earlier.
   */
  public static ListItemOrderDetailsBagItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.btnCta;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageViewProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.item_view;
      LinearLayout itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.linearLayoutInfo;
      LinearLayout linearLayoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo == null) {
        break missingId;
      }

      id = R.id.oos_footer_layout;
      View oosFooter = ViewBindings.findChildViewById(rootView, id);
      if (oosFooter == null) {
        break missingId;
      }

      id = R.id.oos_header_layout;
      LinearLayout oosHeader = ViewBindings.findChildViewById(rootView, id);
      if (oosHeader == null) {
        break missingId;
      }

      id = R.id.oos_message;
      TextView oosMessage = ViewBindings.findChildViewById(rootView, id);
      if (oosMessage == null) {
        break missingId;
      }

      id = R.id.textViewBrand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.textViewProductName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.textViewQuantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.textViewVariantName;
      TextView variantName = ViewBindings.findChildViewById(rootView, id);
      if (variantName == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast requires the root to be a LinearLayout.
      return new ListItemOrderDetailsBagItemBinding((LinearLayout) rootView, ctaButton, divider,
          productImage, itemView, linearLayoutInfo, oosFooter, oosHeader, oosMessage, brand, price,
          productName, quantity, variantName);
    }
    // id names the lookup that returned null, because break leaves the block before id is
    // reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
