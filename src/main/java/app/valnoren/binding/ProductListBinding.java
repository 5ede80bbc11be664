/*
 * Wraps the item_beauty_feed_list layout: a LinearLayout root with one RecyclerView for products.
 * inflate builds the tree under an optional parent and delegates to bind. bind finds the
 * RecyclerView by id and either returns the binding or throws with the missing id's resource name.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

public final class ProductListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  private ProductListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewProducts) {
    this.rootView = rootView;
    this.recyclerViewProducts = recyclerViewProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false applies the parent's layout params without attaching;
    // the flag then decides whether addView runs.
    View root = inflater.inflate(LayoutResources.item_beauty_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.recycler_view_products;
      RecyclerView recyclerViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      // Requires the found RecyclerView and a LinearLayout root; a root of another type throws
      // ClassCastException at this cast.
      return new ProductListBinding((LinearLayout) rootView, recyclerViewProducts);
    }
    // The resource name replaces the numeric id in the message, so a failure points at the
    // layout's id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
