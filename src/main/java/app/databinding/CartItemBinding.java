/*
 * Gives typed access to the views of a cart item card: image, remove button, name, brand, labels,
 * price and points texts, quantity and variant boxes, inventory texts and a wishlist area. There
 * is no inflate method, so callers inflate the layout elsewhere and pass its CardView root to
 * bind. bind looks up every required child in a fixed order. It then either builds the binding in
 * a single constructor call or throws, naming the first missing id. Fields are final, so a binding
 * never changes afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Instances come only from bind, because the constructor is private, so every field is non-null
 * once a binding is returned.
 */
public final class CartItemBinding implements ViewBinding {
  /**
   * The CardView passed to bind; getRoot returns it typed as CardView rather than as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView imageProduct;

  @NonNull
  public final TextView labelOos;

  @NonNull
  public final TextView labelQuantity;

  @NonNull
  public final LinearLayout layoutBoxQuantity;

  @NonNull
  public final LinearLayout layoutBoxVariant;

  @NonNull
  public final LinearLayout layoutFakeSpinner;

  @NonNull
  public final RelativeLayout layoutPoints;

  /**
   * Typed as the FlowLayout from org.apmem.tools. The view at layoutPrices must be that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlowLayout layoutPrices;

  @NonNull
  public final LinearLayout layoutQuantityVariant;

  @NonNull
  public final LinearLayout layoutWishlist;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textLabels;

  @NonNull
  public final TextView textOriginalPoints;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textQuantity;

  @NonNull
  public final TextView textSalePointsOff;

  @NonNull
  public final TextView textSalePrice;

  @NonNull
  public final TextView textSalePriceOff;

  @NonNull
  public final TextView textVariant;

  @NonNull
  public final TextView textViewInventory;

  @NonNull
  public final TextView textViewInventoryLabel;

  @NonNull
  public final TextView textViewVariantName;

  @NonNull
  public final TextView textViewVariantNameTwo;

  /**
   * Takes twenty-eight views. itemInfo is accepted but not stored, so it matters only as a
   * required child in bind. Arguments are positional and many share the TextView type, so two
   * swapped arguments still compile; keep this order in step with the call at the end of bind.
   */
  private CartItemBinding(@NonNull CardView rootView, @NonNull ImageView btnRemove,
      @NonNull ImageView imageProduct, @NonNull RelativeLayout itemInfo,
      @NonNull TextView labelOos, @NonNull TextView labelQuantity,
      @NonNull LinearLayout layoutBoxQuantity, @NonNull LinearLayout layoutBoxVariant,
      @NonNull LinearLayout layoutFakeSpinner, @NonNull RelativeLayout layoutPoints,
      @NonNull FlowLayout layoutPrices, @NonNull LinearLayout layoutQuantityVariant,
      @NonNull LinearLayout layoutWishlist, @NonNull TextView textBrand,
      @NonNull TextView textLabels, @NonNull TextView textOriginalPoints,
      @NonNull TextView textPoints, @NonNull TextView textPrice, @NonNull TextView textProductName,
      @NonNull TextView textQuantity, @NonNull TextView textSalePointsOff,
      @NonNull TextView textSalePrice, @NonNull TextView textSalePriceOff,
      @NonNull TextView textVariant, @NonNull TextView textViewInventory,
      @NonNull TextView textViewInventoryLabel, @NonNull TextView textViewVariantName,
      @NonNull TextView textViewVariantNameTwo) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.imageProduct = imageProduct;
    this.labelOos = labelOos;
    this.labelQuantity = labelQuantity;
    this.layoutBoxQuantity = layoutBoxQuantity;
    this.layoutBoxVariant = layoutBoxVariant;
    this.layoutFakeSpinner = layoutFakeSpinner;
    this.layoutPoints = layoutPoints;
    this.layoutPrices = layoutPrices;
    this.layoutQuantityVariant = layoutQuantityVariant;
    this.layoutWishlist = layoutWishlist;
    this.textBrand = textBrand;
    this.textLabels = textLabels;
    this.textOriginalPoints = textOriginalPoints;
    this.textPoints = textPoints;
    this.textPrice = textPrice;
    this.textProductName = textProductName;
    this.textQuantity = textQuantity;
    this.textSalePointsOff = textSalePointsOff;
    this.textSalePrice = textSalePrice;
    this.textSalePriceOff = textSalePriceOff;
    this.textVariant = textVariant;
    this.textViewInventory = textViewInventory;
    this.textViewInventoryLabel = textViewInventoryLabel;
    this.textViewVariantName = textViewVariantName;
    this.textViewVariantNameTwo = textViewVariantNameTwo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The caller must pass a CardView root holding all twenty-seven required children, and each
   * lookup searches below that root.
   */
  @NonNull
  public static CartItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first one that is absent. If both labelOos and
      // textPrice are missing, only labelOos is reported.
      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      // item_info has no public field but is still required; removing it from the layout makes
      // bind throw.
      id = R.id.item_info;
      RelativeLayout itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.labelOos;
      TextView labelOos = ViewBindings.findChildViewById(rootView, id);
      if (labelOos == null) {
        break missingId;
      }

