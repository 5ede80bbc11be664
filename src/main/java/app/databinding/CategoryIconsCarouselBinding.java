/*
 * Binds the fragment_category_page_icons_and_carousel layout, whose root must be a LinearLayout,
 * to typed view fields. inflate builds the view tree, adds it to a parent only on request, then
 * hands the root to bind. bind looks up eight required children by id in a fixed order and either
 * builds the binding or throws, naming the first id it did not find. The fields are set once in
 * the private constructor, so a binding stays tied to the views it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.NestedScrollableHost;

public final class CategoryIconsCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Taken from R.id.image_view_banner; field names differ from the layout ids, so renaming either
   * side needs the matching lookup in bind changed too.
   */
  @NonNull
  public final ImageView imageBanner;

  @NonNull
  public final LinearLayout categoryTests;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final RecyclerView stepsList;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView description;

  private CategoryIconsCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageBanner, @NonNull LinearLayout categoryTests,
      @NonNull NestedScrollableHost nestedScollableHost, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView productsList, @NonNull RecyclerView stepsList,
      @NonNull TextView categoryName, @NonNull TextView description) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
    this.categoryTests = categoryTests;
    this.progressBar = progressBar;
    this.productsList = productsList;
    this.stepsList = stepsList;
    this.categoryName = categoryName;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryIconsCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // the parent, which is what bind needs; attaching is then done by hand, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_page_icons_and_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryIconsCarouselBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the missing view; because lookups run in order, if both progressBar and stepsList are
    // absent the error names progressBar.
    missingId: {
      id = R.id.image_view_banner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      id = R.id.linear_layout_category_page_tests;
      LinearLayout categoryTests = ViewBindings.findChildViewById(rootView, id);
      if (categoryTests == null) {
        break missingId;
      }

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

      id = R.id.recycler_view_products;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.recycler_view_steps;
      RecyclerView stepsList = ViewBindings.findChildViewById(rootView, id);
      if (stepsList == null) {
        break missingId;
      }

      id = R.id.text_view_category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.text_View_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a LinearLayout fails here
      // with ClassCastException rather than with the missing-view error.
      return new CategoryIconsCarouselBinding((LinearLayout) rootView, imageBanner, categoryTests,
          nestedScollableHost, progressBar, productsList, stepsList, categoryName, description);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in id/recycler_view_steps when that list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
