/*
 * Checks that an inflated AppBarLayout contains a title TextView and a Toolbar. It throws, naming
 * the first one absent, and otherwise returns a binding whose only field is the root.
 */
package app.toolbar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res2.ViewIds;

public final class ToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  private ToolbarTitleBinding(@NonNull final AppBarLayout rootView,
      @NonNull final TextView textViewTitle, @NonNull final Toolbar toolBar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTitleBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // id follows each lookup. For example, if textViewTitle exists but toolBar does not, id holds
    // ViewIds.toolBar when the exception message is built.
    missingId: {
      id = ViewIds.textViewTitle;
      final TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = ViewIds.toolBar;
      final Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached once both children were found. The cast requires an AppBarLayout root.
      return new ToolbarTitleBinding((AppBarLayout) rootView, textViewTitle, toolBar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
