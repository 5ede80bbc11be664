/*
 * Binds a LinearLayout-rooted search dialog layout to its close icon, list, AndroidX SearchView
 * and title text. The only inflate overload takes a parent and forwards the new root to bind,
 * which looks up the four children in a fixed order and throws naming the first one that is
 * absent; the private constructor runs only after all four are found, so the public fields are
 * never null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class FragmentSearchDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ListView listView;

  /**
   * Fully qualified so that it is the AndroidX SearchView and not the framework widget of the same
   * name.
   */
  @NonNull
  public final androidx.appcompat.widget.SearchView searchView;

  @NonNull
  public final TextView titleText;

  private FragmentSearchDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ListView listView,
      @NonNull androidx.appcompat.widget.SearchView searchView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.listView = listView;
    this.searchView = searchView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is added manually below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.fragment_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run close, list, search, title: if list and title are both absent the message names
    // list because it is checked first.
    missingId: {
      id = R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.list;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.search;
      androidx.appcompat.widget.SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a LinearLayout.
      return new FragmentSearchDialogBinding((LinearLayout) rootView, closeIcon, listView,
          searchView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
