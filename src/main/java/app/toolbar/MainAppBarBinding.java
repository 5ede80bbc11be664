/*
 * Binds an app bar under a FrameLayout root. bind is the only factory here, so the root must
 * already be inflated by the caller. bind requires eight children: the AppBarLayout, the search
 * row, a ShineButton, the bag and notification count texts, the greeting, the title and the
 * Toolbar. It fails on the first one absent. The search row, greeting, title and toolbar are
 * exposed as public final fields.
 */
package app.toolbar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

import app.res2.ViewIds;

public final class MainAppBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final TextView textViewGreeting;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final Toolbar toolBar;

  private MainAppBarBinding(@NonNull final FrameLayout rootView,
      @NonNull final AppBarLayout appBar1, @NonNull final LinearLayout layoutSearch,
      @NonNull final ShineButton shineButton, @NonNull final TextView textBagItemCountToolBar,
      @NonNull final TextView textNotificationItemCountToolBar,
      @NonNull final TextView textViewGreeting, @NonNull final TextView textViewTitle,
      @NonNull final Toolbar toolBar) {
    this.rootView = rootView;
    this.layoutSearch = layoutSearch;
    this.textViewGreeting = textViewGreeting;
    this.textViewTitle = textViewTitle;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainAppBarBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // id is set before every lookup, so the exception names the failing view. For example, if
    // appBar1 and layout_search exist but shineButton does not, id holds ViewIds.shineButton when
    // the block is exited.
    missingId: {
      id = ViewIds.appBar1;
      final AppBarLayout appBar1 = ViewBindings.findChildViewById(rootView, id);
      if (appBar1 == null) {
        break missingId;
      }

      id = ViewIds.layout_search;
      final LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = ViewIds.shineButton;
      // The lookup casts to the ShineButton class from the imported library, so the layout must
      // declare that widget under this ID.
      final ShineButton shineButton = ViewBindings.findChildViewById(rootView, id);
      if (shineButton == null) {
        break missingId;
      }

      id = ViewIds.textBagItemCountToolBar;
      final TextView textBagItemCountToolBar = ViewBindings.findChildViewById(rootView, id);
      if (textBagItemCountToolBar == null) {
        break missingId;
      }

      id = ViewIds.textNotificationItemCountToolBar;
      final TextView textNotificationItemCountToolBar = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationItemCountToolBar == null) {
        break missingId;
      }

      id = ViewIds.text_view_greeting;
      final TextView textViewGreeting = ViewBindings.findChildViewById(rootView, id);
      if (textViewGreeting == null) {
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

      // Reached only after all eight lookups succeeded. The root must be a FrameLayout.
      return new MainAppBarBinding((FrameLayout) rootView, appBar1, layoutSearch, shineButton, textBagItemCountToolBar, textNotificationItemCountToolBar, textViewGreeting, textViewTitle, toolBar);
    }
    // Resolves the recorded ID to its resource name for the error message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
