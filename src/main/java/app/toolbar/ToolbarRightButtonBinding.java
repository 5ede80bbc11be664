/*
 * Binds a toolbar whose root is an AppBarLayout, exposing only the right-hand image button as a
 * field. bind is the only factory and needs an already inflated root. bind requires the button,
 * the title text and the Toolbar, checked in that order, and throws, naming the first absent.
 */
package app.toolbar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res2.ViewIds;

public final class ToolbarRightButtonBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageButton btnRightToolbar;

  private ToolbarRightButtonBinding(@NonNull final AppBarLayout rootView,
      @NonNull final ImageButton btnRightToolbar, @NonNull final TextView textViewTitle,
      @NonNull final Toolbar toolBar) {
    this.rootView = rootView;
    this.btnRightToolbar = btnRightToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRightButtonBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // id tracks the current lookup. For example, with btnRightToolbar and textViewTitle present
    // but toolBar missing, id ends as ViewIds.toolBar and that name is reported.
    missingId: {
      id = ViewIds.btnRightToolbar;
      final ImageButton btnRightToolbar = ViewBindings.findChildViewById(rootView, id);
      if (btnRightToolbar == null) {
        break missingId;
      }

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

      // Reached only when all three children exist. The root must be an AppBarLayout for the cast.
      return new ToolbarRightButtonBinding((AppBarLayout) rootView, btnRightToolbar, textViewTitle, toolBar);
    }
    // Resolves the failing ID to its resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
