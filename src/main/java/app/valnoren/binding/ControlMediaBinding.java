/*
 * Resolves the media control bar's six views into fields after inflation. There is only the
 * three-argument inflate: it inflates without attaching, optionally adds the root to parent, and
 * calls bind. bind walks six lookups in a fixed order and throws on the first missing view, naming
 * its id.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * Typed access to control_media, the play controls of the video screen: previous, play/pause and
 * next buttons, the position bar and the played and total times.
 */
public final class ControlMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from layout ids: this is imbMediaNext, seekBar comes from pbMedia and
   * currentTime from tvTimeConsumed.
   */
  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView duration;

  /**
   * Only bind calls this, with all six views found.
   */
  private ControlMediaBinding(@NonNull LinearLayout rootView, @NonNull ImageButton nextButton,
      @NonNull ImageButton playButton, @NonNull ImageButton previousButton,
      @NonNull SeekBar seekBar, @NonNull TextView currentTime, @NonNull TextView duration) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.previousButton = previousButton;
    this.seekBar = seekBar;
    this.currentTime = currentTime;
    this.duration = duration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.control_media, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlMediaBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it names the view that failed.
    int id;
    missingId: {
      id = R.id.imbMediaNext;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.imbMediaPlayPause;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.imbMediaPrevious;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.pbMedia;
      // The pbMedia view is read as a SeekBar; a plain ProgressBar under that id would throw
      // ClassCastException on assignment.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvTimeConsumed;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.tvTimeDuration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new ControlMediaBinding((LinearLayout) rootView, nextButton, playButton,
          previousButton, seekBar, currentTime, duration);
    }
    // e.g. a layout lacking tvTimeDuration reports that entry, since every earlier lookup
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
