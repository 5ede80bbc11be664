/*
 * Binds the fragment_just_for_you_image_carousel layout, whose root is a FrameLayout, and exposes
 * the carousel container and a ViewPager2 slider. bind requires four children in order
 * (constraint_layout, layout_jfy_image_carousel, progress_bar, slider_image) and throws naming the
 * first absent one. inflate wraps this for a fresh tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valnodor.digital.R;

public final class IxmeTroCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutJfyImageCarousel;

  @NonNull
  public final ViewPager2 sliderImage;

  /**
   * Receives the constraint layout and progress bar but stores neither, so those two are only
   * checked for presence.
   */
  private IxmeTroCarouselBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout layoutJfyImageCarousel, @NonNull ProgressBar progressBar,
      @NonNull ViewPager2 sliderImage) {
    this.rootView = rootView;
    this.layoutJfyImageCarousel = layoutJfyImageCarousel;
    this.sliderImage = sliderImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxmeTroCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while the returned view stays the layout root that bind
    // expects. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_just_for_you_image_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxmeTroCarouselBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // Checked first, so if both this view and the slider are missing, the message names
      // constraint_layout.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.layout_jfy_image_carousel;
      LinearLayout layoutJfyImageCarousel = ViewBindings.findChildViewById(rootView, id);
      if (layoutJfyImageCarousel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.slider_image;
      ViewPager2 sliderImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderImage == null) {
        break missingId;
      }

      // The root cast comes after every child check, so a tree with a missing view reports that
      // view rather than failing on its root type.
      return new IxmeTroCarouselBinding((FrameLayout) rootView, constraintLayout,
          layoutJfyImageCarousel, progressBar, sliderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
