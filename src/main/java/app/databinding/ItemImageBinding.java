/*
 * Binds a list item layout made of a LinearLayout root holding one image view. inflate builds it
 * from R.layout.item_image and passes its root to bind. bind checks that the image view exists and
 * throws with its resource name if not.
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

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewTab;

  private ItemImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewTab) {
    this.rootView = rootView;
    this.imageViewTab = imageViewTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The assignment inside the argument sets id before the search runs, so the error below can
      // name image_view_tab.
      ImageView imageViewTab = ViewBindings.findChildViewById(rootView, id = R.id.image_view_tab);
      if (imageViewTab == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a LinearLayout.
      return new ItemImageBinding((LinearLayout) rootView, imageViewTab);
    }
    // With one lookup, this path can only report image_view_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
