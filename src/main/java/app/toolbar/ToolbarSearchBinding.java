/*
 * Binds a search toolbar under an AppBarLayout root, exposing the appcompat SearchView found under
 * ID toolBarSearch. bind requires an already inflated root and checks for the Toolbar and then the
 * SearchView, throwing with the name of the first one absent.
 */
package app.toolbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res2.ViewIds;

public final class ToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final SearchView searchView;

  private ToolbarSearchBinding(@NonNull final AppBarLayout rootView,
      @NonNull final Toolbar toolBar, @NonNull final SearchView searchView) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSearchBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // If the Toolbar exists but no view has ID toolBarSearch, id holds ViewIds.toolBarSearch at
    // the break and that name is reported.
    missingId: {
      id = ViewIds.toolBar;
      final Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = ViewIds.toolBarSearch;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must be an AppBarLayout for this cast.
      return new ToolbarSearchBinding((AppBarLayout) rootView, toolBar, searchView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
