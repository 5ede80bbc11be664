/*
 * Binds the header row of FAQ search results (list_item_faq_search_result_header), a LinearLayout
 * whose searchHeaderHits text is the one view exposed. inflate builds the row and delegates to
 * bind. bind looks the text up by id and throws NullPointerException naming that id if it is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FaqSearchResultHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView searchHeaderHits;

  private FaqSearchResultHeaderBinding(LinearLayout rootView, TextView searchHeaderHits) {
    this.rootView = rootView;
    this.searchHeaderHits = searchHeaderHits;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FaqSearchResultHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root parent's layout params; attachment then
    // happens only when requested.
    View root = inflater.inflate(R.layout.list_item_faq_search_result_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqSearchResultHeaderBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.search_header_hits;
      TextView searchHeaderHits = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderHits == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new FaqSearchResultHeaderBinding((LinearLayout) rootView, searchHeaderHits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
