/*
 * Binds the item_tab_and_carousel_product layout: a product image with brand and product-name text
 * views under a LinearLayout root. inflate builds the item and passes its root to bind. bind looks
 * up the three ids in order and throws, naming the first one missing, so a returned binding always
 * holds all three views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTabAndCarouselProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewProduct;

  @NonNull
  public final TextView textViewBrandName;

  @NonNull
  public final TextView textViewProductName;

  private ItemTabAndCarouselProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewProduct, @NonNull TextView textViewBrandName,
      @NonNull TextView textViewProductName) {
    this.rootView = rootView;
    this.imageViewProduct = imageViewProduct;
    this.textViewBrandName = textViewBrandName;
    this.textViewProductName = textViewProductName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabAndCarouselProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.item_tab_and_carousel_product, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabAndCarouselProductBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The image is checked first, so a layout missing both the image and a text view reports
      // only image_view_product.
      id = R.id.image_view_product;
      ImageView imageViewProduct = ViewBindings.findChildViewById(rootView, id);
      if (imageViewProduct == null) {
        break missingId;
      }

      id = R.id.text_view_brand_name;
      // The lookup is generic, so a text_view_brand_name view of another type throws
      // ClassCastException at this assignment.
      TextView textViewBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandName == null) {
        break missingId;
      }

      id = R.id.text_view_product_name;
      TextView textViewProductName = ViewBindings.findChildViewById(rootView, id);
      if (textViewProductName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. The two TextView arguments share a
      // type, so swapping brand and product name would still compile.
      return new ItemTabAndCarouselProductBinding((LinearLayout) rootView, imageViewProduct,
          textViewBrandName, textViewProductName);
    }
    // The message names the id that failed, e.g. package:id/text_view_product_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
