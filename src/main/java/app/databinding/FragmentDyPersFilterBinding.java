/*
 * Binds the fragment_dy_pers_filter layout, giving callers its FrameLayout root and its switch.
 * inflate creates the view tree and passes the root to bind. bind checks frame_dy_pers_filter,
 * switch_pers_filter and text_view_desc in that order and throws, naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDyPersFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchCompat switchPersFilter;

  private FragmentDyPersFilterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameDyPersFilter, @NonNull SwitchCompat switchPersFilter,
      @NonNull TextView textViewDesc) {
    this.rootView = rootView;
    this.switchPersFilter = switchPersFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDyPersFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.fragment_dy_pers_filter, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDyPersFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // All three ids are required for bind to succeed; removing any of them from the layout makes
      // bind throw.
      id = R.id.frame_dy_pers_filter;
      FrameLayout frameDyPersFilter = ViewBindings.findChildViewById(rootView, id);
      if (frameDyPersFilter == null) {
        break missingId;
      }

      id = R.id.switch_pers_filter;
      // The lookup is generic, so a switch_pers_filter view that is not a SwitchCompat fails here
      // with ClassCastException rather than with the missing-view message.
      SwitchCompat switchPersFilter = ViewBindings.findChildViewById(rootView, id);
      if (switchPersFilter == null) {
        break missingId;
      }

      id = R.id.text_view_desc;
      TextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout.
      return new FragmentDyPersFilterBinding((FrameLayout) rootView, frameDyPersFilter,
          switchPersFilter, textViewDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
