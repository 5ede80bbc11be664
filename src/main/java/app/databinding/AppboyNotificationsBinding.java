/*
 * Wraps the notifications screen layout. inflate builds the view tree from its layout resource and
 * passes the root to bind. bind looks up the content-cards frame and then the toolbar, and only
 * when both are found returns an object holding the root and the frame. Otherwise it throws an
 * exception that names the missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.MainAppBarBinding;

import com.valnodor.digital.R;

public final class AppboyNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentCardsFrame;

  private AppboyNotificationsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentCardsFrame, @NonNull MainAppBarBinding toolbar) {
    this.rootView = rootView;
    this.contentCardsFrame = contentCardsFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppboyNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppboyNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching the view. The addView below
    // does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_appboy_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppboyNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was seeking, so
    // the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.frame_layout_content_cards;
      FrameLayout contentCardsFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentCardsFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MainAppBarBinding binding_toolbar = MainAppBarBinding.bind(toolbar);

      return new AppboyNotificationsBinding((LinearLayout) rootView, contentCardsFrame,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
