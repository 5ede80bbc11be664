/*
 * Binds fragment_clean_lp_banner: an image, a nested LinearLayout, two HtmlTextView blocks and a
 * title under a LinearLayout root. inflate creates the tree and passes it to bind. bind looks up
 * the five ids in a fixed order and stops at the first one that is absent; otherwise it returns a
 * holder with every field non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CleanBannerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView bannerImage;

  public final LinearLayout bannerLayout;

  public final HtmlTextView footerText;

  public final HtmlTextView infoText;

  public final TextView titleText;

  private CleanBannerBinding(LinearLayout rootView, ImageView bannerImage,
      LinearLayout bannerLayout, HtmlTextView footerText,
      HtmlTextView infoText, TextView titleText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerLayout = bannerLayout;
    this.footerText = footerText;
    this.infoText = infoText;
    this.titleText = titleText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CleanBannerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The root is attached by hand below, after inflation
    // and only when asked.
    View root = inflater.inflate(R.layout.fragment_clean_lp_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CleanBannerBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching. The shared failure path after the block
    // can then tell which view was absent without any other state.
    missingId: {
      id = R.id.image_view_clean_banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.layout_banner;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.text_view_footer;
      HtmlTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.text_view_info;
      HtmlTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // text_view_title is the last required view, so reaching the constructor means all five
      // lookups returned non-null.
      id = R.id.text_view_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view message.
      return new CleanBannerBinding((LinearLayout) rootView, bannerImage, bannerLayout, footerText,
          infoText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
