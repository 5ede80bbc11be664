/*
 * Binds a payment listing note row: a LinearLayout root with one TextView found by the id
 * textView. inflate creates the row from its own layout resource, adds it to the parent when
 * asked, and calls bind. bind throws NullPointerException with the resource name when that child
 * is absent.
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

public final class PaymentListingNoteItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textView;

  private PaymentListingNoteItemBinding(LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentListingNoteItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Uses the same textView id name as the "more" row but inflates a different layout, so each
    // binding must be built from its own layout.
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentListingNoteItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reachable once textView is found; the root must be a LinearLayout for the cast to
      // succeed.
      return new PaymentListingNoteItemBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
