/*
 * Typed access to a LinearLayout root holding a required button. There is no inflate method, so
 * callers pass an already inflated root. bind checks for the button and throws with the id's name
 * if it is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ClearFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnClearAllFilters;

  @NonNull
  public final LinearLayout layout;

  private ClearFiltersBinding(@NonNull LinearLayout rootView, @NonNull Button btnClearAllFilters,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.btnClearAllFilters = btnClearAllFilters;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClearFiltersBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnClearAllFilters;
      Button btnClearAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAllFilters == null) {
        break missingId;
      }

      // layout is the root itself, not a child lookup, so layout and getRoot() return the same
      // object. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout layout = (LinearLayout) rootView;

      return new ClearFiltersBinding((LinearLayout) rootView, btnClearAllFilters, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
