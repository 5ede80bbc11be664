/*
 * Binds the activity_category_listing layout: a ViewPager2, a CustomTextTabLayout and an included
 * app bar, all found under a LinearLayout root. The one-argument inflate delegates with no parent,
 * and the three-argument inflate builds the tree and attaches it if asked. bind checks each
 * required id in order before building the holder, and a missing id ends in a NullPointerException
 * that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;

import app.toolbar.MainAppBarBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CategoryListingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewPager2 pager;

  public final CustomTextTabLayout tabLayout;

  private CategoryListingBinding(LinearLayout rootView, ViewPager2 pager,
      CustomTextTabLayout tabLayout, MainAppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CategoryListingBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from for the root.
    // attachToParent is false, so addView is never called on null.
    return inflate(inflater, null, false);
  }

  public static CategoryListingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CategoryListingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.layoutViewPagerTabs;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      CustomTextTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar's root view is found first and then wrapped by MainAppBarBinding.bind.
      // Anything that call throws passes unchanged out of this method.
      id = R.id.tool_bar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      MainAppBarBinding toolbarBinding = MainAppBarBinding.bind(toolbarView);

      return new CategoryListingBinding((LinearLayout) rootView, pager, tabLayout, toolbarBinding);
    }
    // Only a break reaches this line. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
