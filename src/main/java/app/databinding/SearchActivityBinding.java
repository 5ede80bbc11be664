/*
 * Binds the activity_search layout, rooted at a RelativeLayout, to the views of a search screen:
 * an empty-state container, a progress bar, two result lists, a results container and text, and a
 * nested toolbar binding. inflate creates the tree detached, attaches it on request and calls
 * bind. bind looks up eight ids in order, wraps the toolbar view in ToolbarSearchBinding, and
 * throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.toolbar.ToolbarSearchBinding;
import com.valnodor.digital.R;

public final class SearchActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * From R.id.recyclerViewSearch, while searchResults2 comes from R.id.recyclerViewSearch2, so the
   * two lists are separate views that must both exist.
   */
  @NonNull
  public final RecyclerView searchResults;

  @NonNull
  public final RecyclerView searchResults2;

  @NonNull
  public final RelativeLayout resultsContainer;

  @NonNull
  public final TextView resultsText;

  /**
   * Built by ToolbarSearchBinding.bind from the view under R.id.toolbar, giving typed access to
   * that view's children.
   */
  @NonNull
  public final ToolbarSearchBinding toolbar;

  private SearchActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView searchResults, @NonNull RecyclerView searchResults2,
      @NonNull RelativeLayout resultsContainer, @NonNull TextView resultsText,
      @NonNull TextView searchTipsBody, @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.progressBar = progressBar;
    this.searchResults = searchResults;
    this.searchResults2 = searchResults2;
    this.resultsContainer = resultsContainer;
    this.resultsText = resultsText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back unattached for the caller to install.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run from empty_container through to toolbar; the first null result breaks out with
    // id set to it, so a layout missing textViewSearchTipsBody reports that id.
    missingId: {
      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSearch;
      RecyclerView searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.recyclerViewSearch2;
      RecyclerView searchResults2 = ViewBindings.findChildViewById(rootView, id);
      if (searchResults2 == null) {
        break missingId;
      }

      id = R.id.results_container;
      RelativeLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.textViewResults;
      TextView resultsText = ViewBindings.findChildViewById(rootView, id);
      if (resultsText == null) {
        break missingId;
      }

      id = R.id.textViewSearchTipsBody;
      TextView searchTipsBody = ViewBindings.findChildViewById(rootView, id);
      if (searchTipsBody == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, then handed to ToolbarSearchBinding.bind; a missing toolbar is
      // reported under R.id.toolbar before its inner views are examined.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      // Reached only when all eight views exist; the cast requires the layout root to be a
      // RelativeLayout.
      return new SearchActivityBinding((RelativeLayout) rootView, emptyContainer, progressBar,
          searchResults, searchResults2, resultsContainer, resultsText, searchTipsBody,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
