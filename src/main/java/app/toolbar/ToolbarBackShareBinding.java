/*
 * Binds a toolbar with back and share image buttons and a title under a FrameLayout root that is
 * also exposed as container. bind is the only factory, so the root must already exist in the view
 * tree. bind checks for the two buttons and the title in that order and throws, naming the first
 * one absent.
 */
package app.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.ViewIds;

public final class ToolbarBackShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView textViewTitle;

  private ToolbarBackShareBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageButton btnBack, @NonNull final ImageButton btnShare,
      @NonNull final TextView textViewTitle, @NonNull final FrameLayout container) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.textViewTitle = textViewTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBackShareBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // Each ID is stored before its lookup. For example, if btnBack is found but btnShare is not,
    // id holds ViewIds.btnShare and the message names that resource.
    missingId: {
      id = ViewIds.btnBack;
      final ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btnShare;
      final ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = ViewIds.textViewTitle;
      final TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // rootView is cast once for the root and again as container, so both fields refer to the
      // same FrameLayout.
      return new ToolbarBackShareBinding((FrameLayout) rootView, btnBack, btnShare, textViewTitle, (FrameLayout) rootView);
    }
    // Turns the recorded ID into its resource name for the exception.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
