/*
 * Binds a list screen whose root is a MySwipeRefreshLayout. The root contains a RecyclerView, a
 * loader layout, sort and filter controls with count text views, and an empty-state ScrollView
 * with an image and a message. inflate builds the tree from
 * LayoutIds.fragment_my_account_abstract_list and hands the root to bind. bind checks ten child
 * ids in order and throws a NullPointerException naming the first missing one. The root also
 * serves as refreshLayout, so getRoot and refreshLayout return the same object.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.MySwipeRefreshLayout;

import me.grantland.widget.AutofitTextView;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

public final class MyAccountAbstractListBinding implements ViewBinding {
  @NonNull
  private final MySwipeRefreshLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RelativeLayout sortFiltersLayout;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout loaderLayout;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final ScrollView emptyState;

  @NonNull
  public final MySwipeRefreshLayout refreshLayout;

  @NonNull
  public final AutofitTextView emptyMessage;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final TextView itemCount;

  /**
   * The argument order in bind must follow this parameter list. Several parameters share the
   * TextView and LinearLayout types, so a swap would compile but bind the wrong views.
   */
  private MyAccountAbstractListBinding(@NonNull MySwipeRefreshLayout rootView,
      @NonNull TextView count, @NonNull FrameLayout frameLayoutNestedFragment,
      @NonNull ImageView emptyImage, @NonNull RelativeLayout sortFiltersLayout,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout loaderLayout,
      @NonNull RecyclerView ordersList, @NonNull ScrollView emptyState,
      @NonNull MySwipeRefreshLayout refreshLayout, @NonNull AutofitTextView emptyMessage,
      @NonNull TextView filterCount, @NonNull TextView itemCount) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.sortFiltersLayout = sortFiltersLayout;
    this.filterLayout = filterLayout;
    this.loaderLayout = loaderLayout;
    this.ordersList = ordersList;
    this.emptyState = emptyState;
    this.refreshLayout = refreshLayout;
    this.emptyMessage = emptyMessage;
    this.filterCount = filterCount;
    this.itemCount = itemCount;
  }

  @Override
  @NonNull
  public MySwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountAbstractListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the MySwipeRefreshLayout itself, which bind
    // casts. Attaching to the parent is done with addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_my_account_abstract_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountAbstractListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks to the error path with id naming that view. For example, if only the
    // filter count is missing, nine lookups pass and the message names
    // ViewIds.text_view_filter_count.
    missingId: {
      // count and frameLayoutNestedFragment are required like the other views. A layout lacking
      // either fails here, before any later view is checked.
      id = ViewIds.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.frameLayoutNestedFragment;
      FrameLayout frameLayoutNestedFragment = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutNestedFragment == null) {
        break missingId;
      }

      id = ViewIds.imageViewEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = ViewIds.layoutSortFilters;
      RelativeLayout sortFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortFiltersLayout == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutFilter;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds.linearLayoutLoader;
      LinearLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewOrders;
      RecyclerView ordersList = ViewBindings.findChildViewById(rootView, id);
      if (ordersList == null) {
        break missingId;
      }

      id = ViewIds.relativeLayoutEmptyState;
      ScrollView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // refreshLayout is the root itself, obtained by a cast rather than an id lookup. It
      // therefore cannot trigger the missing-view path and leaves id unchanged. A root of another
      // class throws ClassCastException here, before the remaining lookups run.
      MySwipeRefreshLayout refreshLayout = (MySwipeRefreshLayout) rootView;

      id = ViewIds.textViewEmptyMessage;
      // The view under this id must be an AutofitTextView or a subclass, because the result is
      // assigned to that type.
      AutofitTextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = ViewIds.text_view_filter_count;
      TextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = ViewIds.textViewItemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      return new MyAccountAbstractListBinding((MySwipeRefreshLayout) rootView, count,
          frameLayoutNestedFragment, emptyImage, sortFiltersLayout, filterLayout, loaderLayout,
          ordersList, emptyState, refreshLayout, emptyMessage, filterCount, itemCount);
    }
    // id still holds the id of the lookup that returned null, since the cast above never reassigns
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
