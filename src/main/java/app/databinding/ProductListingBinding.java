/*
 * Binds the activity_product_listing screen: a LinearLayout with a FrameLayout for the product
 * grid and an included toolbar. bind finds the grid frame, then the tool_bar view. It binds that
 * included view through MainAppBarBinding.bind before constructing this binding, so failures among
 * the toolbar's own children surface from there.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

public final class ProductListingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FrameLayout frameProductGrid;

  private ProductListingBinding(LinearLayout rootView, FrameLayout frameProductGrid,
      MainAppBarBinding toolBar) {
    this.rootView = rootView;
    this.frameProductGrid = frameProductGrid;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root is neither attached nor given parent layout
   * params.
   */
  public static ProductListingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductListingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_product_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductListingBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.frameProductGrid;
      FrameLayout frameProductGrid = ViewBindings.findChildViewById(rootView, id);
      if (frameProductGrid == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // The include is fetched as a plain View; MainAppBarBinding.bind then looks up its children.
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      MainAppBarBinding binding_toolBar = MainAppBarBinding.bind(toolBar);

      return new ProductListingBinding((LinearLayout) rootView, frameProductGrid, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
