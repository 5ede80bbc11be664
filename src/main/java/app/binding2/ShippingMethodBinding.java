/*
 * Gives typed access to the activity_shipping_method layout: the info and methods containers and
 * the save button under a LinearLayout root. inflate creates the views and passes the root to
 * bind, which resolves the three children in that order and stores them with the root in final
 * fields. bind fails fast on the first id it cannot find, so a returned binding never holds a null
 * view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the layout it inflates (written for the checkout screens).
 */
public final class ShippingMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout methodsLayout;

  @NonNull
  public final Button saveButton;

  private ShippingMethodBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoLayout, @NonNull LinearLayout methodsLayout, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.methodsLayout = methodsLayout;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent, if given, only supplies layout params here; attachment happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_shipping_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingMethodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.methods_layout;
      LinearLayout methodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (methodsLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException even when all three children exist.
      return new ShippingMethodBinding((LinearLayout) rootView, infoLayout, methodsLayout, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
