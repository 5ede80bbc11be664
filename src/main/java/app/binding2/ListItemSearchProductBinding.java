/*
 * Binds a LinearLayout-rooted product search row to its image, rating bar, brand, price and name
 * views. inflate builds the row against a parent and hands it to bind, which looks up the five
 * children in a fixed order, stops at the first absent one to throw with its resource name, and
 * otherwise builds the binding, so every public field is non-null in any instance returned.
 */
package app.binding2;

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
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class ListItemSearchProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brandNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productNameText;

  /**
   * Typed as AppCompatRatingBar, so the layout's ratingBar element must be that class or a
   * subclass for the generic lookup to assign without a ClassCastException.
   */
  @NonNull
  public final AppCompatRatingBar ratingBar;

  private ListItemSearchProductBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView productImage, @NonNull AppCompatRatingBar ratingBar,
      @NonNull TextView brandNameText, @NonNull TextView priceText,
      @NonNull TextView productNameText) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.brandNameText = brandNameText;
    this.priceText = priceText;
    this.productNameText = productNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes only layout params here; the row is attached by hand when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.list_item_search_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchProductBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Order is imgProduct, ratingBar, txtBrandName, txtPrice, txtProductName: a row missing
    // ratingBar and txtPrice reports ratingBar.
    missingId: {
      id = R.id.imgProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.txtBrandName;
      TextView brandNameText = ViewBindings.findChildViewById(rootView, id);
      if (brandNameText == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.txtProductName;
      TextView productNameText = ViewBindings.findChildViewById(rootView, id);
      if (productNameText == null) {
        break missingId;
      }

      // Constructor argument order differs from the field declaration order; each value is
      // assigned to its field by name in the constructor.
      return new ListItemSearchProductBinding((LinearLayout) rootView, productImage, ratingBar,
          brandNameText, priceText, productNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
