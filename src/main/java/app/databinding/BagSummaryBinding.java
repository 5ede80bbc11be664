/*
 * Holds typed references to the views of the bag summary layout, whose root is a RelativeLayout.
 * inflate builds the layout detached, adds it to the parent only on request, and then hands the
 * root to bind. bind looks up each required child by id in a fixed order and constructs the
 * binding only when all are found. The first absent id stops the lookup and raises a
 * NullPointerException naming that resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

public final class BagSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyButton button;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textBagItemCount;

  @NonNull
  public final TextView textSubTotal;

  /**
   * Stores the views under shorter public names: btnSecureCheckout becomes button,
   * recyclerViewBagItems becomes recyclerView, and the two fixed-position text views drop that
   * suffix.
   */
  private BagSummaryBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bar,
      @NonNull MyButton btnSecureCheckout, @NonNull RecyclerView recyclerViewBagItems,
      @NonNull TextView textBagItemCountFixedPos, @NonNull TextView textSubTotalFixedPos) {
    this.rootView = rootView;
    this.button = btnSecureCheckout;
    this.recyclerView = recyclerViewBagItems;
    this.textBagItemCount = textBagItemCountFixedPos;
    this.textSubTotal = textSubTotalFixedPos;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout's own root rather than the
    // parent; attaching is then done explicitly.
    View root = inflater.inflate(R.layout.fragment_bag_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup so that after a break it still names the view not found.
    // For example, if btnSecureCheckout is absent, the message names it and the three later ids
    // are never checked.
    missingId: {
      id = R.id.bar;
      // The bar container is required like the other views; if it is absent, binding ends here.
      LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btnSecureCheckout;
      MyButton btnSecureCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnSecureCheckout == null) {
        break missingId;
      }

      id = R.id.recyclerViewBagItems;
      RecyclerView recyclerViewBagItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBagItems == null) {
        break missingId;
      }

      id = R.id.textBagItemCountFixedPos;
      TextView textBagItemCountFixedPos = ViewBindings.findChildViewById(rootView, id);
      if (textBagItemCountFixedPos == null) {
        break missingId;
      }

      id = R.id.textSubTotalFixedPos;
      TextView textSubTotalFixedPos = ViewBindings.findChildViewById(rootView, id);
      if (textSubTotalFixedPos == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new BagSummaryBinding((RelativeLayout) rootView, bar, btnSecureCheckout,
          recyclerViewBagItems, textBagItemCountFixedPos, textSubTotalFixedPos);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
