/*
 * Holds the one view of the play-button overlay layout. inflate builds the layout unattached, adds
 * it to the parent only when attachToParent is set, and passes the root to bind. bind finds the
 * play button by id or throws a NullPointerException naming the missing resource.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * Binds video_indicator: the play button shown over an article image that has a video.
 */
public final class VideoIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playButton;

  private VideoIndicatorBinding(@NonNull FrameLayout rootView, @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoIndicatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The id is assigned inside the call, so a failed lookup leaves it set for the error below.
      ImageView playButton = ViewBindings.findChildViewById(rootView, id = R.id.play_button);
      if (playButton == null) {
        break missingId;
      }
      // The root must be a FrameLayout; a root of another type fails this cast with
      // ClassCastException.
      return new VideoIndicatorBinding((FrameLayout) rootView, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
