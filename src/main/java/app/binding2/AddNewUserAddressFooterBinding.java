/*
 * Wraps an inflated footer layout whose root is a LinearLayout and which has no children looked up
 * by id. inflate builds the view tree and hands it to bind, which only checks for null and casts
 * the root, so getRoot is the only view this binding exposes.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIds2;

@SuppressWarnings("all")
public final class AddNewUserAddressFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  private AddNewUserAddressFooterBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout linearLayout) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddNewUserAddressFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root.
    // Attaching is done by hand below, so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.footer_add_new_user_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNewUserAddressFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout linearLayout = (LinearLayout) rootView;

    return new AddNewUserAddressFooterBinding((LinearLayout) rootView, linearLayout);
  }
}
