/*
 * Binds a LinearLayout-rooted screen layout to typed references for its count text and recycler
 * view, failing fast if a required child is absent. Both inflate overloads end in bind, which
 * finds each child under the root, passes the toolbar child to ToolbarTitleBinding.bind, and only
 * then calls the private constructor, so every public field is non-null once an instance exists.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;
import app.toolbar.ToolbarTitleBinding;

public final class ActivityMultipleGwpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final RecyclerView recyclerView;


  private ActivityMultipleGwpBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView countText, @NonNull ToolbarTitleBinding toolbarBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleGwpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so layout_*
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultipleGwpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params derived from
    // parent without adding it; the view is attached by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(ResourceIds2.activity_multiple_gwp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleGwpBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each break leaves id holding the lookup that failed: if the recycler view is found but
    // textViewCount is not, id is R.id.textViewCount and the message ends in id/textViewCount.
    missingId: {
      id = R.id.recycler_view_multiple_gifts;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewCount;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding toolbarBinding = ToolbarTitleBinding.bind(toolbar);

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityMultipleGwpBinding((LinearLayout) rootView, recyclerView, countText,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
