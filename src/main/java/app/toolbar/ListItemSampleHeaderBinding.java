/*
 * Binds a sample list header whose LinearLayout root holds a tier title and tier text as
 * TextViews. inflate creates the layout and passes the root to bind. bind finds the two children
 * in order and either builds the binding or throws, naming the missing ID.
 */
package app.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.res2.ViewIds;

public final class ListItemSampleHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTierText;

  @NonNull
  public final TextView textTierTitle;

  private ListItemSampleHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView textTierText, @NonNull final TextView textTierTitle) {
    this.rootView = rootView;
    this.textTierText = textTierText;
    this.textTierTitle = textTierTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSampleHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent only supplies layout params. It must be non-null when attachToParent is true, since
    // addView is then called on it.
    final View root = inflater.inflate(R.layout.list_item_sample_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSampleHeaderBinding bind(@NonNull final View rootView) {
    // Stops at the first missing required view and reports its resource name.
    int id;
    // If textTierText is found but textTierTitle is not, id has already been set to
    // ViewIds.textTierTitle, so that name is reported.
    missingId: {
      id = ViewIds.textTierText;
      final TextView textTierText = ViewBindings.findChildViewById(rootView, id);
      if (textTierText == null) {
        break missingId;
      }

      id = ViewIds.textTierTitle;
      final TextView textTierTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTierTitle == null) {
        break missingId;
      }

      // Both children were found. The root must be a LinearLayout for this cast to succeed.
      return new ListItemSampleHeaderBinding((LinearLayout) rootView, textTierText, textTierTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
