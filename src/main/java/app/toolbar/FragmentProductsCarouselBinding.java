/*
 * Binds the products carousel section, whose LinearLayout root holds a RecyclerView for the items,
 * a header frame, banner image, see-more link, see-all button and group name text. inflate builds
 * it detached, adds it to the parent on request and calls bind, which finds the six children in a
 * fixed order and throws a NullPointerException naming the first absent id.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

import com.valnodor.digital.common.customviews.MyLinkTextView;

public final class FragmentProductsCarouselBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Taken from the layout as it is; no adapter or layout manager is set here.
   */
  public final RecyclerView productsCarousel;

  public final FrameLayout headerLayout;

  public final ImageView bannerImage;

  public final MyLinkTextView seeMoreLink;

  public final Button seeAllButton;

  public final TextView groupName;

  private FragmentProductsCarouselBinding(LinearLayout rootView,
      RecyclerView productsCarousel, FrameLayout headerLayout,
      ImageView bannerImage, MyLinkTextView seeMoreLink,
      Button seeAllButton, TextView groupName) {
    this.rootView = rootView;
    this.productsCarousel = productsCarousel;
    this.headerLayout = headerLayout;
    this.bannerImage = bannerImage;
    this.seeMoreLink = seeMoreLink;
    this.seeAllButton = seeAllButton;
    this.groupName = groupName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentProductsCarouselBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; parent
    // must be non-null if attachToParent is true since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_products_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProductsCarouselBinding bind(View rootView) {

    int id;
    // A break out of this labelled block skips the return, and id still holds the id of the view
    // whose lookup gave null.
    missingId: {
      id = ViewIds.carouselProducts;
      RecyclerView productsCarousel = ViewBindings.findChildViewById(rootView, id);
      if (productsCarousel == null) {
        break missingId;
      }

      id = ViewIds.fl_text_header;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = ViewIds.linkSeeMore;
      // The result is cast to MyLinkTextView on assignment, so a view of another class under this
      // id makes bind throw ClassCastException.
      MyLinkTextView seeMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLink == null) {
        break missingId;
      }

      id = ViewIds.seeAllProducts;
      Button seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = ViewIds.textGroupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      return new FragmentProductsCarouselBinding((LinearLayout) rootView, productsCarousel,
          headerLayout, bannerImage, seeMoreLink, seeAllButton, groupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
