/*
 * Binds the fragment_filter_abstract_list layout, whose root is a RelativeLayout. The children are
 * a done button with its text, a progress bar, a RecyclerView for the filter entries, a search bar
 * with its EditText, and a no-result TextView. inflate creates the tree and passes it to bind.
 * bind looks up seven ids in a fixed order and builds the binding only when all of them resolve.
 * The public fields are final, so the views handed out stay the same for the binding's lifetime.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

public final class FilterListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonDone;

  @NonNull
  public final TextView buttonDoneText;

  @NonNull
  public final RecyclerView recyclerViewFilter;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView tvNoResult;

  /**
   * Receives the root plus the seven views in the order bind finds them; only the root and six of
   * them end up in fields.
   */
  private FilterListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout buttonDone,
      @NonNull TextView buttonDoneText, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewFilter, @NonNull RelativeLayout searchBar,
      @NonNull EditText searchEditText, @NonNull TextView tvNoResult) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonDoneText = buttonDoneText;
    this.recyclerViewFilter = recyclerViewFilter;
    this.searchBar = searchBar;
    this.searchEditText = searchEditText;
    this.tvNoResult = tvNoResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the view is added to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(LayoutResources.fragment_filter_abstract_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run top to bottom, and each one reassigns id before searching. For example, if
    // searchBar and tv_no_result are both absent, the block is left while id holds
    // ViewIds.searchBar, and searchEditText and tv_no_result are never searched.
    missingId: {
      id = ViewIds.buttonDone;
      RelativeLayout buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = ViewIds.buttonDoneText;
      TextView buttonDoneText = ViewBindings.findChildViewById(rootView, id);
      if (buttonDoneText == null) {
        break missingId;
      }

      // The progress bar is required for bind to succeed just like the other children; its absence
      // throws with its id.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerViewFilter;
      RecyclerView recyclerViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFilter == null) {
        break missingId;
      }

      id = ViewIds.searchBar;
      RelativeLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = ViewIds.tv_no_result;
      TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResult == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The root is cast to
      // RelativeLayout, so the layout's root element must be that type.
      return new FilterListBinding((RelativeLayout) rootView, buttonDone, buttonDoneText,
          progressBar, recyclerViewFilter, searchBar, searchEditText, tvNoResult);
    }
    // id still holds the failed lookup's value here, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
