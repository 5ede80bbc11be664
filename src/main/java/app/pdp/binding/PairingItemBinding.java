/*
 * Gives typed access to the views of the pairing list item layout. inflate builds the view tree
 * from ResourceIds.list_item_pairing and hands the root to bind. bind looks up every required
 * child by id and throws a NullPointerException naming the first id it cannot find. Otherwise it
 * passes the views to the private constructor, and the instance keeps the root and the public view
 * fields for as long as that tree is in use. getRoot returns the same LinearLayout that bind
 * received.
 */
package app.pdp.binding;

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

import com.valnodor.digital.common.customviews.MyButton;

import org.apmem.tools.layouts.FlowLayout;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

public final class PairingItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout without a check, so the
   * layout's root element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton shopButton;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView textBrand;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textProductName;

  @NonNull
  public final TextView textSalePrice;

  @NonNull
  public final TextView textSalePriceOff;

  @NonNull
  public final TextView textVariants;

  /**
   * Parameter order must match the single call at the end of bind. It follows bind's lookup order,
   * with the root itself inserted as layout between oosOverlay and ratingBar.
   */
  private PairingItemBinding(@NonNull LinearLayout rootView, @NonNull MyButton shopButton,
      @NonNull ImageView productImage, @NonNull TextView labelOos,
      @NonNull FlowLayout layoutPrices, @NonNull TextView oosOverlay, @NonNull LinearLayout layout,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView textBrand,
      @NonNull TextView textLabels, @NonNull TextView textPrice,
      @NonNull TextView textProductName, @NonNull TextView textSalePrice,
      @NonNull TextView textSalePriceOff, @NonNull TextView textVariants) {
    this.rootView = rootView;
    this.shopButton = shopButton;
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.textBrand = textBrand;
    this.textPrice = textPrice;
    this.textProductName = textProductName;
    this.textSalePrice = textSalePrice;
    this.textSalePriceOff = textSalePriceOff;
    this.textVariants = textVariants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent, so the inflater has no parent to turn the root element's XML layout
   * attributes into LayoutParams, and nothing is attached.
   */
  @NonNull
  public static PairingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PairingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies the root's
    // LayoutParams. The addView below does the attaching, and bind therefore always receives the
    // inflated root rather than parent.
    View root = inflater.inflate(ResourceIds.list_item_pairing, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PairingItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Labeled block: each null lookup breaks out to the throw below, and only a complete set of
    // views reaches the return. Lookups run in this fixed order, so when several views are missing
    // the first one here is reported; if textBrand and textPrice are both absent, the message
    // names textBrand.
    missingId: {
      id = ViewIds.btnShop;
      MyButton shopButton = ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = ViewIds.imageProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = ViewIds.labelOos;
      TextView labelOos = ViewBindings.findChildViewById(rootView, id);
      if (labelOos == null) {
        break missingId;
      }

      id = ViewIds.layoutPrices;
      FlowLayout layoutPrices = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrices == null) {
        break missingId;
      }

      id = ViewIds.oosOverlay;
      TextView oosOverlay = ViewBindings.findChildViewById(rootView, id);
      if (oosOverlay == null) {
        break missingId;
      }

      // The root itself is passed as layout. A root of another type fails this cast with a
      // ClassCastException before ratingBar is looked up, not with the missing-view message.
      LinearLayout layout = (LinearLayout) rootView;

      id = ViewIds.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.textBrand;
      TextView textBrand = ViewBindings.findChildViewById(rootView, id);
      if (textBrand == null) {
        break missingId;
      }

      id = ViewIds.textLabels;
      TextView textLabels = ViewBindings.findChildViewById(rootView, id);
      if (textLabels == null) {
        break missingId;
      }

      id = ViewIds.textPrice;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = ViewIds.textProductName;
      TextView textProductName = ViewBindings.findChildViewById(rootView, id);
      if (textProductName == null) {
        break missingId;
      }

      id = ViewIds.textSalePrice;
      TextView textSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textSalePrice == null) {
        break missingId;
      }

      id = ViewIds.textSalePriceOff;
      TextView textSalePriceOff = ViewBindings.findChildViewById(rootView, id);
      if (textSalePriceOff == null) {
        break missingId;
      }

      id = ViewIds.textVariants;
      TextView textVariants = ViewBindings.findChildViewById(rootView, id);
      if (textVariants == null) {
        break missingId;
      }

      return new PairingItemBinding((LinearLayout) rootView, shopButton, productImage, labelOos,
          layoutPrices, oosOverlay, layout, ratingBar, textBrand, textLabels, textPrice,
          textProductName, textSalePrice, textSalePriceOff, textVariants);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, so the message
    // names the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
