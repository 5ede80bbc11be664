/*
 * Binds the fragment_just_for_you_product_carousel layout, whose only exposed view is its
 * FrameLayout root. inflate builds the tree, optionally adds it to parent, and calls bind, which
 * needs no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valnodor.digital.R;

public final class IxmeTroProductCarouselBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IxmeTroProductCarouselBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxmeTroProductCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_just_for_you_product_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxmeTroProductCarouselBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView; a root that is
    // not a FrameLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IxmeTroProductCarouselBinding((FrameLayout) rootView);
  }
}
