/*
 * Binds a gift-card row for a second payment method: a FrameLayout root holding a spacer view and
 * one TextView. inflate creates the row from its layout resource and passes it to bind. bind
 * requires both children and otherwise throws a NullPointerException naming the first one it could
 * not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class GiftCardSecondMethodItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView textView;

  private GiftCardSecondMethodItemBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout contentLayout, @NonNull View spacer, @NonNull TextView textView) {
    this.root = root;
    this.spacer = spacer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftCardSecondMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_gift_card_2nd_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCardSecondMethodItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast comes before both lookups, so a root of the wrong type fails with
      // ClassCastException even when both children exist.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.spacer;
      // The spacer is looked up as a plain View, so any view class under R.id.spacer is accepted;
      // only its absence fails.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new GiftCardSecondMethodItemBinding((FrameLayout) rootView, contentLayout, spacer, textView);
    }
    // With the spacer present but no R.id.text child, id is R.id.text here and the message ends in
    // id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
