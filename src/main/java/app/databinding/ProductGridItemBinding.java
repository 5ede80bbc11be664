/*
 * Binds item_product_grid, a LinearLayout cell holding a product image and a brand name text.
 * inflate builds the cell and attaches it if asked. bind then resolves image_view_product_grid
 * before text_view_brand_name and returns a holder only if both exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductGridItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView productImage;

  public final TextView brandNameText;

  private ProductGridItemBinding(LinearLayout rootView, ImageView productImage,
      TextView brandNameText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.brandNameText = brandNameText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductGridItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the cell that container's layout params. Attaching waits for
    // attachToParent, and when it is true parent must not be null.
    View root = inflater.inflate(R.layout.item_product_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductGridItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.image_view_product_grid;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.text_view_brand_name;
      TextView brandNameText = ViewBindings.findChildViewById(rootView, id);
      if (brandNameText == null) {
        break missingId;
      }

      // Both views are resolved here. The LinearLayout cast throws ClassCastException for any
      // other root type.
      return new ProductGridItemBinding((LinearLayout) rootView, productImage, brandNameText);
    }
    // If both ids are absent, the message names image_view_product_grid, the first one tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
