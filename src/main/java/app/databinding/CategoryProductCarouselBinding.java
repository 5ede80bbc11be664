/*
 * Binds the fragment_category_page_product_carousel layout, rooted at a LinearLayout, to four
 * public view fields. inflate creates the tree without attaching, adds it to the parent on request
 * and passes the root to bind. bind resolves five required children by id in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.NestedScrollableHost;

public final class CategoryProductCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from R.id.recycler_view_category_page_rcom, a different id from the one the
   * icons-and-carousel layout uses for its product list.
   */
  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final TextView categoryName;

  /**
   * Filled from R.id.text_view_category_page_rcom_title.
   */
  @NonNull
  public final TextView pageTitle;

  private CategoryProductCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollableHost nestedScollableHost, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView productsList, @NonNull TextView categoryName,
      @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.productsList = productsList;
    this.categoryName = categoryName;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root itself; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_category_page_product_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryProductCarouselBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Lookup order decides which id is reported: the host under R.id.nested_scollable_host is
    // checked first, so a layout missing it fails on that id even if later views are also absent.
    missingId: {
      id = R.id.nested_scollable_host;
      NestedScrollableHost nestedScollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScollableHost == null) {
        break missingId;
      }

      id = R.id.progress_bar_category_page_tests;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_category_page_rcom;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.text_view_category_page_rcom_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new CategoryProductCarouselBinding((LinearLayout) rootView, nestedScollableHost,
          progressBar, productsList, categoryName, pageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
