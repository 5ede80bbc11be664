/*
 * Binds a layout whose root is itself an ImageView, so bind does no child lookup and only casts
 * the view it is given.
 */
package app.valnoren.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageView;

  private SingleImageBinding(@NonNull ImageView rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull View rootView) {
    // The explicit check gives an exception naming rootView instead of a failure deeper in the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // imageView and rootView end up as the same object; a root that is not an ImageView throws
    // ClassCastException here.
    ImageView imageView = (ImageView) rootView;

    return new SingleImageBinding((ImageView) rootView, imageView);
  }
}
