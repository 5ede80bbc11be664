/*
 * Holds typed references to the footer of an order-details list item. The footer is a LinearLayout
 * containing nineteen required children: a points layout, a RecyclerView, six TableRows and eleven
 * TextViews. inflate creates the view from ResourceIds2.list_item_order_details_footer and passes
 * it to bind. bind resolves each id in a fixed sequence and constructs the binding only if none is
 * missing; otherwise it throws naming the first absent id. Two of the TableRows are validated but
 * not stored, leaving seventeen public view fields plus the private root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class OrderDetailsFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be the LinearLayout that bind casts, not a child of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPoints;

  /**
   * Only the reference is captured here. bind does not attach an adapter or layout manager to this
   * list.
   */
  @NonNull
  public final RecyclerView virtualBundles;

  /**
   * TableRow fields wrap whole lines of the summary table, while the matching TextView fields hold
   * their values. Hiding a row hides its label and value together.
   */
  @NonNull
  public final TableRow discountRow;

  @NonNull
  public final TableRow giftCardRow;

  @NonNull
  public final TableRow priceBeforeGstRow;

  @NonNull
  public final TableRow taxRow;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView giftCardText;

  @NonNull
  public final TextView itemCountText;

  @NonNull
  public final TextView needHelpText;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceBeforeGstText;

  @NonNull
  public final TextView shippingText;

  @NonNull
  public final TextView subtotalText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView taxTitleText;

  // shippingRow and subtotalRow are required to exist but are not kept
  private OrderDetailsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPoints, @NonNull RecyclerView virtualBundles,
      @NonNull TableRow discountRow, @NonNull TableRow giftCardRow,
      @NonNull TableRow priceBeforeGstRow, @NonNull TableRow shippingRow,
      @NonNull TableRow subtotalRow, @NonNull TableRow taxRow, @NonNull TextView discountText,
      @NonNull TextView giftCardText, @NonNull TextView itemCountText,
      @NonNull TextView needHelpText, @NonNull TextView pointsText, @NonNull TextView priceText,
      @NonNull TextView priceBeforeGstText, @NonNull TextView shippingText,
      @NonNull TextView subtotalText, @NonNull TextView taxText, @NonNull TextView taxTitleText) {
    this.rootView = rootView;
    this.layoutPoints = layoutPoints;
    this.virtualBundles = virtualBundles;
    this.discountRow = discountRow;
    this.giftCardRow = giftCardRow;
    this.priceBeforeGstRow = priceBeforeGstRow;
    this.taxRow = taxRow;
    this.discountText = discountText;
    this.giftCardText = giftCardText;
    this.itemCountText = itemCountText;
    this.needHelpText = needHelpText;
    this.pointsText = pointsText;
    this.priceText = priceText;
    this.priceBeforeGstText = priceBeforeGstText;
    this.shippingText = shippingText;
    this.subtotalText = subtotalText;
    this.taxText = taxText;
    this.taxTitleText = taxTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the footer root instead of parent, which bind needs.
    // parent is used only for layout params.
    View root = inflater.inflate(ResourceIds2.list_item_order_details_footer, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsFooterBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so when a break leaves this block it identifies the
    // failing view. For example, if tableRowShipping is missing, the lookups from tableRowSubtotal
    // onward never run and the message names tableRowShipping.
    missingId: {
      id = R.id.layoutPoints;
      LinearLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.rvVirtualBundles;
      // The declared type must match the layout's widget class. Assigning the generic result
      // inserts a cast that throws ClassCastException on a mismatch.
      RecyclerView virtualBundles = ViewBindings.findChildViewById(rootView, id);
      if (virtualBundles == null) {
        break missingId;
      }

      id = R.id.tableRowDiscount;
      TableRow discountRow = ViewBindings.findChildViewById(rootView, id);
      if (discountRow == null) {
        break missingId;
      }

      id = R.id.tableRowGiftCard;
      TableRow giftCardRow = ViewBindings.findChildViewById(rootView, id);
      if (giftCardRow == null) {
        break missingId;
      }

      id = R.id.tableRowPriceBeforeGst;
      TableRow priceBeforeGstRow = ViewBindings.findChildViewById(rootView, id);
      if (priceBeforeGstRow == null) {
        break missingId;
      }

      // Looked up only so that a footer layout without this row fails to bind. The value is passed
      // to the constructor and then discarded, as is subtotalRow below.
      id = R.id.tableRowShipping;
      TableRow shippingRow = ViewBindings.findChildViewById(rootView, id);
      if (shippingRow == null) {
        break missingId;
      }

      id = R.id.tableRowSubtotal;
      TableRow subtotalRow = ViewBindings.findChildViewById(rootView, id);
      if (subtotalRow == null) {
        break missingId;
      }

      id = R.id.tableRowTax;
      TableRow taxRow = ViewBindings.findChildViewById(rootView, id);
      if (taxRow == null) {
        break missingId;
      }

      id = R.id.textViewDiscount;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.textViewGiftCard;
      TextView giftCardText = ViewBindings.findChildViewById(rootView, id);
      if (giftCardText == null) {
        break missingId;
      }

      id = R.id.textViewItemCount;
      TextView itemCountText = ViewBindings.findChildViewById(rootView, id);
      if (itemCountText == null) {
        break missingId;
      }

      id = R.id.textViewNeedHelp;
      TextView needHelpText = ViewBindings.findChildViewById(rootView, id);
      if (needHelpText == null) {
        break missingId;
      }

      id = R.id.textViewPoints;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.textViewPrice;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.textViewPriceBeforeGst;
      TextView priceBeforeGstText = ViewBindings.findChildViewById(rootView, id);
      if (priceBeforeGstText == null) {
        break missingId;
      }

      id = R.id.textViewShipping;
      TextView shippingText = ViewBindings.findChildViewById(rootView, id);
      if (shippingText == null) {
        break missingId;
      }

      id = R.id.textViewSubtotal;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      id = R.id.textViewTax;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.textViewTaxTitle;
      TextView taxTitleText = ViewBindings.findChildViewById(rootView, id);
      if (taxTitleText == null) {
        break missingId;
      }

      // Six TableRow and eleven TextView arguments sit side by side. A transposed pair would
      // compile and silently point a field at the wrong view, so this order must track the
      // constructor's parameters.
      return new OrderDetailsFooterBinding((LinearLayout) rootView, layoutPoints, virtualBundles,
          discountRow, giftCardRow, priceBeforeGstRow, shippingRow, subtotalRow, taxRow,
          discountText, giftCardText, itemCountText, needHelpText, pointsText, priceText,
          priceBeforeGstText, shippingText, subtotalText, taxText, taxTitleText);
    }
    // The only way here is a break from the block above. The thrown NullPointerException carries
    // the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
