/*
 * Holds the YouTube thumbnail view of the beauty feed's video item layout. inflate creates
 * item_beauty_feed_youtube unattached, adds it to the parent only when asked, and then calls bind.
 * bind finds the thumbnail by id, casts the root to FrameLayout, and builds the binding. A missing
 * thumbnail becomes a NullPointerException that carries the resource name.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeThumbnailView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * Holds the views of the YouTube item of the beauty feed: the video thumbnail that opens the player.
 */
public final class VideoThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YouTubeThumbnailView thumbnail;


  private VideoThumbnailBinding(@NonNull FrameLayout rootView, @NonNull YouTubeThumbnailView thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbnailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_beauty_feed_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbnailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Set before the lookup so that, after a break, the error below reports this id.
      id = R.id.thumbnail;
      YouTubeThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Reached only with a non-null thumbnail; the root must be a FrameLayout or the cast throws.
      return new VideoThumbnailBinding((FrameLayout) rootView, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
