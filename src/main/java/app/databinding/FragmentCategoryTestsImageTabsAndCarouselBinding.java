/*
 * Binds the category tests layout, which holds a banner image, a progress bar, two RecyclerViews
 * and a category name. Only the three-argument inflate is offered, so callers always pass the
 * parent and the attach flag. That inflate inflates detached and then calls bind. bind checks
 * seven ids in order and throws NullPointerException naming the first one not found. Otherwise it
 * wraps the LinearLayout root and exposes five of the views as fields.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.NestedScrollableHost;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCategoryTestsImageTabsAndCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewBanner;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewImageTabs;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  @NonNull
  public final TextView textViewCategoryName;

  private FragmentCategoryTestsImageTabsAndCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewBanner, @NonNull LinearLayout layoutCategoryPageTests,
      @NonNull NestedScrollableHost nestedScrollableHost, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewImageTabs, @NonNull RecyclerView recyclerViewProducts,
      @NonNull TextView textViewCategoryName) {
    this.rootView = rootView;
    this.imageViewBanner = imageViewBanner;
    this.progressBar = progressBar;
    this.recyclerViewImageTabs = recyclerViewImageTabs;
    this.recyclerViewProducts = recyclerViewProducts;
    this.textViewCategoryName = textViewCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryTestsImageTabsAndCarouselBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true the root is added afterwards,
    // and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_category_tests_image_tabs_and_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryTestsImageTabsAndCarouselBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    // All seven ids must resolve for bind to return. When several are absent, the order here
    // decides which one the exception names.
    missingId: {
      id = R.id.image_view_banner;
      ImageView imageViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBanner == null) {
        break missingId;
      }

      id = R.id.linear_layout_category_page_tests;
      LinearLayout layoutCategoryPageTests = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategoryPageTests == null) {
        break missingId;
      }

      id = R.id.nested_scollable_host;
      NestedScrollableHost nestedScrollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollableHost == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_image_tabs;
      // The two lists come from separate ids. Swapping those ids in the layout would swap which
      // RecyclerView each field reaches.
      RecyclerView recyclerViewImageTabs = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImageTabs == null) {
        break missingId;
      }

      id = R.id.recycler_view_products;
      RecyclerView recyclerViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView textViewCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all seven lookups
      // have passed.
      return new FragmentCategoryTestsImageTabsAndCarouselBinding((LinearLayout) rootView,
          imageViewBanner, layoutCategoryPageTests, nestedScrollableHost, progressBar,
          recyclerViewImageTabs, recyclerViewProducts, textViewCategoryName);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, when
    // progressBar is the first missing id, the message ends with id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
