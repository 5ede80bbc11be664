/*
 * Binds the dialog_bag_all_shades layout, exposing its confirm button, close controls, product
 * image, promo area, swatch RecyclerView, selected colour image, quantity Spinner and brand,
 * product and promo texts as final fields. The one-argument inflate passes a null parent and no
 * attach to the three-argument form, which inflates and hands the tree to bind. bind looks up
 * thirteen IDs in a fixed order and returns a binding only when all are found; otherwise it
 * reports the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

public final class DialogBagAllShadesBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; bind casts the view it is given to FrameLayout to fill this.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyButton buttonConfirm;

  @NonNull
  public final FrameLayout ctaClose;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final LinearLayout promoLayout;

  @NonNull
  public final RecyclerView swatchesRecycler;

  @NonNull
  public final ImageView selectedColour;

  @NonNull
  public final Spinner quantitySpinner;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView promoText;

  private DialogBagAllShadesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bar,
      @NonNull MyButton buttonConfirm, @NonNull FrameLayout ctaClose, @NonNull ImageView closeImage,
      @NonNull ImageView productImage, @NonNull RelativeLayout productImageLayout,
      @NonNull LinearLayout promoLayout, @NonNull RecyclerView swatchesRecycler,
      @NonNull ImageView selectedColour, @NonNull Spinner quantitySpinner,
      @NonNull TextView brandName, @NonNull TextView productName, @NonNull TextView promoText) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.ctaClose = ctaClose;
    this.closeImage = closeImage;
    this.productImage = productImage;
    this.promoLayout = promoLayout;
    this.swatchesRecycler = swatchesRecycler;
    this.selectedColour = selectedColour;
    this.quantitySpinner = quantitySpinner;
    this.brandName = brandName;
    this.productName = productName;
    this.promoText = promoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBagAllShadesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBagAllShadesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root; attaching here would
    // return the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.dialog_bag_all_shades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBagAllShadesBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up at each step, so after a break it names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labelled block; the label and the String declared
    // after it share a name, which Java allows because labels have their own namespace.
    missingId: {
      // bar must exist for bind to succeed, just like every other ID checked in this block.
      id = R.id.bar;
      LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      MyButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.cta_close;
      FrameLayout ctaClose = ViewBindings.findChildViewById(rootView, id);
      if (ctaClose == null) {
        break missingId;
      }

      id = R.id.dialog_bag_image_view_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.image_view_product;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.layout_product_image;
      RelativeLayout productImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (productImageLayout == null) {
        break missingId;
      }

      id = R.id.layout_promo;
      LinearLayout promoLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view_swatches;
      RecyclerView swatchesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (swatchesRecycler == null) {
        break missingId;
      }

      id = R.id.selectedColour;
      ImageView selectedColour = ViewBindings.findChildViewById(rootView, id);
      if (selectedColour == null) {
        break missingId;
      }

      id = R.id.spinnerQuantity;
      Spinner quantitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (quantitySpinner == null) {
        break missingId;
      }

      id = R.id.text_view_brand_name;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.text_view_product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.text_view_promo;
      TextView promoText = ViewBindings.findChildViewById(rootView, id);
      if (promoText == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout; a different root type throws
      // ClassCastException.
      return new DialogBagAllShadesBinding((FrameLayout) rootView, bar, buttonConfirm, ctaClose,
          closeImage, productImage, productImageLayout, promoLayout, swatchesRecycler,
          selectedColour, quantitySpinner, brandName, productName, promoText);
    }
    // Example: if recycler_view_swatches is absent, the seven lookups before it succeed, id still
    // holds its value, and the message reads Missing required view with ID: followed by its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
