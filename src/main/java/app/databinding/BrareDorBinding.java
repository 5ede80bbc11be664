/*
 * Holds typed references to the link, list and title views of the fragment_clean_lp_brands layout,
 * so callers need no repeated lookups. inflate builds the view tree and hands its root to bind.
 * bind finds each child by id in a fixed order and returns an immutable holder whose FrameLayout
 * root comes back from getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyLinkTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BrareDorBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MyLinkTextView linkViewMore;

  public final RecyclerView recyclerView;

  public final TextView titleText;

  private BrareDorBinding(FrameLayout rootView,
      MyLinkTextView linkViewMore, RecyclerView recyclerView,
      TextView titleText) {
    this.rootView = rootView;
    this.linkViewMore = linkViewMore;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static BrareDorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params for the root. The root is added
    // by addView only when attachToParent is true, and then parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_clean_lp_brands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BrareDorBinding bind(View rootView) {
    int id;
    // id holds the id being looked up when a break leaves this block, so the error names the first
    // missing view. For example, if link_view_more is found but recycler_view_clean_brands is not,
    // the message names recycler_view_clean_brands.
    missingId: {
      id = R.id.link_view_more;
      MyLinkTextView linkViewMore = ViewBindings.findChildViewById(rootView, id);
      if (linkViewMore == null) {
        break missingId;
      }

      id = R.id.recycler_view_clean_brands;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new BrareDorBinding((FrameLayout) rootView, linkViewMore, recyclerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
