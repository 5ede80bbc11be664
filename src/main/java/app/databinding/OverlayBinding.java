/*
 * Wraps a single view with no children of interest: bind returns a binding whose root and overlay
 * field are the same view, and throws a NullPointerException with the message rootView when given
 * null.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View overlay;

  private OverlayBinding(@NonNull View rootView, @NonNull View overlay) {
    this.rootView = rootView;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OverlayBinding(rootView, rootView);
  }
}
