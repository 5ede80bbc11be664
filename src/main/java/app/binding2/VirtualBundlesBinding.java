/*
 * Binds the list_item_order_virtual_bundles layout, rooted at a RelativeLayout, combining three
 * nested item bindings with three price text views. bind finds each card_bundle_N child as a plain
 * View and wraps it straight away, then looks up the sale, save and total price texts; inflate
 * builds the layout and delegates to bind. The bundle lookups and the nested binds alternate, so
 * the first card is fully bound before the second is even looked up.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

/**
 * Binding for list_item_order_virtual_bundles. cardBundle1 to cardBundle3 hold nested ListItemOrderDetailsBagItemBinding
 * objects, one per card_bundle_N child, rather than views.
 */
public final class VirtualBundlesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListItemOrderDetailsBagItemBinding cardBundle1;

  @NonNull
  public final ListItemOrderDetailsBagItemBinding cardBundle2;

  @NonNull
  public final ListItemOrderDetailsBagItemBinding cardBundle3;

  @NonNull
  public final TextView textSalePrice;

  @NonNull
  public final TextView textSavePrice;

  @NonNull
  public final TextView textTotalPrice;

  /**
   * bundle1 to bundle3 are stored in order as cardBundle1 to cardBundle3, so the position of each
   * nested binding in bind's constructor call decides which card field it lands in.
   */
  private VirtualBundlesBinding(@NonNull RelativeLayout rootView,
      @NonNull ListItemOrderDetailsBagItemBinding bundle1, @NonNull ListItemOrderDetailsBagItemBinding bundle2,
      @NonNull ListItemOrderDetailsBagItemBinding bundle3, @NonNull TextView textSalePrice,
      @NonNull TextView textSavePrice, @NonNull TextView textTotalPrice) {
    this.rootView = rootView;
    this.cardBundle1 = bundle1;
    this.cardBundle2 = bundle2;
    this.cardBundle3 = bundle3;
    this.textSalePrice = textSalePrice;
    this.textSavePrice = textSavePrice;
    this.textTotalPrice = textTotalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VirtualBundlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; with attachToParent
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(ResourceIds2.list_item_order_virtual_bundles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VirtualBundlesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // Any missing child breaks out of this block to the error code. id is set before each lookup,
    // so if card_bundle_2 is absent the message names card_bundle_2, and none of the price views
    // are tried.
    missingId: {
      id = R.id.card_bundle_1;
      // Held as a plain View because only the nested bind below reads it; this class never needs
      // its concrete type.
      View bundle1 = ViewBindings.findChildViewById(rootView, id);
      if (bundle1 == null) {
        break missingId;
      }
      // The nested bind runs before card_bundle_2 is looked up, so anything it throws for this
      // card surfaces first. Such an exception propagates unchanged rather than through this
      // method's missing-view message.
      ListItemOrderDetailsBagItemBinding bundle1Binding = ListItemOrderDetailsBagItemBinding.bind(bundle1);

      id = R.id.card_bundle_2;
      View bundle2 = ViewBindings.findChildViewById(rootView, id);
      if (bundle2 == null) {
        break missingId;
      }
      ListItemOrderDetailsBagItemBinding bundle2Binding = ListItemOrderDetailsBagItemBinding.bind(bundle2);

      id = R.id.card_bundle_3;
      View bundle3 = ViewBindings.findChildViewById(rootView, id);
      if (bundle3 == null) {
        break missingId;
      }
      ListItemOrderDetailsBagItemBinding bundle3Binding = ListItemOrderDetailsBagItemBinding.bind(bundle3);

      // The price views are looked up only after all three bundles have been found and bound.
      id = R.id.text_sale_price;
      TextView textSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (textSalePrice == null) {
        break missingId;
      }

      id = R.id.text_save_price;
      TextView textSavePrice = ViewBindings.findChildViewById(rootView, id);
      if (textSavePrice == null) {
        break missingId;
      }

      id = R.id.text_total_price;
      TextView textTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (textTotalPrice == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the bound root to be a
      // RelativeLayout.
      return new VirtualBundlesBinding((RelativeLayout) rootView, bundle1Binding, bundle2Binding,
          bundle3Binding, textSalePrice, textSavePrice, textTotalPrice);
    }
    // getResourceName gives the id's package:type/entry name, so the message names the missing
    // view, for example one ending in id/text_total_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
