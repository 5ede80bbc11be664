/*
 * Binds fragment_s_plus_banner: a shop-now button, a banner image and title and subtitle texts
 * under a FrameLayout root. inflate produces the tree, and bind resolves the four ids in the order
 * button, image, subtitle, title. The holder is returned only when all four are found, and its
 * final fields keep pointing at these views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SPlusBannerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button shopNowButton;

  public final ImageView bannerImage;

  public final TextView subtitleText;

  public final TextView titleText;

  private SPlusBannerBinding(FrameLayout rootView, Button shopNowButton,
      ImageView bannerImage, TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.shopNowButton = shopNowButton;
    this.bannerImage = bannerImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static SPlusBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. attachToParent then decides whether addView runs, and with
    // true a null parent throws.
    View root = inflater.inflate(R.layout.fragment_s_plus_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SPlusBannerBinding bind(View rootView) {
    int id;
    // id is set before every lookup so the failure path can name whichever view was missing first.
    // For example, it names text_header_subtitle when the button and image exist but the subtitle
    // does not.
    missingId: {
      id = R.id.button_shop_now;
      Button shopNowButton = ViewBindings.findChildViewById(rootView, id);
      if (shopNowButton == null) {
        break missingId;
      }

      id = R.id.image_s_plus_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.text_header_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.text_header_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reaching here means all four lookups returned non-null. A root that is not a FrameLayout
      // throws ClassCastException.
      return new SPlusBannerBinding((FrameLayout) rootView, shopNowButton, bannerImage,
          subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
