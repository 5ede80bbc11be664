/*
 * Binds the activity_multiple_gifts layout, a RelativeLayout root whose overlay and toolbar
 * children are themselves wrapped by OverlayBinding and ToolbarTitleBinding. bind checks
 * frame_layout_multiple_gifts, overlay, textViewCount and toolbar in that order, building each
 * nested binding right after its view is found. It throws a NullPointerException naming the first
 * missing ID. Only the overlay binding and the count text are exposed as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.R;

public final class MultipleGiftsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OverlayBinding overlay;

  @NonNull
  public final TextView textViewCount;

  private MultipleGiftsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayoutMultipleGifts, @NonNull OverlayBinding overlay,
      @NonNull TextView textViewCount, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.textViewCount = textViewCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultipleGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one and stays detached until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultipleGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_multiple_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultipleGiftsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_layout_multiple_gifts;
      FrameLayout frameLayoutMultipleGifts = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutMultipleGifts == null) {
        break missingId;
      }

      // overlay is resolved as a plain View because OverlayBinding.bind accepts any view and uses
      // it as both root and overlay.
      View overlay;
      id = R.id.overlay;
      overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      // This runs only after the null check above, so OverlayBinding.bind never receives null from
      // this path.
      OverlayBinding binding_overlay = OverlayBinding.bind(overlay);

      id = R.id.textViewCount;
      TextView textViewCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewCount == null) {
        break missingId;
      }

      View toolbar;
      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      // The root must be a RelativeLayout; the cast throws ClassCastException otherwise.
      return new MultipleGiftsBinding((RelativeLayout) rootView, frameLayoutMultipleGifts,
          binding_overlay, textViewCount, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
