/*
 * View binding for the all-shades layout, rooted in a FrameLayout. inflate builds
 * ResourceIds.fragment_pdp_all_shades without attaching it, optionally adds it to parent, and
 * passes the root to bind. bind checks nine children in a fixed order, from cta_close to
 * text_view_promo, and returns a binding only when all of them are present. Otherwise it throws a
 * NullPointerException with the resource name of the first missing one. The public fields give
 * callers the close control, product image, promo area, swatch list and product texts.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PdpAllShadesBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout ctaClose;

  public final ImageView imageViewClose;

  public final ImageView imageViewProduct;

  public final LinearLayout layoutPromo;

  public final RecyclerView recyclerViewSwatches;

  public final TextView textViewBrandName;

  public final TextView textViewProductName;

  public final TextView textViewPromo;

  /**
   * Private, so every instance comes from bind, which has null-checked each view argument before
   * calling it.
   */
  private PdpAllShadesBinding(FrameLayout rootView, FrameLayout ctaClose, ImageView imageViewClose,
      ImageView imageViewProduct, RelativeLayout layoutProductImage, LinearLayout layoutPromo,
      RecyclerView recyclerViewSwatches, TextView textViewBrandName, TextView textViewProductName,
      TextView textViewPromo) {
    this.rootView = rootView;
    this.ctaClose = ctaClose;
    this.imageViewClose = imageViewClose;
    this.imageViewProduct = imageViewProduct;
    this.layoutPromo = layoutPromo;
    this.recyclerViewSwatches = recyclerViewSwatches;
    this.textViewBrandName = textViewBrandName;
    this.textViewProductName = textViewProductName;
    this.textViewPromo = textViewPromo;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PdpAllShadesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.fragment_pdp_all_shades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout missing both layout_promo and text_view_brand_name fails with the
   * layout_promo id, because that is the fifth lookup and the brand name is the seventh; the break
   * skips everything after the first failure.
   */
  public static PdpAllShadesBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.cta_close;
      FrameLayout ctaClose = ViewBindings.findChildViewById(rootView, id);
      if (ctaClose == null) {
        break missingId;
      }

      id = ViewIds.image_view_close;
      ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = ViewIds.image_view_product;
      ImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduct == null) {
        break missingId;
      }

      // layout_product_image is required as well, so removing it from the layout makes bind throw
      // with its id.
      id = ViewIds.layout_product_image;
      RelativeLayout layoutProductImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductImage == null) {
        break missingId;
      }

      id = ViewIds.layout_promo;
      LinearLayout layoutPromo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromo == null) {
        break missingId;
      }

      id = ViewIds.recycler_view_swatches;
      // The layout must use the AndroidX RecyclerView class or a subclass here, otherwise this
      // typed assignment throws ClassCastException instead of reporting a missing view.
      RecyclerView recyclerViewSwatches = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSwatches == null) {
        break missingId;
      }

      id = ViewIds.text_view_brand_name;
      TextView textViewBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandName == null) {
        break missingId;
      }

      id = ViewIds.text_view_product_name;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      id = ViewIds.text_view_promo;
      TextView textViewPromo = ViewBindings.findChildViewById(rootView, id);
      if (textViewPromo == null) {
        break missingId;
      }

      return new PdpAllShadesBinding((FrameLayout) rootView, ctaClose, imageViewClose, imageViewProduct,
          layoutProductImage, layoutPromo, recyclerViewSwatches, textViewBrandName, textViewProductName,
          textViewPromo);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
