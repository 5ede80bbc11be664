/*
 * inflate always inflates the layout detached and then, if asked, adds it to the parent itself.
 * bind wraps a root that must be a LinearLayout and looks up no child views, so the binding
 * exposes only the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valnodor.digital.R;

/**
 * Typed access to form_billing_address_th, the billing address block of the credit card form.
 */
public final class BillingFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BillingFormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_billing_address_th, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingFormBinding bind(@NonNull View rootView) {
    return new BillingFormBinding((LinearLayout) rootView);
  }
}
