/*
 * Binds the reviews screen, exposing a CustomHeaderTabLayout and a NoSwipeViewPager under a root
 * RelativeLayout. The one-argument inflate delegates with a null parent and no attachment. The
 * three-argument inflate inflates unattached, optionally adds the root to the parent, and calls
 * bind. bind looks up tabsReviews, then toolbar, then viewPagerReviews, wrapping the toolbar in a
 * MainAppBarBinding. Only when all three resolve does it construct the binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;
import app.toolbar.MainAppBarBinding;
import com.valnodor.digital.common.customviews.CustomHeaderTabLayout;
import com.valnodor.digital.myaccount.orders.NoSwipeViewPager;

public final class ActivityReviewsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID tabsReviews.
   */
  @NonNull
  public final CustomHeaderTabLayout reviewTabs;

  /**
   * Filled from the view with ID viewPagerReviews.
   */
  @NonNull
  public final NoSwipeViewPager reviewsPager;

  /**
   * The parameter order follows the lookups, so the toolbar binding sits between the tabs and the
   * pager.
   */
  private ActivityReviewsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHeaderTabLayout reviewTabs, @NonNull MainAppBarBinding toolbar,
      @NonNull NoSwipeViewPager reviewsPager) {
    this.rootView = rootView;
    this.reviewTabs = reviewTabs;
    this.reviewsPager = reviewsPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tabsReviews;
      CustomHeaderTabLayout reviewTabs = (CustomHeaderTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (reviewTabs == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the pager lookup, so a missing viewPagerReviews is detected only after the
      // toolbar binding has already been created.
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      id = ViewIds.viewPagerReviews;
      NoSwipeViewPager reviewsPager = (NoSwipeViewPager) ViewBindings.findChildViewById(rootView, id);
      if (reviewsPager == null) {
        break missingId;
      }

      return new ActivityReviewsBinding((RelativeLayout) rootView, reviewTabs, binding_toolbar,
          reviewsPager);
    }
    // id names the first view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
