/*
 * Wraps the inflated orders screen, exposing its root RelativeLayout and the FrameLayout meant to
 * hold order content. The one-argument inflate delegates to the three-argument form with a null
 * parent and no attachment. That form inflates unattached, adds the root to the parent only when
 * asked, and passes the root to bind. bind requires frameMyOrders and then toolbar, in that order.
 * The first one absent produces an exception naming its resource.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.resources6.LayoutIds;
import app.resources6.ViewIds;
import app.toolbar.MainAppBarBinding;

public final class ActivityOrdersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameMyOrders;

  private ActivityOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameMyOrders, @NonNull MainAppBarBinding toolbar) {
    this.rootView = rootView;
    this.frameMyOrders = frameMyOrders;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned View as the layout root, which bind
    // casts to RelativeLayout.
    View root = inflater.inflate(LayoutIds.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.frameMyOrders;
      FrameLayout frameMyOrders = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameMyOrders == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar View is wrapped in a MainAppBarBinding rather than cast, since it is the root
      // of an included app-bar layout.
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      return new ActivityOrdersBinding((RelativeLayout) rootView, frameMyOrders, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
