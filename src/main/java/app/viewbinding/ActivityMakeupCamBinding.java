/*
 * Binds the makeup camera activity layout. inflate loads the layout and passes its root to bind,
 * which looks up each required child by id in a fixed order. It then builds the binding, or throws
 * naming the first id it could not find. The root must be a RelativeLayout, and the toolbar child
 * is bound through MainAppBarBinding.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;
import app.toolbar.MainAppBarBinding;

public final class ActivityMakeupCamBinding implements ViewBinding {
  private final RelativeLayout root;

  public final LinearLayout cameraProgress;

  public final FrameLayout fragmentNavigationContainer;

  public final LinearLayout layoutProgress;

  public final FrameLayout rootFragmentContainer;

  public final TextView launchText;

  /**
   * Receives every view bind found but keeps only the root and five children; debugText,
   * fragmentListContainer and the toolbar binding must exist for bind to succeed, yet are not
   * stored.
   */
  private ActivityMakeupCamBinding(RelativeLayout root, LinearLayout cameraProgress,
      TextView debugText, FrameLayout fragmentListContainer,
      FrameLayout fragmentNavigationContainer, LinearLayout layoutProgress,
      FrameLayout rootFragmentContainer, TextView launchText, MainAppBarBinding toolbar) {
    this.root = root;
    this.cameraProgress = cameraProgress;
    this.fragmentNavigationContainer = fragmentNavigationContainer;
    this.layoutProgress = layoutProgress;
    this.rootFragmentContainer = rootFragmentContainer;
    this.launchText = launchText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ActivityMakeupCamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMakeupCamBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is always inflated detached and added below only when requested, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_makeup_cam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMakeupCamBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id at the first missing view; on
    // success the method returns from inside the block.
    missingId: {
      id = ViewIds.camera_progress;
      LinearLayout cameraProgress = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgress == null) {
        break missingId;
      }

      id = ViewIds.debugText;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      id = ViewIds.fragment_list_container;
      FrameLayout fragmentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentListContainer == null) {
        break missingId;
      }

      id = ViewIds.fragment_navigation_container;
      FrameLayout fragmentNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavigationContainer == null) {
        break missingId;
      }

      id = ViewIds.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = ViewIds.root_fragment_container;
      FrameLayout rootFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootFragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.text_view_launch;
      TextView launchText = ViewBindings.findChildViewById(rootView, id);
      if (launchText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The view found under the toolbar id is handed to MainAppBarBinding.bind.
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      // The cast requires the layout root to be a RelativeLayout; any other root type fails with
      // ClassCastException.
      return new ActivityMakeupCamBinding((RelativeLayout) rootView, cameraProgress, debugText,
          fragmentListContainer, fragmentNavigationContainer, layoutProgress, rootFragmentContainer,
          launchText, binding_toolbar);
    }
    // Turns the failed numeric id into its resource name, so the message names the view, e.g. the
    // debugText id if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
