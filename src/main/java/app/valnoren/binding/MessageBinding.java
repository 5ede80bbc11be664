/*
 * Resolves the message layout's four text views, its image view and its video indicator into
 * fields. inflate inflates without attaching, adds to parent when asked, and calls bind. bind
 * looks up description, image, time, title, type and the indicator in that order, stops at the
 * first one not found and throws naming its id. The indicator is found as a plain view and wrapped
 * by VideoIndicatorBinding.bind, so it is exposed as a nested binding.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

/**
 * Typed access to the message layout that beauty feed items include under the id msg: the
 * article's banner image with its video indicator, type, title, snippet and time.
 */
public final class MessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Holds a binding rather than a view; the indicator's own views are reached through it.
   */
  @NonNull
  public final VideoIndicatorBinding videoIndicator;

  private MessageBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull ImageView imageView, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView type, @NonNull VideoIndicatorBinding videoIndicator) {
    this.rootView = rootView;
    this.description = description;
    this.imageView = imageView;
    this.time = time;
    this.title = title;
    this.type = type;
    this.videoIndicator = videoIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      TextView description = ViewBindings.findChildViewById(rootView, id = R.id.description);
      if (description == null) {
        break missingId;
      }
      ImageView imageView = ViewBindings.findChildViewById(rootView, id = R.id.image_view);
      if (imageView == null) {
        break missingId;
      }
      TextView time = ViewBindings.findChildViewById(rootView, id = R.id.time);
      if (time == null) {
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }
      TextView type = ViewBindings.findChildViewById(rootView, id = R.id.type);
      if (type == null) {
        break missingId;
      }
      // Typed as View because it is only passed to VideoIndicatorBinding.bind.
      View videoIndicator = ViewBindings.findChildViewById(rootView, id = R.id.video_indicator);
      if (videoIndicator == null) {
        break missingId;
      }
      // VideoIndicatorBinding.bind runs only after all six lookups succeed; the cast requires a
      // LinearLayout root.
      return new MessageBinding((LinearLayout) rootView, description, imageView, time, title, type,
          VideoIndicatorBinding.bind(videoIndicator));
    }
    // e.g. a layout with every view but time reports R.id.time's package:type/entry name, and no
    // later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
