/*
 * Binds the point-history activity layout. inflate builds the view tree from
 * R.layout.activity_my_point_history and hands its root to bind. bind looks up the frame and the
 * tool bar among the root's children. It wraps the tool bar view in a MainAppBarBinding, then
 * builds the binding or throws naming the first id it could not find.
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

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

public final class ActivityMyPointHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout framePointHistory;

  private ActivityMyPointHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout framePointHistory, @NonNull MainAppBarBinding toolBar) {
    this.rootView = rootView;
    this.framePointHistory = framePointHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPointHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPointHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below. With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_point_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPointHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Views are checked in a fixed order, so if both are absent the error names
    // frame_point_history, the first one tried.
    missingId: {
      id = R.id.frame_point_history;
      FrameLayout framePointHistory = ViewBindings.findChildViewById(rootView, id);
      if (framePointHistory == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // MainAppBarBinding.bind needs the tool bar view, so that view must be found and
      // null-checked first.
      MainAppBarBinding toolBarBinding = MainAppBarBinding.bind(toolBar);

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMyPointHistoryBinding((RelativeLayout) rootView, framePointHistory,
          toolBarBinding);
    }
    // getResourceName returns the full resource name, which ends for example in id/tool_bar when
    // the tool bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
