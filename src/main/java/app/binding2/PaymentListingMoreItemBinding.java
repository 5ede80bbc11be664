/*
 * Binds a payment listing "more" row: a LinearLayout root holding one TextView with the id
 * textView. inflate builds the row from its layout, optionally adds it to the parent, and passes
 * the root to bind. bind returns the binding or throws NullPointerException naming the missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class PaymentListingMoreItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  private PaymentListingMoreItemBinding(LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentListingMoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is never attached by the inflater; the addView below attaches it only when
    // attachToParent is true, so a null parent is accepted only with false.
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentListingMoreItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The single lookup succeeded here; the cast requires the root to be a LinearLayout.
      return new PaymentListingMoreItemBinding((LinearLayout) rootView, textView);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
