/*
 * Holds typed references to the views of a horizontal swatch item whose root is a RelativeLayout.
 * inflate creates the view tree from the layout resource and passes its root to bind. bind looks
 * up six required children by ID in a fixed order. If all are found it builds the binding;
 * otherwise it throws, naming the first ID that was not found. Callers get the root plus four of
 * those views as public final fields, which are fixed once bind returns.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class ItemSwatchHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewColourVariant;

  @NonNull
  public final ImageView imageViewOos;

  @NonNull
  public final ImageView imageViewPromo;

  @NonNull
  public final FrameLayout layoutSelected;

  private ItemSwatchHorizontalBinding(@NonNull final RelativeLayout rootView,
      @NonNull final CardView card, @NonNull final ImageView imageViewColourVariant,
      @NonNull final ImageView imageViewOos, @NonNull final ImageView imageViewPromo,
      @NonNull final FrameLayout layoutSelected, @NonNull final RelativeLayout layoutSwatch) {
    this.rootView = rootView;
    this.imageViewColourVariant = imageViewColourVariant;
    this.imageViewOos = imageViewOos;
    this.imageViewPromo = imageViewPromo;
    this.layoutSelected = layoutSelected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwatchHorizontalBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so that parent only supplies layout params. The view is added to parent
    // afterwards only when attachToParent is true, so parent may be null only when that flag is
    // false.
    final View root = inflater.inflate(R.layout.item_swatch_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwatchHorizontalBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Each step writes the ID into id before searching, so at the break id still names the view
    // that failed. For example, if card is found but image_view_colour_variant is not, id holds
    // ViewIds.image_view_colour_variant and the exception reports that resource name.
    missingId: {
      id = ViewIds.card;
      final CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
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
      // The generic lookup casts to the declared type, so in this layout the view with ID
      // layout_selected must be a FrameLayout.
      final FrameLayout layoutSelected = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelected == null) {
        break missingId;
      }

      id = ViewIds.layout_swatch;
      final RelativeLayout layoutSwatch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwatch == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires the layout root to
      // be a RelativeLayout, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new ItemSwatchHorizontalBinding((RelativeLayout) rootView, card, imageViewColourVariant, imageViewOos, imageViewPromo, layoutSelected, layoutSwatch);
    }
    // getResourceName converts the numeric ID into its package:type/entry form for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
