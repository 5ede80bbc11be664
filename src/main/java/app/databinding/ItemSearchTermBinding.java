/*
 * Binds the item_search_term layout, a LinearLayout root holding one TextView for a search term.
 * inflate creates the row and hands it to bind. bind requires text_view_search_term and throws
 * with that id's resource name when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewSearchTerm;

  private ItemSearchTermBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewSearchTerm) {
    this.rootView = rootView;
    this.textViewSearchTerm = textViewSearchTerm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.item_search_term, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTermBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.text_view_search_term;
      // The lookup is generic, so a text_view_search_term view that is not a TextView fails here
      // with ClassCastException rather than with the missing-view message.
      TextView textViewSearchTerm = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchTerm == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemSearchTermBinding((LinearLayout) rootView, textViewSearchTerm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
