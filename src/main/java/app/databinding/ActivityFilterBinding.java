/*
 * Holds typed references to the children of the activity_filter layout so callers avoid repeated
 * ID lookups. inflate builds the view tree, attaches it to a parent if asked, and passes it to
 * bind. bind looks up each required child in a fixed order, wraps the toolbar child with
 * ToolbarTitleBinding.bind, and either constructs the binding or throws an exception naming the
 * first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import app.toolbar.ToolbarTitleBinding;

public final class ActivityFilterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout buttonDone;

  public final TextView buttonDoneText;

  private ActivityFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout activityClose, @NonNull RelativeLayout buttonDone,
      @NonNull TextView buttonDoneText, @NonNull FrameLayout frameFilter,
      @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonDoneText = buttonDoneText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root itself rather than
    // the parent; attaching is done by hand below, so a null parent here throws when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's ID.
    // Success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.activity_close;
      FrameLayout activityClose = ViewBindings.findChildViewById(rootView, id);
      if (activityClose == null) {
        break missingId;
      }

      id = R.id.buttonDone;
      RelativeLayout buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.buttonDoneText;
      TextView buttonDoneText = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneText == null) {
        break missingId;
      }

      id = R.id.frameFilter;
      FrameLayout frameFilter = ViewBindings.findChildViewById(rootView, id);
      if (frameFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityFilterBinding((RelativeLayout) rootView, activityClose, buttonDone,
          buttonDoneText, frameFilter, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
