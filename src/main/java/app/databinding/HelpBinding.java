/*
 * Binds the activity_help layout. bind finds the frame and toolbar children by id, wraps the
 * toolbar in its own ToolbarTitleBinding, and builds the binding. If either child is missing, it
 * throws a NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.R;

public final class HelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameHelp;

  private HelpBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameHelp,
      @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.frameHelp = frameHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent; the inflated tree stays detached until the caller adds its root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameHelp;
      FrameLayout frameHelp = ViewBindings.findChildViewById(rootView, id);
      if (frameHelp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the toolbar is handed to ToolbarTitleBinding rather than
      // cast here.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar's presence is confirmed, so the nested bind receives a
      // non-null view; any exception it throws propagates out of this bind.
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      return new HelpBinding((RelativeLayout) rootView, frameHelp, binding_toolbar);
    }
    // Reached only via a break, with id still holding the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
