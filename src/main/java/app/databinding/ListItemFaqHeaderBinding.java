/*
 * Binds a FAQ header layout: a RelativeLayout root holding a banner image and a search row.
 * inflate builds the tree from R.layout.list_item_faq_header and passes its root to bind. bind
 * checks the banner first and then the search row, and throws with the first missing id's resource
 * name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ListItemFaqHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field is called bannerImage but is looked up by the id banner.
   */
  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout searchLayout;

  private ListItemFaqHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFaqHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_faq_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFaqHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // If both views are absent, the banner is reported because it is checked first.
    missingId: {
      id = R.id.banner;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast requires the header layout's root to be a RelativeLayout.
      return new ListItemFaqHeaderBinding((RelativeLayout) rootView, bannerImage, searchLayout);
    }
    // The message ends in the full resource name, for example one ending in id/search_layout when
    // only the search row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
