/*
 * Binds the fragment_search_term_navigation layout, exposing a banner image, a RecyclerView, a
 * TabLayout and a description text under a LinearLayout root. Callers either use inflate, which
 * inflates without attaching and passes the root to bind, or call bind directly on an existing
 * view. bind checks the four ids in a fixed order and returns a binding only when each one
 * resolves, so every public field is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valnodor.digital.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSearchTermNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewSearchTermBanner;

  @NonNull
  public final RecyclerView recyclerViewSearchTerm;

  @NonNull
  public final TabLayout tabLayoutSearchTerm;

  @NonNull
  public final TextView textViewSearchTermDescription;

  private FragmentSearchTermNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewSearchTermBanner,
      @NonNull RecyclerView recyclerViewSearchTerm, @NonNull TabLayout tabLayoutSearchTerm,
      @NonNull TextView textViewSearchTermDescription) {
    this.rootView = rootView;
    this.imageViewSearchTermBanner = imageViewSearchTermBanner;
    this.recyclerViewSearchTerm = recyclerViewSearchTerm;
    this.tabLayoutSearchTerm = tabLayoutSearchTerm;
    this.textViewSearchTermDescription = textViewSearchTermDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTermNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.fragment_search_term_navigation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTermNavigationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The lookups run in this order, so a layout missing both the banner and the tab layout
      // reports only the banner.
      id = R.id.image_view_search_term_banner;
      ImageView imageViewSearchTermBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSearchTermBanner == null) {
        break missingId;
      }

      id = R.id.recycler_view_search_term;
      RecyclerView recyclerViewSearchTerm = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchTerm == null) {
        break missingId;
      }

      id = R.id.tab_layout_search_term;
      // The lookup is generic, so a tab_layout_search_term view of another type fails at this
      // assignment with ClassCastException rather than with the missing-view message.
      TabLayout tabLayoutSearchTerm = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutSearchTerm == null) {
        break missingId;
      }

      id = R.id.text_view_search_term_description;
      TextView textViewSearchTermDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewSearchTermDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchTermNavigationBinding((LinearLayout) rootView,
          imageViewSearchTermBanner, recyclerViewSearchTerm, tabLayoutSearchTerm,
          textViewSearchTermDescription);
    }
    // The message names the id that failed, e.g. package:id/tab_layout_search_term if the tab
    // layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
