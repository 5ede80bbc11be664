/*
 * Wraps the inflated change-password screen, giving typed access to its root RelativeLayout and
 * the FrameLayout container inside it. The one-argument inflate passes a null parent to the
 * three-argument inflate. That method inflates the layout unattached, adds it to the parent only
 * on request, and hands the root to bind. bind resolves each required child by ID in a fixed order
 * and builds the instance only after every lookup succeeds. The first missing view ends the call
 * with an exception that names its ID.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;
import app.toolbar.ToolbarTitleBinding;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout changePasswordContainer;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout changePasswordContainer, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.changePasswordContainer = changePasswordContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent, which bind can then cast to RelativeLayout.
    View root = inflater.inflate(LayoutIds.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the shared error path, with id still
    // holding the view that was not found.
    missingId: {
      id = ViewIds.layout_change_password;
      FrameLayout changePasswordContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordContainer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      return new ActivityChangePasswordBinding((RelativeLayout) rootView, changePasswordContainer,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
