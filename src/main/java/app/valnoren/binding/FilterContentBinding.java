/*
 * Resolves the apply button, its container and the filter list from the filter content layout. It
 * is built either by its own inflate, which inflates without attaching and adds to parent when
 * asked, or by FilterBinding.bind on the included view. In both cases bind checks the three views
 * in order and throws naming the first missing id.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for content_valnoren_filter, the body of the beauty feed filter screen.
 */
public final class FilterContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a Button; the layout must hold a TextView or a subclass under apply_button.
   */
  @NonNull
  public final TextView applyButton;

  @NonNull
  public final FrameLayout applyContainer;

  @NonNull
  public final RecyclerView filterList;

  private FilterContentBinding(@NonNull LinearLayout rootView, @NonNull TextView applyButton,
      @NonNull FrameLayout applyContainer, @NonNull RecyclerView filterList) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.applyContainer = applyContainer;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_valnoren_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterContentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error below names the view that was not found.
    int id;
    missingId: {
      id = R.id.apply_button;
      TextView applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.apply_container;
      FrameLayout applyContainer = ViewBindings.findChildViewById(rootView, id);
      if (applyContainer == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      // The root, including the included view that FilterBinding passes in, must be a LinearLayout
      // or the cast throws ClassCastException.
      return new FilterContentBinding((LinearLayout) rootView, applyButton, applyContainer,
          filterList);
    }
    // e.g. without filter_list, the message ends in that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
