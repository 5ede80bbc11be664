/*
 * Binds the product list item layout. It holds a variant image, brand and variant names, price
 * texts, a rating bar, a label and a shop button. inflate inflates detached and calls bind. bind
 * checks ten ids in order and throws NullPointerException naming the first one absent. A
 * FlowLayout under layoutPrices must be present for bind to succeed. Nine views are exposed as
 * public fields over a RelativeLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyTextViewButton;

import org.apmem.tools.layouts.FlowLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMaisonProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyTextViewButton btnShop;

  @NonNull
  public final ImageView imageViewVariant;

  @NonNull
  public final TextView labelOos;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView textViewBrandName;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSalePrice;

  @NonNull
  public final TextView textViewSalePriceOff;

  @NonNull
  public final TextView textViewVariantName;

  private ItemMaisonProductBinding(@NonNull RelativeLayout rootView,
      @NonNull MyTextViewButton btnShop, @NonNull ImageView imageViewVariant,
      @NonNull TextView labelOos, @NonNull FlowLayout layoutPrices,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView textViewBrandName,
      @NonNull TextView textViewPrice, @NonNull TextView textViewSalePrice,
      @NonNull TextView textViewSalePriceOff, @NonNull TextView textViewVariantName) {
    this.rootView = rootView;
    this.btnShop = btnShop;
    this.imageViewVariant = imageViewVariant;
    this.labelOos = labelOos;
    this.ratingBar = ratingBar;
    this.textViewBrandName = textViewBrandName;
    this.textViewPrice = textViewPrice;
    this.textViewSalePrice = textViewSalePrice;
    this.textViewSalePriceOff = textViewSalePriceOff;
    this.textViewVariantName = textViewVariantName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaisonProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_maison_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaisonProductBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    // Worked case: every view is present except text_view_sale_price_off. Eight lookups pass, the
    // ninth breaks out and the message names text_view_sale_price_off. text_view_variant_name is
    // never checked.
    missingId: {
      id = R.id.btn_shop;
      // The view must be a MyTextViewButton. Another class under this id throws ClassCastException
      // at assignment rather than being reported as missing.
      MyTextViewButton btnShop = ViewBindings.findChildViewById(rootView, id);
      if (btnShop == null) {
        break missingId;
      }

      id = R.id.image_view_variant;
      ImageView imageViewVariant = ViewBindings.findChildViewById(rootView, id);
      if (imageViewVariant == null) {
        break missingId;
      }

      id = R.id.label_oos;
      TextView labelOos = ViewBindings.findChildViewById(rootView, id);
      if (labelOos == null) {
        break missingId;
      }

      // This is the only camelCase id among snake_case neighbours, so the layout must use
      // layoutPrices exactly.
      id = R.id.layoutPrices;
      FlowLayout layoutPrices = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrices == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      // The view under rating_bar must be an AppCompatRatingBar for this typed assignment to
      // succeed.
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.text_view_brand_name;
      TextView textViewBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBrandName == null) {
        break missingId;
      }

      id = R.id.text_view_price;
      TextView textViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrice == null) {
        break missingId;
      }

      // The plain, sale and sale-off prices use three separate ids. Each field reaches its own
      // TextView.
      id = R.id.text_view_sale_price;
      TextView textViewSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalePrice == null) {
        break missingId;
      }

      id = R.id.text_view_sale_price_off;
      TextView textViewSalePriceOff = ViewBindings.findChildViewById(rootView, id);
      if (textViewSalePriceOff == null) {
        break missingId;
      }

      id = R.id.text_view_variant_name;
      TextView textViewVariantName = ViewBindings.findChildViewById(rootView, id);
      if (textViewVariantName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, matching getRoot's declared type, or this cast throws
      // ClassCastException.
      return new ItemMaisonProductBinding((RelativeLayout) rootView, btnShop, imageViewVariant,
          labelOos, layoutPrices, ratingBar, textViewBrandName, textViewPrice, textViewSalePrice,
          textViewSalePriceOff, textViewVariantName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
