/*
 * Binds the orders screen, a RelativeLayout holding a CustomHeaderTabLayout and a
 * NoSwipeViewPager. inflate builds the screen from LayoutIds.fragment_order and calls bind. bind
 * finds the tab layout and then the pager, and throws a NullPointerException naming whichever id
 * is missing first.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.CustomHeaderTabLayout;
import com.valnodor.digital.myaccount.orders.NoSwipeViewPager;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class OrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHeaderTabLayout tabs;

  @NonNull
  public final NoSwipeViewPager viewPager;

  private OrderBinding(@NonNull RelativeLayout rootView, @NonNull CustomHeaderTabLayout tabs,
      @NonNull NoSwipeViewPager viewPager) {
    this.rootView = rootView;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the RelativeLayout rather than the parent, and bind
    // casts that root. Attaching to the parent is done afterwards by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // If both views are missing, only ViewIds.tabsOrders is reported, because the pager lookup
    // never runs.
    missingId: {
      id = ViewIds.tabsOrders;
      CustomHeaderTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.viewPagerOrders;
      NoSwipeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a RelativeLayout.
      return new OrderBinding((RelativeLayout) rootView, tabs, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
