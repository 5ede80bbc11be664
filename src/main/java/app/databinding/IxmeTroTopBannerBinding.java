/*
 * Inflates a top banner layout under a FrameLayout root and resolves four required children into
 * public fields: two images, a text view and a divider view. inflate feeds bind, which stops at
 * the first absent child and reports its resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class IxmeTroTopBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView imageJfyTopLeft;

  @NonNull
  public final ImageView imageJfyTopRight;

  @NonNull
  public final TextView ixmeTroTopTitle;

  private IxmeTroTopBannerBinding(@NonNull FrameLayout root, @NonNull View bottomDivider,
      @NonNull ImageView imageJfyTopLeft, @NonNull ImageView imageJfyTopRight,
      @NonNull TextView ixmeTroTopTitle) {
    this.root = root;
    this.bottomDivider = bottomDivider;
    this.imageJfyTopLeft = imageJfyTopLeft;
    this.imageJfyTopRight = imageJfyTopRight;
    this.ixmeTroTopTitle = ixmeTroTopTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static IxmeTroTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; because addView is called by hand,
    // a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_just_for_you_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxmeTroTopBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is updated before each lookup so that after a break it names the child that failed, and
    // only the first missing child is reported. For example, if image_jfy_top_right were absent,
    // the message would end with that ID's full resource name in package:id/image_jfy_top_right
    // form.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.image_jfy_top_left;
      ImageView imageJfyTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageJfyTopLeft == null) {
        break missingId;
      }

      id = R.id.image_jfy_top_right;
      ImageView imageJfyTopRight = ViewBindings.findChildViewById(rootView, id);
      if (imageJfyTopRight == null) {
        break missingId;
      }

      id = R.id.just_for_you_top_title;
      TextView ixmeTroTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (ixmeTroTopTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a FrameLayout.
      return new IxmeTroTopBannerBinding((FrameLayout) rootView, bottomDivider, imageJfyTopLeft,
          imageJfyTopRight, ixmeTroTopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
