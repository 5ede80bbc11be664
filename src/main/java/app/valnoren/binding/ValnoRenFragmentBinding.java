/*
 * Binds the fragment_valnoren layout, whose root is a CoordinatorLayout. It holds an app bar, a
 * filter area with a clear button and spinner, a swipe-refresh layout around a RecyclerView, an
 * empty-state scroll view, and several text views showing the selected filter, content type, count
 * and description. inflate builds the tree and delegates to bind. bind looks up fifteen ids in a
 * fixed order, and any absent id aborts with that id's name. Only when every lookup succeeds is
 * the constructor called. The binding then exposes the root and thirteen views as final fields.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;
import com.google.android.material.appbar.AppBarLayout;
import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.MySwipeRefreshLayout;

public final class ValnoRenFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is set once in the constructor from a bind lookup, so every holder of the
   * binding sees the same view objects.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MyButton buttonClear;

  @NonNull
  public final ImageView imageViewValnoRen;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final MySwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerviewValnoRen;

  @NonNull
  public final NestedScrollView scrollEmpty;

  @NonNull
  public final LinearLayout scrollLayout;

  @NonNull
  public final Spinner spinnerContentType;

  @NonNull
  public final TextView textViewContentDescription;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewSelectedContentType;

  @NonNull
  public final TextView textViewSelectedFilter;

  /**
   * Takes the root plus sixteen views in the order bind produces them; the same CoordinatorLayout
   * arrives as both rootView and coordinator.
   */
  private ValnoRenFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MyButton buttonClear,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView imageViewValnoRen,
      @NonNull LinearLayout layoutFilter, @NonNull MySwipeRefreshLayout layoutSwipeRefresh,
      @NonNull LinearLayout linearLayoutEmpty, @NonNull LinearLayout linearLayoutSpinner,
      @NonNull RecyclerView recyclerviewValnoRen, @NonNull NestedScrollView scrollEmpty,
      @NonNull LinearLayout scrollLayout, @NonNull Spinner spinnerContentType,
      @NonNull TextView textViewContentDescription, @NonNull TextView textViewCount,
      @NonNull TextView textViewSelectedContentType, @NonNull TextView textViewSelectedFilter) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonClear = buttonClear;
    this.imageViewValnoRen = imageViewValnoRen;
    this.layoutFilter = layoutFilter;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.recyclerviewValnoRen = recyclerviewValnoRen;
    this.scrollEmpty = scrollEmpty;
    this.scrollLayout = scrollLayout;
    this.spinnerContentType = spinnerContentType;
    this.textViewContentDescription = textViewContentDescription;
    this.textViewCount = textViewCount;
    this.textViewSelectedContentType = textViewSelectedContentType;
    this.textViewSelectedFilter = textViewSelectedFilter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValnoRenFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies layout params only; addView then runs just when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResources.fragment_valnoren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValnoRenFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of these lookups sets which id the exception names. For example, if
    // spinner_content_type and text_view_count are both absent, the block is left with id holding
    // ViewIds.spinner_content_type, and text_view_count is never searched.
    missingId: {
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.button_clear;
      MyButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      // This is the root itself rather than a looked-up child, so it never leaves the block. A
      // root of another type throws ClassCastException here, after app_bar_layout and button_clear
      // have already been found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.image_view_valnoren;
      ImageView imageViewValnoRen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewValnoRen == null) {
        break missingId;
      }

      id = ViewIds.layout_filter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = ViewIds.layoutSwipeRefresh;
      // This id is written in camel case, unlike its neighbours; the name here must match the
      // layout's id exactly.
      MySwipeRefreshLayout layoutSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.linear_layout_empty;
      LinearLayout linearLayoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutEmpty == null) {
        break missingId;
      }

      id = ViewIds.linear_layout_spinner;
      LinearLayout linearLayoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSpinner == null) {
        break missingId;
      }

      // The id is recyclerview_beauty_feed while the field is recyclerviewValnoRen; renaming
      // either side must keep this pairing.
      id = ViewIds.recyclerview_beauty_feed;
      RecyclerView recyclerviewValnoRen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewValnoRen == null) {
        break missingId;
      }

      id = ViewIds.scroll_empty;
      // The empty-state scroll view and the RecyclerView lookup above are separate required
      // children; neither may be left out of the layout.
      NestedScrollView scrollEmpty = ViewBindings.findChildViewById(rootView, id);
      if (scrollEmpty == null) {
        break missingId;
      }

      id = ViewIds.scroll_layout;
      LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = ViewIds.spinner_content_type;
      Spinner spinnerContentType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerContentType == null) {
        break missingId;
      }

      id = ViewIds.text_view_content_description;
      TextView textViewContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewContentDescription == null) {
        break missingId;
      }

      id = ViewIds.text_view_count;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      id = ViewIds.text_view_selected_content_type;
      TextView textViewSelectedContentType = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedContentType == null) {
        break missingId;
      }

      id = ViewIds.text_view_selected_filter;
      TextView textViewSelectedFilter = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectedFilter == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast here yields the same
      // object as coordinator.
      return new ValnoRenFragmentBinding((CoordinatorLayout) rootView, appBarLayout, buttonClear,
          coordinator, imageViewValnoRen, layoutFilter, layoutSwipeRefresh, linearLayoutEmpty,
          linearLayoutSpinner, recyclerviewValnoRen, scrollEmpty, scrollLayout, spinnerContentType,
          textViewContentDescription, textViewCount, textViewSelectedContentType,
          textViewSelectedFilter);
    }
    // id still holds the first failed lookup's value, so the message names one view even when
    // several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
