/*
 * Binds the activity_wishlist layout, exposing a FrameLayout and a nested MainAppBarBinding under
 * a RelativeLayout root. The one-argument inflate forwards with no parent and no attaching; the
 * three-argument form inflates the layout and passes the root to bind. bind requires frameWishlist
 * and then toolbar, wraps the toolbar view in MainAppBarBinding and constructs the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WishlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameWishlist;

  /**
   * The app bar's children are reached through MainAppBarBinding rather than through fields of
   * this class.
   */
  @NonNull
  public final MainAppBarBinding toolbar;

  private WishlistBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameWishlist, @NonNull MainAppBarBinding toolbar) {
    this.rootView = rootView;
    this.frameWishlist = frameWishlist;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to take layout parameters from, and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wishlist, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.frameWishlist;
      FrameLayout frameWishlist = ViewBindings.findChildViewById(rootView, id);
      if (frameWishlist == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because the toolbar is an included layout with its own binding
      // class.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only a missing toolbar root goes through the break below; any exception from this nested
      // bind propagates out of this method directly.
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new WishlistBinding((RelativeLayout) rootView, frameWishlist, binding_toolbar);
    }
    // The message names the id that failed, e.g. package:id/toolbar when the included app bar is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
