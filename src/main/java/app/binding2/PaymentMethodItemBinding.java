/*
 * Binds a payment-method row with a FrameLayout root, a name and details text, three icon slots
 * and an overlay view. inflate creates the row from its layout resource and hands it to bind. bind
 * finds the six children in order and throws a NullPointerException carrying the first missing id.
 * The root is stored twice, as the private root and as the public contentLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

@SuppressWarnings("all")
public final class PaymentMethodItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView detailsView;

  @NonNull
  public final ImageView icon1View;

  @NonNull
  public final ImageView icon2View;

  @NonNull
  public final ImageView icon3View;

  @NonNull
  public final TextView nameView;

  /**
   * Typed as a plain View, so the layout may use any view class under R.id.overlay.
   */
  @NonNull
  public final View overlayView;

  private PaymentMethodItemBinding(@NonNull FrameLayout root, @NonNull FrameLayout contentLayout,
      @NonNull TextView detailsView, @NonNull ImageView icon1View, @NonNull ImageView icon2View,
      @NonNull ImageView icon3View, @NonNull TextView nameView, @NonNull View overlayView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.detailsView = detailsView;
    this.icon1View = icon1View;
    this.icon2View = icon2View;
    this.icon3View = icon3View;
    this.nameView = nameView;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaymentMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached from parent and added only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(ResourceIds2.recycler_view_payment_listing_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentMethodItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a FrameLayout fails with ClassCastException
      // even if every child is present.
      FrameLayout contentLayout = (FrameLayout) rootView;

      id = R.id.details;
      TextView detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      // All three icon ids are required, so a row that shows fewer icons still needs all three
      // views in its layout for bind to succeed.
      id = R.id.icon1;
      ImageView icon1View = ViewBindings.findChildViewById(rootView, id);
      if (icon1View == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2View = ViewBindings.findChildViewById(rootView, id);
      if (icon2View == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageView icon3View = ViewBindings.findChildViewById(rootView, id);
      if (icon3View == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      return new PaymentMethodItemBinding((FrameLayout) rootView, contentLayout, detailsView,
          icon1View, icon2View, icon3View, nameView, overlayView);
    }
    // For example, a layout with details, icon1 and icon2 but no icon3 stops at the fourth lookup
    // and reports id/icon3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
