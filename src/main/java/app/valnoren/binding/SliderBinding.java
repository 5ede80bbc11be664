/*
 * Wraps the item_beauty_feed_slider layout: a LinearLayout root holding a
 * WrapContentHeightViewPager for images and a CircleIndicator from the circleindicator library.
 * inflate creates the views and passes them to bind. bind looks up the pager first and the
 * indicator second, and builds the binding only when both are present. The two views are handed
 * out as separate fields, and any linking of the indicator to the pager happens outside this
 * class.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.valnoren.utils.WrapContentHeightViewPager;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;
import me.relex.circleindicator.CircleIndicator;

public final class SliderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapContentHeightViewPager viewPagerImages;

  @NonNull
  public final CircleIndicator viewPagerIndicator;

  private SliderBinding(@NonNull LinearLayout rootView,
      @NonNull WrapContentHeightViewPager viewPagerImages,
      @NonNull CircleIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.viewPagerImages = viewPagerImages;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params, and the root is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(LayoutResources.item_beauty_feed_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The pager is looked up first. If it is missing, the block is left with id set to
      // view_pager_images, and the indicator is never searched.
      id = ViewIds.view_pager_images;
      WrapContentHeightViewPager viewPagerImages = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImages == null) {
        break missingId;
      }

      id = ViewIds.view_pager_indicator;
      // A view with this id that is not a CircleIndicator fails with ClassCastException at this
      // assignment.
      CircleIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a LinearLayout.
      return new SliderBinding((LinearLayout) rootView, viewPagerImages, viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
