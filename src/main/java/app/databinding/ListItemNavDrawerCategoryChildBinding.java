/*
 * Binds a nav drawer child row: a LinearLayout root with one category text, reached through
 * txtNavDrawerCategory. inflate inflates detached, optionally adds the root to the parent, and
 * calls bind. bind fails with a NullPointerException naming the id if the text view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnodor.digital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemNavDrawerCategoryChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id name as the category row binding. Each binding searches only under its own
   * root, so neither picks up the other's view.
   */
  @NonNull
  public final TextView txtNavDrawerCategory;

  private ListItemNavDrawerCategoryChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtNavDrawerCategory) {
    this.rootView = rootView;
    this.txtNavDrawerCategory = txtNavDrawerCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNavDrawerCategoryChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. With attachToParent true, a null parent throws
    // NullPointerException at addView below.
    View root = inflater.inflate(R.layout.list_item_nav_drawer_category_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNavDrawerCategoryChildBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.txtNavDrawerCategory;
      TextView txtNavDrawerCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtNavDrawerCategory == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the text view was
      // found.
      return new ListItemNavDrawerCategoryChildBinding((LinearLayout) rootView,
          txtNavDrawerCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
