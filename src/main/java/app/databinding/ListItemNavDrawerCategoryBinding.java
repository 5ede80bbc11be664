/*
 * Binds a nav drawer category row, whose RelativeLayout root holds a group indicator image and a
 * category text. inflate inflates detached, optionally adds the root to the parent, and calls
 * bind. bind requires both ids and throws NullPointerException naming whichever is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemNavDrawerCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgGroupIndicator;

  @NonNull
  public final TextView txtNavDrawerCategory;

  private ListItemNavDrawerCategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgGroupIndicator, @NonNull TextView txtNavDrawerCategory) {
    this.rootView = rootView;
    this.imgGroupIndicator = imgGroupIndicator;
    this.txtNavDrawerCategory = txtNavDrawerCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNavDrawerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_nav_drawer_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNavDrawerCategoryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    // If the indicator image is absent, the text id is never checked. The message names
    // imgGroupIndicator even when the text is missing too.
    missingId: {
      id = R.id.imgGroupIndicator;
      ImageView imgGroupIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgGroupIndicator == null) {
        break missingId;
      }

      id = R.id.txtNavDrawerCategory;
      TextView txtNavDrawerCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtNavDrawerCategory == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise the cast throws ClassCastException after both
      // views were found.
      return new ListItemNavDrawerCategoryBinding((RelativeLayout) rootView, imgGroupIndicator,
          txtNavDrawerCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
