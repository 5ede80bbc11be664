/*
 * Wraps the item_beauty_feed_carousel layout: a LinearLayout root holding a RecyclerView for the
 * carousel products. inflate creates the views under the given parent and then calls bind. bind
 * looks up the one required child and either returns a binding holding it or throws with the
 * missing id's name.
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

public final class CarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewCarouselProducts;

  private CarouselBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewCarouselProducts) {
    this.rootView = rootView;
    this.recyclerViewCarouselProducts = recyclerViewCarouselProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent produce layout params for the root
    // without adding it yet. The attachToParent flag alone decides whether addView runs.
    View root = inflater.inflate(LayoutResources.item_beauty_feed_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.recycler_view_carousel_products;
      RecyclerView recyclerViewCarouselProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCarouselProducts == null) {
        break missingId;
      }

      // Reached only when the lookup found the RecyclerView; the root must also be a LinearLayout,
      // or this cast fails.
      return new CarouselBinding((LinearLayout) rootView, recyclerViewCarouselProducts);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
