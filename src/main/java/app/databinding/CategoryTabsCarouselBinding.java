/*
 * Gives typed access to the views of the category page's tabs-and-carousel layout. inflate creates
 * the layout and hands its root to bind, which looks up eight required child views in a fixed
 * order. bind stops at the first absent view and throws with that view's resource name. Otherwise
 * it returns a binding whose public fields reach the card, image, progress bar, both recycler
 * views, tab layout and category-name text.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.R;
import com.valnodor.digital.customviews.NestedScrollableHost;

public final class CategoryTabsCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardViewTabsAndCarousel;

  @NonNull
  public final ImageView imageViewTabsAndCarousel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewTabs;

  @NonNull
  public final RecyclerView recyclerViewTabsAndCarousel;

  @NonNull
  public final TabLayout tabLayoutTabsAndCarousel;

  @NonNull
  public final TextView textViewCategoryName;

  private CategoryTabsCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardViewTabsAndCarousel, @NonNull ImageView imageViewTabsAndCarousel,
      @NonNull NestedScrollableHost nestedScollableHost, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewTabs, @NonNull RecyclerView recyclerViewTabsAndCarousel,
      @NonNull TabLayout tabLayoutTabsAndCarousel, @NonNull TextView textViewCategoryName) {
    this.rootView = rootView;
    this.cardViewTabsAndCarousel = cardViewTabsAndCarousel;
    this.imageViewTabsAndCarousel = imageViewTabsAndCarousel;
    this.progressBar = progressBar;
    this.recyclerViewTabs = recyclerViewTabs;
    this.recyclerViewTabsAndCarousel = recyclerViewTabsAndCarousel;
    this.tabLayoutTabsAndCarousel = tabLayoutTabsAndCarousel;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTabsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent is used only to build layout params. The explicit addView below does the
    // attaching, so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_category_page_tabs_and_carousel_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTabsCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit. A break skips the constructor call
    // and falls through to the throw, with id still holding the view that was not found.
    missingId: {
      id = R.id.card_view_tabs_and_carousel;
      CardView cardViewTabsAndCarousel = ViewBindings.findChildViewById(rootView, id);
      if (cardViewTabsAndCarousel == null) {
        break missingId;
      }

      id = R.id.image_view_tabs_and_carousel;
      ImageView imageViewTabsAndCarousel = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTabsAndCarousel == null) {
        break missingId;
      }

      // The nested scrollable host must be present as well, or bind throws as it does for any
      // other missing view.
      id = R.id.nested_scollable_host;
      NestedScrollableHost nestedScollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScollableHost == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_tabs;
      RecyclerView recyclerViewTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabs == null) {
        break missingId;
      }

      id = R.id.recycler_view_tabs_and_carousel;
      RecyclerView recyclerViewTabsAndCarousel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTabsAndCarousel == null) {
        break missingId;
      }

      id = R.id.tab_layout_tabs_and_carousel;
      TabLayout tabLayoutTabsAndCarousel = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTabsAndCarousel == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. Any other root type raises
      // ClassCastException here, even after every child was found.
      return new CategoryTabsCarouselBinding((LinearLayout) rootView, cardViewTabsAndCarousel,
          imageViewTabsAndCarousel, nestedScollableHost, progressBar, recyclerViewTabs,
          recyclerViewTabsAndCarousel, tabLayoutTabsAndCarousel, textViewCategoryName);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // exception type is NullPointerException whichever view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
