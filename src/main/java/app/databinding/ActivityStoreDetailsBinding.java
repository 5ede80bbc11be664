/*
 * Binds the store details layout, whose root must be a RelativeLayout. Both inflate overloads
 * create the view tree and pass it to bind. bind looks up eleven views in a fixed order and builds
 * the binding only when every one is present. Eight of those views are exposed as public fields
 * for callers to fill in and wire up. A missing view ends bind with a NullPointerException naming
 * the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityStoreDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RelativeLayout call;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView navigate;

  @NonNull
  public final TextView openingHours;

  @NonNull
  public final TextView phone;

  @NonNull
  public final RelativeLayout share;

  @NonNull
  public final TextView storeMessage;

  private ActivityStoreDetailsBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull CardView buttons, @NonNull RelativeLayout call, @NonNull TextView name,
      @NonNull ImageView navigate, @NonNull TextView openingHours, @NonNull TextView phone,
      @NonNull RelativeLayout share, @NonNull SlidingUpPanelLayout slidingLayout,
      @NonNull TextView storeMessage, @NonNull MainAppBarBinding toolBar) {
    this.rootView = rootView;
    this.address = address;
    this.call = call;
    this.name = name;
    this.navigate = navigate;
    this.openingHours = openingHours;
    this.phone = phone;
    this.share = share;
    this.storeMessage = storeMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a standalone root. With no parent, the root's layout params come
    // from defaults rather than from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params during inflation. The attach flag is applied
    // afterwards by addView, and a null parent with true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_store_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreDetailsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    // Worked case: address and buttons exist but call does not. id still holds R.id.call when the
    // block is left, so the message ends with the resource name for call, and later ids such as
    // name are never checked.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.buttons;
      CardView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.call;
      RelativeLayout call = ViewBindings.findChildViewById(rootView, id);
      if (call == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigate;
      ImageView navigate = ViewBindings.findChildViewById(rootView, id);
      if (navigate == null) {
        break missingId;
      }

      id = R.id.opening_hours;
      TextView openingHours = ViewBindings.findChildViewById(rootView, id);
      if (openingHours == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.share;
      RelativeLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      // The expected type comes from the assignment target. A view under this id that is not a
      // SlidingUpPanelLayout throws ClassCastException here instead of being reported as missing.
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.store_message;
      TextView storeMessage = ViewBindings.findChildViewById(rootView, id);
      if (storeMessage == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      View toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }
      // The toolbar is wrapped in its own MainAppBarBinding only after the ten earlier lookups
      // have all succeeded.
      MainAppBarBinding binding_toolBar = MainAppBarBinding.bind(toolBar);

      // The cast requires the root to be a RelativeLayout, matching getRoot's declared type. Any
      // other root throws ClassCastException even though every view was found.
      return new ActivityStoreDetailsBinding((RelativeLayout) rootView, address, buttons, call,
          name, navigate, openingHours, phone, share, slidingLayout, storeMessage, binding_toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
