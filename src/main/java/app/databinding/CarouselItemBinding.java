/*
 * Binds one carousel row of a RecyclerView (layout recyclerview_item_carousel): a RelativeLayout
 * with a title text and a product list, together with a NestedScrollableHost. inflate creates the
 * row and hands it to bind. bind requires all three ids and returns the binding only when each is
 * found; otherwise it throws with the first missing id's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.NestedScrollableHost;

public final class CarouselItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView carouselProducts;

  public final TextView textviewTitle;

  private CarouselItemBinding(RelativeLayout rootView, RecyclerView carouselProducts,
      NestedScrollableHost nestedScollableHost, TextView textviewTitle) {
    this.rootView = rootView;
    this.carouselProducts = carouselProducts;
    this.textviewTitle = textviewTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static CarouselItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated against parent so its layout params come from the parent, but it is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CarouselItemBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.carouselProducts;
      RecyclerView carouselProducts = ViewBindings.findChildViewById(rootView, id);
      if (carouselProducts == null) {
        break missingId;
      }

      // A layout lacking nested_scollable_host fails bind here, before textview_title is checked.
      id = R.id.nested_scollable_host;
      NestedScrollableHost nestedScollableHost = ViewBindings.findChildViewById(rootView, id);
      if (nestedScollableHost == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root other than RelativeLayout throws
      // ClassCastException.
      return new CarouselItemBinding((RelativeLayout) rootView, carouselProducts,
          nestedScollableHost, textviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
