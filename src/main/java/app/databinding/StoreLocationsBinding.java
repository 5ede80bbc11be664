/*
 * Binds activity_store_locations: a ViewPager2 with its CustomTextTabLayout, three floating action
 * buttons and an included app bar under a RelativeLayout root. The one-argument inflate calls the
 * three-argument one, which calls bind. bind checks six ids in this order: pager, locate,
 * navigate, search, tabs, tool_bar. It builds the holder only after MainAppBarBinding.bind has
 * also wrapped the toolbar, and the first absent id ends the lookups with a NullPointerException
 * that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;

import app.toolbar.MainAppBarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StoreLocationsBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ViewPager2 pager;

  public final FloatingActionButton locateButton;

  public final FloatingActionButton navigateButton;

  public final FloatingActionButton searchButton;

  public final CustomTextTabLayout tabLayout;

  private StoreLocationsBinding(RelativeLayout rootView, ViewPager2 pager,
      FloatingActionButton locateButton, FloatingActionButton navigateButton,
      FloatingActionButton searchButton, CustomTextTabLayout tabLayout,
      MainAppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.pager = pager;
    this.locateButton = locateButton;
    this.navigateButton = navigateButton;
    this.searchButton = searchButton;
    this.tabLayout = tabLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StoreLocationsBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the returned root stands alone and the caller must place it.
    return inflate(inflater, null, false);
  }

  public static StoreLocationsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_store_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StoreLocationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layoutViewPagerTabs;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Each of the three floating buttons is required. If locate is found but navigate is not,
      // the error names navigate and search is never checked.
      id = R.id.locate;
      FloatingActionButton locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.navigate;
      FloatingActionButton navigateButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.search;
      FloatingActionButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTextTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // tool_bar is checked last, so a layout missing both tabs and tool_bar reports tabs.
      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(toolbarView);

      // Before this constructor runs, every lookup has succeeded and the nested toolbar bind has
      // returned without throwing.
      return new StoreLocationsBinding((RelativeLayout) rootView, pager, locateButton,
          navigateButton, searchButton, tabLayout, toolbarBinding);
    }
    // The break leaves id at the lookup that failed, and getResourceName turns it into
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
