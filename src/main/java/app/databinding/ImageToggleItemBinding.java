/*
 * Wraps an existing LinearLayout row, exposing the root again as container, plus an ImageView
 * toggle and a TextView. Only bind is provided, so the caller must inflate the row itself. bind
 * checks imageViewToggle, then text1, and throws a NullPointerException naming the first one
 * missing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ImageToggleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageViewToggle;

  @NonNull
  public final TextView text;

  private ImageToggleItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView imageViewToggle,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewToggle = imageViewToggle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageToggleItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewToggle;
      ImageView imageViewToggle = ViewBindings.findChildViewById(rootView, id);
      if (imageViewToggle == null) {
        break missingId;
      }

      // container is the root cast, not a lookup, so it never takes the missing-ID path; a root
      // that is not a LinearLayout fails here with ClassCastException before text1 is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.text1;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ImageToggleItemBinding((LinearLayout) rootView, container, imageViewToggle, text
      );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
