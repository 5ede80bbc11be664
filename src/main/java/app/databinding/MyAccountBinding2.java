/*
 * Binds the activity_my_account layout: a RelativeLayout root, a FrameLayout exposed as
 * accountFrame, and a toolbar child wrapped by MainAppBarBinding. The one-argument inflate
 * delegates with no parent, and the three-argument form inflates unattached and calls bind. bind
 * checks frameMyAccount, then toolbar, and throws a NullPointerException that names the first
 * missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

public final class MyAccountBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout accountFrame;

  private MyAccountBinding2(@NonNull RelativeLayout rootView, @NonNull FrameLayout accountFrame,
      @NonNull MainAppBarBinding toolbar) {
    this.rootView = rootView;
    this.accountFrame = accountFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAccountBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view this layout's root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frameMyAccount;
      // accountFrame comes from the frameMyAccount ID.
      FrameLayout accountFrame = ViewBindings.findChildViewById(rootView, id);
      if (accountFrame == null) {
        break missingId;
      }

      View toolbar;
      id = R.id.toolbar;
      // The toolbar ID is looked up on the root first; MainAppBarBinding.bind is reached only when
      // that view exists.
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      // Requires a RelativeLayout root; the cast throws ClassCastException otherwise.
      return new MyAccountBinding2((RelativeLayout) rootView, accountFrame, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
