/*
 * Binds the item_tab layout, giving typed access to the tab's name text and its selection
 * indicator. inflate builds the tree without attaching, optionally adds it to the parent, and
 * passes the root to bind. bind resolves both children in order or throws an exception naming the
 * first missing ID.
 */
package app.databinding;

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

public final class TabItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textViewTabName;

  /**
   * The indicator is typed as a plain View, so any view type with the view_selection_indicator ID
   * satisfies the lookup.
   */
  public final View selectionIndicator;

  private TabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTabName,
      @NonNull View selectionIndicator) {
    this.rootView = rootView;
    this.textViewTabName = textViewTabName;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the tab's own root, which is what bind
    // receives. With attachToParent true and a null parent, the addView call below throws.
    View root = inflater.inflate(R.layout.item_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id naming that view. Success returns from
    // inside, so the error code after the block runs only on failure.
    missingId: {
      id = R.id.text_view_tab_name;
      TextView textViewTabName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTabName == null) {
        break missingId;
      }

      id = R.id.view_selection_indicator;
      View selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // The cast requires the tab's root to be a LinearLayout, or it throws ClassCastException.
      return new TabItemBinding((LinearLayout) rootView, textViewTabName, selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
