/*
 * Binds the list_item_category_header layout: a banner image plus a subtree whose views are bound
 * by ImageToggleItemBinding. bind finds the banner and the subtree's root by id, then delegates
 * that subtree to its own binding class. Callers then reach the nested views through
 * categoryLevel2.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class CategoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewBanner;

  @NonNull
  public final ImageToggleItemBinding categoryLevel2;

  private CategoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewBanner, @NonNull ImageToggleItemBinding categoryLevel2) {
    this.rootView = rootView;
    this.imageViewBanner = imageViewBanner;
    this.categoryLevel2 = categoryLevel2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_category_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.imageViewBanner;
      ImageView imageViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBanner == null) {
        break missingId;
      }

      id = R.id.list_item_category_level_2;
      // Fetched as a plain View, because its concrete type is handled by ImageToggleItemBinding
      // rather than here.
      View categoryLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryLevel2 == null) {
        break missingId;
      }
      // Runs only after both lookups succeed. Any exception raised inside the nested bind
      // propagates from that call, not through the missing-id path below.
      ImageToggleItemBinding binding_categoryLevel2 = ImageToggleItemBinding.bind(categoryLevel2);

      return new CategoryHeaderBinding((LinearLayout) rootView, imageViewBanner,
          binding_categoryLevel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
