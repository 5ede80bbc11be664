/*
 * View binding for the pager image item. inflate builds ResourceIds.pager_image_item unattached,
 * and bind looks up image_view_square as a SquareImageView. It returns a binding around that view
 * and the LinearLayout root.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valnodor.digital.common.customviews.SquareImageView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerImageItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SquareImageView imageView;

  private PagerImageItemBinding(LinearLayout rootView, SquareImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PagerImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.pager_image_item, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerImageItemBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.image_view_square;
      // If the view carrying this id is not a SquareImageView, the generic result fails at this
      // assignment with ClassCastException, before the null check runs.
      SquareImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new PagerImageItemBinding((LinearLayout) rootView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
