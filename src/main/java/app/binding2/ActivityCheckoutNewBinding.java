/*
 * Wraps the checkout screen layout. inflate builds the view tree from activity_checkout_new and
 * hands it to bind. bind looks up eight frame containers, the place-order button and the toolbar
 * by ID, and fails fast with the first ID it cannot find. Only the root and the place-order button
 * survive into the instance; the other views must exist but are not kept. Callers reach the tree
 * through getRoot and the public button field.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.common.customviews.MyButton;

public final class ActivityCheckoutNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MyButton placeOrderButton;

  /**
   * Receives every looked-up view, but only rootView and placeOrderButton are assigned; the frame
   * containers and the toolbar binding are dropped once construction ends.
   */
  private ActivityCheckoutNewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameAccount, @NonNull FrameLayout frameCode,
      @NonNull FrameLayout frameComputation, @NonNull FrameLayout frameOrderSummary,
      @NonNull FrameLayout framePackagingOption, @NonNull FrameLayout framePaymentMethod,
      @NonNull FrameLayout frameShippingDetails, @NonNull FrameLayout frameShippingMethod,
      @NonNull MyButton placeOrderButton, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.placeOrderButton = placeOrderButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false, so the parent can supply layout params
    // while the returned view is the layout root itself. Attaching happens only through addView
    // below, and attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_checkout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckoutNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before searching, so a break leaves id naming the first
    // missing view in this lookup order; if frame_code and toolbar were both absent, the error
    // would name frame_code.
    missingId: {
      id = R.id.frame_account;
      FrameLayout frameAccount = ViewBindings.findChildViewById(rootView, id);
      if (frameAccount == null) {
        break missingId;
      }

      id = R.id.frame_code;
      FrameLayout frameCode = ViewBindings.findChildViewById(rootView, id);
      if (frameCode == null) {
        break missingId;
      }

      id = R.id.frame_computation;
      FrameLayout frameComputation = ViewBindings.findChildViewById(rootView, id);
      if (frameComputation == null) {
        break missingId;
      }

      id = R.id.frame_order_summary;
      FrameLayout frameOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (frameOrderSummary == null) {
        break missingId;
      }

      id = R.id.frame_packaging_option;
      FrameLayout framePackagingOption = ViewBindings.findChildViewById(rootView, id);
      if (framePackagingOption == null) {
        break missingId;
      }

      id = R.id.frame_payment_method;
      FrameLayout framePaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (framePaymentMethod == null) {
        break missingId;
      }

      id = R.id.frame_shipping_details;
      FrameLayout frameShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (frameShippingDetails == null) {
        break missingId;
      }

      id = R.id.frame_shipping_method;
      FrameLayout frameShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (frameShippingMethod == null) {
        break missingId;
      }

      id = R.id.place_order;
      MyButton placeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found toolbar view is turned into its own ToolbarTitleBinding before the instance is
      // built.
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityCheckoutNewBinding((RelativeLayout) rootView, frameAccount, frameCode,
          frameComputation, frameOrderSummary, framePackagingOption, framePaymentMethod,
          frameShippingDetails, frameShippingMethod, placeOrderButton, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