      id = R.id.labelQuantity;
      TextView labelQuantity = ViewBindings.findChildViewById(rootView, id);
      if (labelQuantity == null) {
        break missingId;
      }

      // Field names are camelCase forms of the ids, whether the id is snake_case like
      // layout_box_quantity or already camelCase like layoutPoints. Renaming an id in the layout
      // breaks this reference until it is updated.
      id = R.id.layout_box_quantity;
      LinearLayout layoutBoxQuantity = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoxQuantity == null) {
        break missingId;
      }

      id = R.id.layout_box_variant;
      LinearLayout layoutBoxVariant = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoxVariant == null) {
        break missingId;
      }

      id = R.id.layout_fake_spinner;
      LinearLayout layoutFakeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutFakeSpinner == null) {
        break missingId;
      }

      // layoutPoints is a RelativeLayout while the neighbouring boxes are LinearLayouts. The
      // declared type here must match the view class in the layout.
      id = R.id.layoutPoints;
      RelativeLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.layoutPrices;
      FlowLayout layoutPrices = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrices == null) {
        break missingId;
      }

      id = R.id.layoutQuantityVariant;
      LinearLayout layoutQuantityVariant = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuantityVariant == null) {
        break missingId;
      }

      id = R.id.layout_wishlist;
      LinearLayout layoutWishlist = ViewBindings.findChildViewById(rootView, id);
      if (layoutWishlist == null) {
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

      id = R.id.textOriginalPoints;
      TextView textOriginalPoints = ViewBindings.findChildViewById(rootView, id);
      if (textOriginalPoints == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      // text_quantity is a separate view from labelQuantity, and both must exist.
      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      id = R.id.textSalePointsOff;
      TextView textSalePointsOff = ViewBindings.findChildViewById(rootView, id);
      if (textSalePointsOff == null) {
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

      id = R.id.text_variant;
      TextView textVariant = ViewBindings.findChildViewById(rootView, id);
      if (textVariant == null) {
        break missingId;
      }

      id = R.id.text_view_inventory;
      TextView textViewInventory = ViewBindings.findChildViewById(rootView, id);
      if (textViewInventory == null) {
        break missingId;
      }

      id = R.id.text_view_inventory_label;
      TextView textViewInventoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewInventoryLabel == null) {
        break missingId;
      }

      id = R.id.text_view_variant_name;
      TextView textViewVariantName = ViewBindings.findChildViewById(rootView, id);
      if (textViewVariantName == null) {
        break missingId;
      }

      id = R.id.text_view_variant_name_two;
      TextView textViewVariantNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewVariantNameTwo == null) {
        break missingId;
      }

      // The CardView cast runs only after every lookup succeeds. A wrong root type therefore shows
      // up as ClassCastException only when no child is missing.
      return new CartItemBinding((CardView) rootView, btnRemove, imageProduct, itemInfo, labelOos,
          labelQuantity, layoutBoxQuantity, layoutBoxVariant, layoutFakeSpinner, layoutPoints,
          layoutPrices, layoutQuantityVariant, layoutWishlist, textBrand, textLabels,
          textOriginalPoints, textPoints, textPrice, textProductName, textQuantity,
          textSalePointsOff, textSalePrice, textSalePriceOff, textVariant, textViewInventory,
          textViewInventoryLabel, textViewVariantName, textViewVariantNameTwo);
    }
    // id still holds the last value assigned before the break, which is the missing view's id.
    // getResourceName formats it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never hold a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
