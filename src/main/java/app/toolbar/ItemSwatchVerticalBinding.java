/*
 * Binds the views of a vertical swatch item under a LinearLayout root. Besides the swatch images,
 * it holds an ad image, three price text views and the variant name. inflate creates the layout
 * and passes its root to bind. bind searches the tree for eleven required children in a fixed
 * order, recording each ID before its lookup, and builds the binding only when every lookup
 * succeeds. If any view is absent, it throws a NullPointerException carrying that view's resource
 * name.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class ItemSwatchVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAd;

  @NonNull
  public final ImageView imageViewColourVariant;

  @NonNull
  public final ImageView imageViewOos;

  @NonNull
  public final ImageView imageViewPromo;

  @NonNull
  public final RelativeLayout layoutSelected;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView salePriceOff;

  @NonNull
  public final TextView variantName;

  private ItemSwatchVerticalBinding(@NonNull final LinearLayout rootView,
      @NonNull final CardView cardViewSwatch, @NonNull final ImageView imageAd,
      @NonNull final ImageView imageViewColourVariant, @NonNull final ImageView imageViewOos,
      @NonNull final ImageView imageViewPromo, @NonNull final RelativeLayout layoutSelected,
      @NonNull final RelativeLayout layoutSwatch, @NonNull final TextView price,
      @NonNull final TextView salePrice, @NonNull final TextView salePriceOff,
      @NonNull final TextView variantName) {
    this.rootView = rootView;
    this.imageAd = imageAd;
    this.imageViewColourVariant = imageViewColourVariant;
    this.imageViewOos = imageViewOos;
    this.imageViewPromo = imageViewPromo;
    this.layoutSelected = layoutSelected;
    this.price = price;
    this.salePrice = salePrice;
    this.salePriceOff = salePriceOff;
    this.variantName = variantName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwatchVerticalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so parent only supplies layout params. Because addView is called on parent
    // when attachToParent is true, parent may be null only when that flag is false.
    final View root = inflater.inflate(R.layout.item_swatch_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwatchVerticalBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // id is reassigned just before each lookup, so the break leaves it pointing at the failed
    // view. For example, if the first nine lookups succeed and text_view_sale_price_off is absent,
    // id holds ViewIds.text_view_sale_price_off when control leaves the block.
    missingId: {
      id = ViewIds.card_view_swatch;
      final CardView cardViewSwatch = ViewBindings.findChildViewById(rootView, id);
      if (cardViewSwatch == null) {
        break missingId;
      }

      id = ViewIds.image_ad;
      final ImageView imageAd = ViewBindings.findChildViewById(rootView, id);
      if (imageAd == null) {
        break missingId;
      }

      id = ViewIds.image_view_colour_variant;
      final ImageView imageViewColourVariant = ViewBindings.findChildViewById(rootView, id);
      if (imageViewColourVariant == null) {
        break missingId;
      }

      id = ViewIds.image_view_oos;
      final ImageView imageViewOos = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOos == null) {
        break missingId;
      }

      id = ViewIds.image_view_promo;
      final ImageView imageViewPromo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPromo == null) {
        break missingId;
      }

      id = ViewIds.layout_selected;
      // Here the view with ID layout_selected is taken as a RelativeLayout, whereas the horizontal
      // swatch binding takes the same ID as a FrameLayout. Each layout must therefore use the type
      // its binding declares, or the cast fails.
      final RelativeLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = ViewIds.layout_swatch;
      final RelativeLayout layoutSwatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwatch == null) {
        break missingId;
      }

      id = ViewIds.text_view_price;
      final TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.text_view_sale_price;
      final TextView salePrice = ViewBindings.findChildViewById(rootView, id);
      if (salePrice == null) {
        break missingId;
      }

      id = ViewIds.text_view_sale_price_off;
      final TextView salePriceOff = ViewBindings.findChildViewById(rootView, id);
      if (salePriceOff == null) {
        break missingId;
      }

      id = ViewIds.text_view_variant_name;
      final TextView variantName = ViewBindings.findChildViewById(rootView, id);
      if (variantName == null) {
        break missingId;
      }

      // Only reached once all eleven lookups returned non-null. The root cast requires the
      // layout's top view to be a LinearLayout.
      return new ItemSwatchVerticalBinding((LinearLayout) rootView, cardViewSwatch, imageAd, imageViewColourVariant, imageViewOos, imageViewPromo, layoutSelected, layoutSwatch, price, salePrice, salePriceOff, variantName);
    }
    // Converts the ID recorded at the failing step into its resource name for the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
