/*
 * Binds the camera fragment layout: a FrameLayout root holding a CameraView and a FaceRectView.
 * inflate loads fragment_camera_view and passes it to bind. bind finds both views by id and
 * returns a binding exposing them, or throws naming the first one missing.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.perfectlib.CameraView;
import com.valnodor.digital.zalvidex.customview.FaceRectView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class FragmentCameraViewBinding implements ViewBinding {
  private final FrameLayout root;

  public final CameraView cameraView;

  public final FaceRectView faceRectView;

  private FragmentCameraViewBinding(FrameLayout root, CameraView cameraView,
      FaceRectView faceRectView) {
    this.root = root;
    this.cameraView = cameraView;
    this.faceRectView = faceRectView;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static FragmentCameraViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, so a
    // true value needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCameraViewBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The CameraView is looked up under the cameraSurfaceView id; if it is absent, id keeps that
      // value and the face view is never searched.
      id = ViewIds.cameraSurfaceView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = ViewIds.faceRectView;
      FaceRectView faceRectView = ViewBindings.findChildViewById(rootView, id);
      if (faceRectView == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a FrameLayout.
      return new FragmentCameraViewBinding((FrameLayout) rootView, cameraView, faceRectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
