/*
 * Binds the views of the bag_item layout into one object of typed, non-null references, so callers
 * can reach each child without doing their own lookups. The static inflate builds the view tree
 * and hands its root to bind. bind finds every required child by id in a fixed order and only then
 * calls the private constructor. A missing child stops binding with a NullPointerException that
 * names that id. The object holds nothing beyond the view references it was built with.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import org.apmem.tools.layouts.FlowLayout;

public final class BagItemBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind and cast to CardView there, so bind fails with
   * ClassCastException if the layout's root is any other type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public view field below is set once in the constructor and is never null, because bind
   * throws before construction whenever any looked-up child is missing.
   */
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

  @NonNull
  public final FlowLayout layoutPrices;

  @NonNull
  public final LinearLayout layoutQuantityVariant;

  @NonNull
  public final LinearLayout layoutWishlist;

  @NonNull
  public final Spinner spinnerQuantity;

  @NonNull
  public final Spinner spinnerVariant;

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
  public final TextView textSalePointsOff;

  @NonNull
  public final TextView textSalePrice;

  @NonNull
  public final TextView textSalePriceOff;

  @NonNull
  public final TextView textViewInventory;

  @NonNull
  public final TextView textViewInventoryLabel;

  @NonNull
  public final TextView textViewVariantName;

  @NonNull
  public final TextView textViewVariantNameTwo;

  /**
   * Receives views already resolved by bind; it does no lookups or checks of its own and only
   * copies the references into the final fields.
   */
  private BagItemBinding(@NonNull CardView rootView, @NonNull ImageView btnRemove,
      @NonNull ImageView imageProduct, @NonNull RelativeLayout itemInfo,
      @NonNull TextView labelOos, @NonNull TextView labelQuantity,
      @NonNull LinearLayout layoutBoxQuantity, @NonNull LinearLayout layoutBoxVariant,
      @NonNull LinearLayout layoutFakeSpinner, @NonNull RelativeLayout layoutPoints,
      @NonNull FlowLayout layoutPrices, @NonNull LinearLayout layoutQuantityVariant,
      @NonNull LinearLayout layoutWishlist, @NonNull Spinner spinnerQuantity,
      @NonNull Spinner spinnerVariant, @NonNull TextView textBrand, @NonNull TextView textLabels,
      @NonNull TextView textOriginalPoints, @NonNull TextView textPoints,
      @NonNull TextView textPrice, @NonNull TextView textProductName,
      @NonNull TextView textSalePointsOff, @NonNull TextView textSalePrice,
      @NonNull TextView textSalePriceOff, @NonNull TextView textViewInventory,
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
    this.spinnerQuantity = spinnerQuantity;
    this.spinnerVariant = spinnerVariant;
    this.textBrand = textBrand;
    this.textLabels = textLabels;
    this.textOriginalPoints = textOriginalPoints;
    this.textPoints = textPoints;
    this.textPrice = textPrice;
    this.textProductName = textProductName;
    this.textSalePointsOff = textSalePointsOff;
    this.textSalePrice = textSalePrice;
    this.textSalePriceOff = textSalePriceOff;
    this.textViewInventory = textViewInventory;
    this.textViewInventoryLabel = textViewInventoryLabel;
    this.textViewVariantName = textViewVariantName;
    this.textViewVariantNameTwo = textViewVariantNameTwo;
  }

  /**
   * Satisfies ViewBinding by returning the CardView at the top of the bound tree, the same view
   * bind received.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates bag_item and binds it in one step; when attachToParent is true the parent must be
   * non-null, or addView throws a NullPointerException.
   */
  @NonNull
  public static BagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root itself rather than the parent, and bind needs that
    // root as its starting view.
    View root = inflater.inflate(R.layout.bag_item, parent, false);
    // Attaching by hand gives the same end result as inflating with attachToRoot true, but keeps
    // root pointing at the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated tree and succeeds only if every required id is present; the
   * first absent one in lookup order is the one reported.
   */
  @NonNull
  public static BagItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return inside it means every lookup succeeded.
    missingId: {
      id = R.id.btnRemove;
      // findChildViewById is generic in its return type, so the assignment target picks the view
      // class; a child with this id but a different class fails with ClassCastException rather
      // than the missing-view error.
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      // item_info takes part in the same all-or-nothing check as the public fields, so a tree
      // without it cannot be bound.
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

      id = R.id.spinnerQuantity;
      Spinner spinnerQuantity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuantity == null) {
        break missingId;
      }

      id = R.id.spinnerVariant;
      Spinner spinnerVariant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVariant == null) {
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

      // Reached only when all lookups returned non-null; the root cast runs last, after every
      // child has been found.
      return new BagItemBinding((CardView) rootView, btnRemove, imageProduct, itemInfo,
          labelOos, labelQuantity, layoutBoxQuantity, layoutBoxVariant, layoutFakeSpinner, layoutPoints,
          layoutPrices, layoutQuantityVariant, layoutWishlist, spinnerQuantity, spinnerVariant,
          textBrand, textLabels, textOriginalPoints, textPoints, textPrice, textProductName,
          textSalePointsOff, textSalePrice, textSalePriceOff, textViewInventory,
          textViewInventoryLabel, textViewVariantName, textViewVariantNameTwo);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a raw integer. For example, if labelOos and textBrand were both absent,
    // the break at labelOos means only labelOos is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
