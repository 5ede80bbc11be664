/*
 * Wraps a layout whose root is itself a single TextView. inflate builds the view and hands the
 * root to bind, which casts that one view for both getRoot and the name field.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valnodor.digital.R;

public final class ItemProductVariantSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView name;

  private ItemProductVariantSpinnerBinding(@NonNull final TextView rootView,
      @NonNull final TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductVariantSpinnerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. Adding the view
    // is then decided by attachToParent alone, so parent may be null only when that flag is false.
    final View root = inflater.inflate(R.layout.item_product_variant_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductVariantSpinnerBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root is the text view itself, so name and rootView end up referring to the same
    // object.
    final TextView name = (TextView) rootView;

    return new ItemProductVariantSpinnerBinding((TextView) rootView, name);
  }
}
