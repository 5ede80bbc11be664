/*
 * Binds the product grid layout, which holds an app bar with sort and filter controls, filter and
 * item counts, a RecyclerView grid and a nested no-results section. inflate inflates detached,
 * optionally adds the root to the parent, then calls bind. bind resolves every id before
 * constructing the binding. The no-results section is wrapped in its own ClearFiltersBinding, so
 * its inner views are reached through noResults. Any absent id aborts with a NullPointerException
 * that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProductGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout frameLayoutSearchTermNavigation;

  @NonNull
  public final RecyclerView gridProducts;

  @NonNull
  public final ImageView imageViewFiltersSelected;

  /**
   * Container for the sort and filter controls. linearLayoutFilter and linearLayoutSort below are
   * looked up by their own ids, not derived from this one.
   */
  @NonNull
  public final LinearLayout layoutSortFilters;

  @NonNull
  public final LinearLayout linearLayoutFilter;

  @NonNull
  public final LinearLayout linearLayoutSort;

  @NonNull
  public final RelativeLayout productGridLayout;

  @NonNull
  public final TextView textViewFilterCount;

  @NonNull
  public final TextView textViewItemCount;

  /**
   * Nested binding for the view under R.id.viewNoResults. The field name differs from the id, so
   * look for viewNoResults, not noResults, in the layout.
   */
  @NonNull
  public final ClearFiltersBinding noResults;

  private FragmentProductGridBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout frameLayoutSearchTermNavigation, @NonNull RecyclerView gridProducts,
      @NonNull ImageView imageViewFiltersSelected, @NonNull LinearLayout layoutSortFilters,
      @NonNull LinearLayout linearLayoutFilter, @NonNull LinearLayout linearLayoutSort,
      @NonNull RelativeLayout productGridLayout, @NonNull TextView textViewFilterCount,
      @NonNull TextView textViewItemCount, @NonNull ClearFiltersBinding noResults) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.frameLayoutSearchTermNavigation = frameLayoutSearchTermNavigation;
    this.gridProducts = gridProducts;
    this.imageViewFiltersSelected = imageViewFiltersSelected;
    this.layoutSortFilters = layoutSortFilters;
    this.linearLayoutFilter = linearLayoutFilter;
    this.linearLayoutSort = linearLayoutSort;
    this.productGridLayout = productGridLayout;
    this.textViewFilterCount = textViewFilterCount;
    this.textViewItemCount = textViewItemCount;
    this.noResults = noResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_product_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductGridBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    // Twelve lookups run in this order and stop at the first null. The ids mix snake_case and
    // camelCase, so each must match its R.id name exactly.
    missingId: {
      // If the layout lacks coordinator_layout, this first lookup passes and the second returns
      // null. The message then names coordinator_layout even when later ids are also missing.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.frame_layout_search_term_navigation;
      FrameLayout frameLayoutSearchTermNavigation = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutSearchTermNavigation == null) {
        break missingId;
      }

      id = R.id.gridProducts;
      RecyclerView gridProducts = ViewBindings.findChildViewById(rootView, id);
      if (gridProducts == null) {
        break missingId;
      }

      // A view under this id of another type throws ClassCastException on assignment rather than
      // leaving the block.
      id = R.id.imageViewFiltersSelected;
      ImageView imageViewFiltersSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFiltersSelected == null) {
        break missingId;
      }

      id = R.id.layoutSortFilters;
      LinearLayout layoutSortFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortFilters == null) {
        break missingId;
      }

      id = R.id.linearLayoutFilter;
      LinearLayout linearLayoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFilter == null) {
        break missingId;
      }

      id = R.id.linearLayoutSort;
      LinearLayout linearLayoutSort = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSort == null) {
        break missingId;
      }

      id = R.id.productGridLayout;
      RelativeLayout productGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (productGridLayout == null) {
        break missingId;
      }

      id = R.id.text_view_filter_count;
      TextView textViewFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterCount == null) {
        break missingId;
      }

      id = R.id.textViewItemCount;
      TextView textViewItemCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewItemCount == null) {
        break missingId;
      }

      id = R.id.viewNoResults;
      // Fetched as a plain View because only its presence is checked here. It is then passed to
      // ClearFiltersBinding.bind, whose result becomes noResults.
      View viewNoResults = ViewBindings.findChildViewById(rootView, id);
      if (viewNoResults == null) {
        break missingId;
      }
      // Runs only after the eleven direct lookups succeed. Nothing here catches, so anything
      // thrown by the nested bind propagates out of this method unchanged.
      ClearFiltersBinding binding_viewNoResults = ClearFiltersBinding.bind(viewNoResults);

      // The root must be a LinearLayout for this cast, matching getRoot's declared type.
      return new FragmentProductGridBinding((LinearLayout) rootView, appBarLayout, coordinatorLayout,
          frameLayoutSearchTermNavigation, gridProducts, imageViewFiltersSelected, layoutSortFilters,
          linearLayoutFilter, linearLayoutSort, productGridLayout, textViewFilterCount, textViewItemCount,
          binding_viewNoResults);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
