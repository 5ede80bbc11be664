/*
 * Binds the category layout: a RelativeLayout root holding one ExpandableListView, exposed as
 * categoryList. inflate builds the layout detached, attaches it only on request and delegates to
 * bind. bind fails with a NullPointerException naming the id if the list is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class CategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView categoryList;

  private CategoryBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView expandableListViewCategory) {
    this.rootView = rootView;
    this.categoryList = expandableListViewCategory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, the labeled block guards only the list lookup; a break leaves id
    // holding that list's resource id for the message.
    missingId: {
      id = R.id.expandableListViewCategory;
      ExpandableListView expandableListViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (expandableListViewCategory == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CategoryBinding((RelativeLayout) rootView, expandableListViewCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
