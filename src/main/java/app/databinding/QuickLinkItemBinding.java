/*
 * Binds list_item_quick_link, a RelativeLayout holding one ImageView with id imgQuickLink. inflate
 * creates the row and bind returns a holder for it. If the image view is missing, bind throws a
 * NullPointerException that names imgQuickLink.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuickLinkItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView quickLinkImage;

  private QuickLinkItemBinding(RelativeLayout rootView,
      ImageView quickLinkImage) {
    this.rootView = rootView;
    this.quickLinkImage = quickLinkImage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static QuickLinkItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root. The row joins parent only
    // through addView, when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_quick_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuickLinkItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.imgQuickLink;
      ImageView quickLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (quickLinkImage == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new QuickLinkItemBinding((RelativeLayout) rootView, quickLinkImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
