/*
 * Holds typed references to the views of the home layout, whose root is a DrawerLayout. inflate
 * creates the layout from R.layout.activity_home and passes its root to bind, while bind takes an
 * existing root and looks up each required child by id. bind checks the children in a fixed order
 * and stops at the first one missing, throwing with that id's resource name. Only when every
 * lookup succeeds does it call the private constructor, so an instance never holds a null view.
 * Three children are wrapped in their own binding classes through their bind methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.pdp.binding.TopAlertBinding;
import app.toolbar.MainAppBarBinding;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as drawerLayout, since both come from casting the
   * view passed to bind.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout fragmentSlideInAlert;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TopAlertBinding topAlertBinding;

  @NonNull
  public final ViewPager viewPagerTabs;

  @NonNull
  public final NavDrawerBinding navigationBinding;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final CustomTextTabLayout tabs;

  @NonNull
  public final MainAppBarBinding toolBarBinding;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull RelativeLayout activityMainLayout, @NonNull FrameLayout fragmentSlideInAlert,
      @NonNull DrawerLayout drawerLayout, @NonNull TopAlertBinding topAlertBinding,
      @NonNull ViewPager viewPagerTabs, @NonNull NavDrawerBinding navigationBinding,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull CustomTextTabLayout tabs,
      @NonNull MainAppBarBinding toolBarBinding) {
    this.rootView = rootView;
    this.fragmentSlideInAlert = fragmentSlideInAlert;
    this.drawerLayout = drawerLayout;
    this.topAlertBinding = topAlertBinding;
    this.viewPagerTabs = viewPagerTabs;
    this.navigationBinding = navigationBinding;
    this.slidingLayout = slidingLayout;
    this.tabs = tabs;
    this.toolBarBinding = toolBarBinding;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated layout is not attached and the layout
    // attributes on its root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout attributes become params for
    // that parent type; false stops the inflater from attaching it, which addView below does when
    // asked.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // parent is used directly, so attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.activity_main_layout;
      // The result type is inferred from the assignment, so a view of another class under this id
      // throws ClassCastException instead of taking the break.
      RelativeLayout activityMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainLayout == null) {
        break missingId;
      }

      id = R.id.fragmentSlideInAlert;
      FrameLayout fragmentSlideInAlert = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSlideInAlert == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, never rootView itself, so the
      // drawer is taken by casting the root; a root that is not a DrawerLayout throws
      // ClassCastException here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.layout_top_alert_view;
      View layoutTopAlertView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopAlertView == null) {
        break missingId;
      }
      TopAlertBinding topAlertBinding = TopAlertBinding.bind(layoutTopAlertView);

      id = R.id.layoutViewPagerTabs;
      ViewPager viewPagerTabs = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerTabs == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }
      NavDrawerBinding navigationBinding = NavDrawerBinding.bind(navigation);

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTextTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      MainAppBarBinding toolBarBinding = MainAppBarBinding.bind(toolBar);

      return new ActivityHomeBinding((DrawerLayout) rootView, activityMainLayout,
          fragmentSlideInAlert, drawerLayout, topAlertBinding, viewPagerTabs, navigationBinding,
          slidingLayout, tabs, toolBarBinding);
    }
    // Runs only after a break, with id holding the first lookup that failed; if R.id.navigation is
    // absent, the message names navigation even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
