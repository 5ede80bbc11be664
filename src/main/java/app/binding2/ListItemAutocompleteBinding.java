/*
 * Binds a list row holding a single address TextView under a LinearLayout root. inflate builds the
 * row from its layout id, optionally attaches it to the parent, and passes the root to bind. bind
 * returns the binding when the address view is found among the root's descendants, and otherwise
 * throws NullPointerException with that id's resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class ListItemAutocompleteBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView address;

  private ListItemAutocompleteBinding(LinearLayout rootView, TextView address) {
    this.rootView = rootView;
    this.address = address;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListItemAutocompleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the root, not the parent, comes back; any attaching happens in the
    // addView below.
    View root = inflater.inflate(ResourceIds2.list_item_autocomplete_au, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListItemAutocompleteBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.address;
      // findChildViewById searches the views below rootView, so a view with this id elsewhere in
      // the window does not satisfy the lookup.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      return new ListItemAutocompleteBinding((LinearLayout) rootView, address);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
