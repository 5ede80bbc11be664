/*
 * Binds the fragment_list_brands screen, a CoordinatorLayout holding an app bar, a search field, a
 * featured-brands strip with its own list and title, a fast-scrolling main list and a no-result
 * label. inflate builds the tree and passes it to bind. bind looks up eight ids in a fixed order
 * and constructs the binding only when every one resolves. Callers then reach the views through
 * the public final fields, which do not change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.valnodor.digital.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class BrandsListBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout layoutFeaturedBrands;

  /**
   * Main list, a FastScrollRecyclerView from the recyclerview_fastscroll library, kept apart from
   * the plain RecyclerView used for featured brands.
   */
  public final FastScrollRecyclerView recycler;

  public final RecyclerView recyclerviewFeaturedBrands;

  public final EditText searchEditText;

  public final TextView titleFeaturedBrands;

  public final TextView tvNoResult;

  private BrandsListBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      LinearLayout layoutFeaturedBrands, FastScrollRecyclerView recycler,
      RecyclerView recyclerviewFeaturedBrands, RelativeLayout searchBar, EditText searchEditText,
      TextView titleFeaturedBrands, TextView tvNoResult) {
    this.rootView = rootView;
    this.layoutFeaturedBrands = layoutFeaturedBrands;
    this.recycler = recycler;
    this.recyclerviewFeaturedBrands = recyclerviewFeaturedBrands;
    this.searchEditText = searchEditText;
    this.titleFeaturedBrands = titleFeaturedBrands;
    this.tvNoResult = tvNoResult;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static BrandsListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root takes its layout params from parent but is attached only when attachToParent is
    // true. A null parent therefore needs attachToParent false, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_list_brands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom and stop at the first miss, so if both the app bar and the no-result
   * label are absent, only app_bar_layout is named in the exception. A root that is not a
   * CoordinatorLayout fails at the final cast with ClassCastException instead.
   */
  public static BrandsListBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layout_featured_brands;
      LinearLayout layoutFeaturedBrands = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeaturedBrands == null) {
        break missingId;
      }

      id = R.id.recycler;
      FastScrollRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerview_featured_brands;
      RecyclerView recyclerviewFeaturedBrands = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFeaturedBrands == null) {
        break missingId;
      }

      // searchBar must be present for bind to succeed; callers work with searchEditText through
      // its own field.
      id = R.id.searchBar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.title_featured_brands;
      TextView titleFeaturedBrands = ViewBindings.findChildViewById(rootView, id);
      if (titleFeaturedBrands == null) {
        break missingId;
      }

      id = R.id.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      return new BrandsListBinding((CoordinatorLayout) rootView, appBarLayout,
          layoutFeaturedBrands, recycler, recyclerviewFeaturedBrands, searchBar, searchEditText,
          titleFeaturedBrands, tvNoResult);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
