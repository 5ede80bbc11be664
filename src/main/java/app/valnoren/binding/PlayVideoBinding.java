/*
 * Binds the fragment_play_video layout, whose root is a RelativeLayout. It holds an ExoPlayer
 * SimpleExoPlayerView and two included layouts, controlMedia and toolbar. Instead of storing the
 * included views themselves, bind passes each to its own binding class's bind and keeps the
 * result, so callers reach the inner views through controlMedia and toolbar. inflate only creates
 * the tree and delegates to bind.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;
import app.toolbar.ToolbarBackShareBinding;

public final class PlayVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ControlMediaBinding controlMedia;

  @NonNull
  public final SimpleExoPlayerView simpleExoPlayerView;

  @NonNull
  public final ToolbarBackShareBinding toolbar;

  private PlayVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ControlMediaBinding controlMedia, @NonNull SimpleExoPlayerView simpleExoPlayerView,
      @NonNull ToolbarBackShareBinding toolbar) {
    this.rootView = rootView;
    this.controlMedia = controlMedia;
    this.simpleExoPlayerView = simpleExoPlayerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; addView runs just when attachToParent is true, so
    // the root is never added twice.
    View root = inflater.inflate(LayoutResources.fragment_play_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.controlMedia;
      // The included layout is fetched as a plain View because only its own binding needs to know
      // its type.
      View controlMedia = ViewBindings.findChildViewById(rootView, id);
      if (controlMedia == null) {
        break missingId;
      }
      // This nested bind runs before the player and toolbar lookups, so anything it throws
      // surfaces before those two ids are checked.
      ControlMediaBinding binding_controlMedia = ControlMediaBinding.bind(controlMedia);

      id = ViewIds.simpleExoPlayerView;
      // The player view is stored directly; a view with this id that is not a SimpleExoPlayerView
      // fails with ClassCastException on assignment.
      SimpleExoPlayerView simpleExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (simpleExoPlayerView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped the same way as controlMedia, and the resulting
      // ToolbarBackShareBinding is what the field stores.
      ToolbarBackShareBinding binding_toolbar = ToolbarBackShareBinding.bind(toolbar);

      // Reached only after all three ids resolved and both nested bindings were built; the root
      // must be a RelativeLayout.
      return new PlayVideoBinding((RelativeLayout) rootView, binding_controlMedia,
          simpleExoPlayerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
