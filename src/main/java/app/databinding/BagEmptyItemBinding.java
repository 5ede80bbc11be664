/*
 * Holds typed references to the children of the bag_empty_item layout: a shop button, a product
 * image, a rating bar, a price row and several text labels. inflate always takes a parent
 * argument, inflates without attaching, optionally adds the root to the parent, and then calls
 * bind. bind resolves eleven children in a fixed order and returns a binding only when every one
 * is found. Otherwise it throws an exception naming the first missing ID, so callers never see
 * null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

import org.apmem.tools.layouts.FlowLayout;

public final class BagEmptyItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MyButton btnShop;

  public final ImageView imageProduct;

  public final TextView labelOos;

  public final AppCompatRatingBar ratingBar;

  public final TextView textBrand;

  public final TextView textLabels;

  public final TextView textPrice;

  public final TextView textProductName;

  public final TextView textSalePrice;

  public final TextView textSalePriceOff;

  /**
   * The constructor is private so only bind can create instances, after every lookup has passed.
   * It receives layoutPrices along with the other ten views, which ties its argument order to the
   * call at the end of bind.
   */
  private BagEmptyItemBinding(@NonNull LinearLayout rootView, @NonNull MyButton btnShop,
      @NonNull ImageView imageProduct, @NonNull TextView labelOos,
      @NonNull FlowLayout layoutPrices, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView textBrand, @NonNull TextView textLabels, @NonNull TextView textPrice,
      @NonNull TextView textProductName, @NonNull TextView textSalePrice,
      @NonNull TextView textSalePriceOff) {
    this.rootView = rootView;
    this.btnShop = btnShop;
    this.imageProduct = imageProduct;
    this.labelOos = labelOos;
    this.ratingBar = ratingBar;
    this.textBrand = textBrand;
    this.textLabels = textLabels;
    this.textPrice = textPrice;
    this.textProductName = textProductName;
    this.textSalePrice = textSalePrice;
    this.textSalePriceOff = textSalePriceOff;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the item's own root and the parent only
    // supplies layout parameters. That root is what bind needs.
    View root = inflater.inflate(R.layout.bag_empty_item, parent, false);
    // When attachToParent is true, the root is appended to the parent here, and a null parent then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagEmptyItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Every lookup that returns null breaks out of this block with id naming that view. Only when
    // all eleven succeed does control reach the return inside the block.
    missingId: {
      id = R.id.btnShop;
      MyButton btnShop = ViewBindings.findChildViewById(rootView, id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.imageProduct;
      ImageView imageProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageProduct == null) {
        break missingId;
      }

      id = R.id.labelOos;
      TextView labelOos = ViewBindings.findChildViewById(rootView, id);
      if (labelOos == null) {
        break missingId;
      }

      // The price row is a FlowLayout from org.apmem.tools.layouts. The lookup uses the same
      // generic call, so the declared type fixes what the found view must be.
      id = R.id.layoutPrices;
      FlowLayout layoutPrices = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrices == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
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

      // The cast requires the item's root to be a LinearLayout, or it throws ClassCastException.
      return new BagEmptyItemBinding((LinearLayout) rootView, btnShop, imageProduct, labelOos,
          layoutPrices, ratingBar, textBrand, textLabels, textPrice, textProductName,
          textSalePrice, textSalePriceOff);
    }
    // The numeric ID from the failed lookup becomes its resource name, e.g. a name ending in
    // id/textSalePriceOff, so the error message points to the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
