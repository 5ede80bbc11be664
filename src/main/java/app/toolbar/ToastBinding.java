/*
 * Binds a toast layout whose FrameLayout root also serves as the container field, with one
 * required TextView child. inflate creates the layout and passes the root to bind. bind looks up
 * text and either builds the binding or throws, naming the missing ID.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class ToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView text;

  private ToastBinding(@NonNull final FrameLayout rootView, @NonNull final TextView text,
      @NonNull final FrameLayout container) {
    this.rootView = rootView;
    this.text = text;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params. It may be null only when attachToParent is false.
    final View root = inflater.inflate(R.layout.toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull final View rootView) {
    // With a single required child, the ID is used directly rather than through the labelled-block
    // pattern.
    final TextView text = ViewBindings.findChildViewById(rootView, ViewIds.text);
    if (text == null) {
      final String missingId = rootView.getResources().getResourceName(ViewIds.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The same root object is passed as both rootView and container, so container is the
    // FrameLayout root itself.
    return new ToastBinding((FrameLayout) rootView, text, (FrameLayout) rootView);
  }
}
