/*
 * View binding for the product details screen, rooted in a RelativeLayout. inflate builds
 * ResourceIds.activity_product_details, and a one-argument overload uses no parent; either way the
 * root goes to bind. bind checks twelve children in a fixed order, from bar to tool_bar. It stops
 * at the first absent one and throws a NullPointerException with its resource name. The last child
 * is an included app bar, wrapped by MainAppBarBinding.bind after its null check. The public
 * fields cover the purchase buttons, quantity spinner, selected colour, sliding panel and several
 * container frames.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.valnodor.digital.common.customviews.MyButton;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import me.grantland.widget.AutofitLayout;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;
import app.toolbar.MainAppBarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProductDetailsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MyButton buttonAddToBag;

  public final MyButton buttonBuyNow;

  public final FrameLayout fragmentSlideInAlert;

  public final FrameLayout frameLayoutProductDetails;

  public final FrameLayout layoutAllShades;

  public final AutofitLayout layoutBuyNow;

  public final FrameLayout layoutCybelia;

  public final ImageView selectedColour;

  public final SlidingUpPanelLayout slidingLayout;

  public final Spinner spinnerQuantity;

  /**
   * Private, so every instance comes from bind, which has null-checked each view argument before
   * calling it.
   */
  private ProductDetailsBinding(RelativeLayout rootView, LinearLayout bar, MyButton buttonAddToBag,
      MyButton buttonBuyNow, FrameLayout fragmentSlideInAlert, FrameLayout frameLayoutProductDetails,
      FrameLayout layoutAllShades, AutofitLayout layoutBuyNow, FrameLayout layoutCybelia,
      ImageView selectedColour, SlidingUpPanelLayout slidingLayout, Spinner spinnerQuantity,
      MainAppBarBinding toolBar) {
    this.rootView = rootView;
    this.buttonAddToBag = buttonAddToBag;
    this.buttonBuyNow = buttonBuyNow;
    this.fragmentSlideInAlert = fragmentSlideInAlert;
    this.frameLayoutProductDetails = frameLayoutProductDetails;
    this.layoutAllShades = layoutAllShades;
    this.layoutBuyNow = layoutBuyNow;
    this.layoutCybelia = layoutCybelia;
    this.selectedColour = selectedColour;
    this.slidingLayout = slidingLayout;
    this.spinnerQuantity = spinnerQuantity;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ProductDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.activity_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with buttonBuyNow and spinnerQuantity both missing, bind stops at buttonBuyNow, the
   * third lookup, and the message names that id. spinnerQuantity is never looked up.
   */
  public static ProductDetailsBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // bar must be present for bind to succeed. As the first lookup, its absence is reported
      // before any other child is checked.
      id = ViewIds.bar;
      LinearLayout bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = ViewIds.buttonAddToBag;
      MyButton buttonAddToBag = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToBag == null) {
        break missingId;
      }

      id = ViewIds.buttonBuyNow;
      MyButton buttonBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (buttonBuyNow == null) {
        break missingId;
      }

      id = ViewIds.fragmentSlideInAlert;
      FrameLayout fragmentSlideInAlert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSlideInAlert == null) {
        break missingId;
      }

      id = ViewIds.frame_layout_product_details;
      FrameLayout frameLayoutProductDetails = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutProductDetails == null) {
        break missingId;
      }

      id = ViewIds.layout_all_shades;
      FrameLayout layoutAllShades = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllShades == null) {
        break missingId;
      }

      id = ViewIds.layoutBuyNow;
      // AutofitLayout comes from me.grantland.widget. If the view with the layoutBuyNow id is a
      // layout of another class, this assignment throws ClassCastException.
      AutofitLayout layoutBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyNow == null) {
        break missingId;
      }

      id = ViewIds.layout_cybelia;
      FrameLayout layoutCybelia = ViewBindings.findChildViewById(rootView, id);
      if (layoutCybelia == null) {
        break missingId;
      }

      id = ViewIds.selectedColour;
      ImageView selectedColour = ViewBindings.findChildViewById(rootView, id);
      if (selectedColour == null) {
        break missingId;
      }

      id = ViewIds.sliding_layout;
      // The id is sliding_layout, not the field name, and that is the name a missing-view message
      // would carry.
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = ViewIds.spinnerQuantity;
      Spinner spinnerQuantity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuantity == null) {
        break missingId;
      }

      id = ViewIds.tool_bar;
      // The included app bar is fetched as a View and wrapped only after its null check, so its
      // absence is reported with this method's message.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      MainAppBarBinding binding_toolBar = MainAppBarBinding.bind(toolBar);

      return new ProductDetailsBinding((RelativeLayout) rootView, bar, buttonAddToBag, buttonBuyNow,
          fragmentSlideInAlert, frameLayoutProductDetails, layoutAllShades, layoutBuyNow, layoutCybelia,
          selectedColour, slidingLayout, spinnerQuantity, binding_toolBar);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
