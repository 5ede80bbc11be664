/*
 * Binds a section layout whose LinearLayout root holds three frames: product images, product info
 * and a top banner. inflate builds the tree from R.layout.fragment_just_for_you_section and passes
 * its root to bind. bind checks the three frame ids in order, throwing with the first missing id's
 * resource name. If all three are found, it passes them and the root to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FragmentIxmeTroSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameProductImages;

  @NonNull
  public final FrameLayout frameProductInfo;

  @NonNull
  public final FrameLayout frameTopBanner;

  private FragmentIxmeTroSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameProductImages, @NonNull FrameLayout frameProductInfo,
      @NonNull FrameLayout frameTopBanner, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.frameProductImages = frameProductImages;
    this.frameProductInfo = frameProductInfo;
    this.frameTopBanner = frameTopBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIxmeTroSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attaching is done below. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_just_for_you_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIxmeTroSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The order is images, info, then banner, so with images and banner both missing the error
    // names frame_product_images.
    missingId: {
      id = R.id.frame_product_images;
      FrameLayout frameProductImages = ViewBindings.findChildViewById(rootView, id);
      if (frameProductImages == null) {
        break missingId;
      }

      id = R.id.frame_product_info;
      FrameLayout frameProductInfo = ViewBindings.findChildViewById(rootView, id);
      if (frameProductInfo == null) {
        break missingId;
      }

      id = R.id.frame_top_banner;
      FrameLayout frameTopBanner = ViewBindings.findChildViewById(rootView, id);
      if (frameTopBanner == null) {
        break missingId;
      }

      // root is the same object as rootView, cast once more to fill the constructor's last
      // parameter.
      LinearLayout root = (LinearLayout) rootView;

      // Both casts require the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentIxmeTroSectionBinding((LinearLayout) rootView, frameProductImages,
          frameProductInfo, frameTopBanner, root);
    }
    // The message ends in the missing frame's full resource name, for example one ending in
    // id/frame_top_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
