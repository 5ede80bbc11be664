/*
 * Binds the views of the fragment_bag_empty layout, whose root is a LinearLayout and whose only
 * required child is the recyclerViewMostPopular list. Callers either call inflate, which builds
 * the view tree and hands it to bind, or call bind directly on a tree they already have. Either
 * way, bind fails fast with the resource name of the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class BagEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerViewMostPopular;

  private BagEmptyBinding(LinearLayout rootView, RecyclerView recyclerViewMostPopular) {
    this.rootView = rootView;
    this.recyclerViewMostPopular = recyclerViewMostPopular;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BagEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // It is added below only on request, so a null parent requires attachToParent false.
    View root = inflater.inflate(R.layout.fragment_bag_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BagEmptyBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.recyclerViewMostPopular;
      RecyclerView recyclerViewMostPopular = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMostPopular == null) {
        break missingId;
      }

      return new BagEmptyBinding((LinearLayout) rootView, recyclerViewMostPopular);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
