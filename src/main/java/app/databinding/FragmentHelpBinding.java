/*
 * Binds the fragment_help layout, a RelativeLayout root holding a RecyclerView. inflate builds the
 * tree and passes its root to bind. bind requires recyclerViewHelp and throws with that id's
 * resource name if the view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewHelp;

  private FragmentHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewHelp) {
    this.rootView = rootView;
    this.recyclerViewHelp = recyclerViewHelp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.recyclerViewHelp;
      RecyclerView recyclerViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHelp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentHelpBinding((RelativeLayout) rootView, recyclerViewHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A break here can only come from the single lookup above, so the message always names
    // recyclerViewHelp.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
