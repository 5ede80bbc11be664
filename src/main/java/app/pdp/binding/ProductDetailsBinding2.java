/*
 * Wraps the product details layout built from ResourceIds.fragment_product_details. bind finds a
 * LinearLayout child and a ScrollView child and stores them alongside the FrameLayout root. A
 * missing child ends bind with a NullPointerException naming its id. The scroll view is checked
 * second, so it is reported only when the LinearLayout was found.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

public final class ProductDetailsBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout productDetailsLayout;

  @NonNull
  public final ScrollView productDetailsScroll;

  private ProductDetailsBinding2(@NonNull FrameLayout rootView,
      @NonNull LinearLayout productDetailsLayout, @NonNull ScrollView productDetailsScroll) {
    this.rootView = rootView;
    this.productDetailsLayout = productDetailsLayout;
    this.productDetailsScroll = productDetailsScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams from parent, while
    // attaching is left to the addView call below.
    View root = inflater.inflate(ResourceIds.fragment_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsBinding2 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Two required lookups; the return runs only if both results are non-null, and otherwise
    // control falls through to the throw.
    missingId: {
      id = ViewIds.layout_product_details;
      LinearLayout productDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsLayout == null) {
        break missingId;
      }

      id = ViewIds.scroll_view_product_details;
      ScrollView productDetailsScroll = ViewBindings.findChildViewById(rootView, id);
      if (productDetailsScroll == null) {
        break missingId;
      }

      // Casts without a check, so this layout's root must be a FrameLayout or a ClassCastException
      // is thrown here.
      return new ProductDetailsBinding2((FrameLayout) rootView, productDetailsLayout,
          productDetailsScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
