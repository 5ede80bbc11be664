/*
 * Wraps the empty-state row of the payment card list, a LinearLayout with no children bound by id.
 * inflate creates the row, and bind stores it after a null check and a cast, so getRoot is the
 * only view exposed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIds2;

@SuppressWarnings("all")
public final class PaymentListingCardEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private PaymentListingCardEmptyBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentListingCardEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_card_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentListingCardEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // No child lookups happen, so after the null check bind can fail only through a
    // ClassCastException when the root is not a LinearLayout.
    return new PaymentListingCardEmptyBinding((LinearLayout) rootView);
  }
}
