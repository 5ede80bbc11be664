/*
 * Wraps the inflated edit-review screen, exposing its root RelativeLayout and the FrameLayout that
 * holds the review content. The one-argument inflate delegates with a null parent and no
 * attachment. The three-argument inflate inflates unattached, optionally adds the root to the
 * parent, and calls bind. bind requires the frame and then the toolbar, builds a MainAppBarBinding
 * for the toolbar, and throws with the resource name of the first view it cannot find.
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
import app.toolbar.MainAppBarBinding;

public final class ActivityEditReviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameEditReview;

  private ActivityEditReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameEditReview, @NonNull MainAppBarBinding toolbar) {
    this.rootView = rootView;
    this.frameEditReview = frameEditReview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.activity_edit_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so a layout lacking both views reports frame_edit_review rather than
      // toolbar.
      id = ViewIds.frame_edit_review;
      FrameLayout frameEditReview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameEditReview == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar child gets its nested MainAppBarBinding only once its View has been found.
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      return new ActivityEditReviewBinding((RelativeLayout) rootView, frameEditReview,
          binding_toolbar);
    }
    // id still holds whichever lookup broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
