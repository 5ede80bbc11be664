/*
 * Wraps the save-look toast layout, which exposes no child views. inflate loads toast_save_look,
 * and bind only checks the root for null and casts it to LinearLayout.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import app.resources7.LayoutIds;

public final class ToastSaveLookBinding implements ViewBinding {
  private final LinearLayout root;

  private ToastSaveLookBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ToastSaveLookBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToastSaveLookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.toast_save_look, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToastSaveLookBinding bind(View rootView) {
    // With no children to look up, a null root is the only failure checked here; it is reported as
    // a NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new ToastSaveLookBinding((LinearLayout) rootView);
  }
}
