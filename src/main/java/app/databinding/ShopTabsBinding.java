/*
 * Declares the typed view fields of a data binding for a shop tabs screen: a coordinator layout, a
 * recycler view, a custom tab layout, a label and a view pager. Instances come from a concrete
 * subclass, which calls the protected constructor with the views it has found.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.valnodor.digital.common.customviews.CustomTextTabLayout;

public abstract class ShopTabsBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextTabLayout tabLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ViewPager viewPager;

  protected ShopTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
      CustomTextTabLayout tabLayout, TextView label, ViewPager viewPager) {
    // The binding component, root view and local field count go to ViewDataBinding first, since
    // Java requires the super call before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.label = label;
    this.viewPager = viewPager;
  }
}
