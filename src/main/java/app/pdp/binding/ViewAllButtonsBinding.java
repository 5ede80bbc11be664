/*
 * Binds the va_jalvatra container, exposing three buttons and two alternative LinearLayouts,
 * hasVaLayout and noVaLayout. Lookups are limited to the descendants of the view passed to bind,
 * so ids such as button_shade are resolved inside that container only. Five lookups run in a fixed
 * order, and the first missing id is named in a NullPointerException.
 */
package app.pdp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ViewIds;

/**
 * Has no inflate and binds an existing subtree; VariantSelectionBinding uses it for va_jalvatra.
 * The subtree root must be a FrameLayout.
 */
public final class ViewAllButtonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button shadeButton;

  @NonNull
  public final Button viewAllFirstButton;

  @NonNull
  public final Button viewAllSecondButton;

  @NonNull
  public final LinearLayout hasVaLayout;

  @NonNull
  public final LinearLayout noVaLayout;

  /**
   * Argument order matches the single call at the end of bind.
   */
  private ViewAllButtonsBinding(@NonNull FrameLayout rootView, @NonNull Button shadeButton,
      @NonNull Button viewAllFirstButton, @NonNull Button viewAllSecondButton,
      @NonNull LinearLayout hasVaLayout, @NonNull LinearLayout noVaLayout) {
    this.rootView = rootView;
    this.shadeButton = shadeButton;
    this.viewAllFirstButton = viewAllFirstButton;
    this.viewAllSecondButton = viewAllSecondButton;
    this.hasVaLayout = hasVaLayout;
    this.noVaLayout = noVaLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllButtonsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Buttons are looked up first, then the two layouts; with both button_view_all_2 and
    // no_va_jalvatra absent, the message names button_view_all_2.
    missingId: {
      id = ViewIds.button_shade;
      Button shadeButton = ViewBindings.findChildViewById(rootView, id);
      if (shadeButton == null) {
        break missingId;
      }

      id = ViewIds.button_view_all_1;
      Button viewAllFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllFirstButton == null) {
        break missingId;
      }

      id = ViewIds.button_view_all_2;
      Button viewAllSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllSecondButton == null) {
        break missingId;
      }

      id = ViewIds.has_va_jalvatra;
      LinearLayout hasVaLayout = ViewBindings.findChildViewById(rootView, id);
      if (hasVaLayout == null) {
        break missingId;
      }

      id = ViewIds.no_va_jalvatra;
      LinearLayout noVaLayout = ViewBindings.findChildViewById(rootView, id);
      if (noVaLayout == null) {
        break missingId;
      }

      // A root of another type throws a ClassCastException here, after all five children were
      // found.
      return new ViewAllButtonsBinding((FrameLayout) rootView, shadeButton, viewAllFirstButton,
          viewAllSecondButton, hasVaLayout, noVaLayout);
    }
    // When called from VariantSelectionBinding.bind, this exception propagates unchanged, so its
    // message names the inner id and not va_jalvatra.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
