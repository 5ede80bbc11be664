/*
 * Wraps the item_beauty_feed_sub_title layout: a LinearLayout root with one HtmlTextView for the
 * subtitle. inflate builds the tree and delegates to bind. bind returns a binding holding that
 * view, or throws with its id's resource name when the view is missing.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import app.resources5.LayoutResources;
import app.resources5.ViewIds;

public final class SubTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HtmlTextView textViewSubTitle;

  private SubTitleBinding(@NonNull LinearLayout rootView, @NonNull HtmlTextView textViewSubTitle) {
    this.rootView = rootView;
    this.textViewSubTitle = textViewSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout params; addView below attaches
    // the root only on request.
    View root = inflater.inflate(LayoutResources.item_beauty_feed_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.text_view_sub_title;
      // The HtmlTextView type comes from the assignment, so a different view type under this id
      // throws ClassCastException here.
      HtmlTextView textViewSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which the layout's root element must be.
      return new SubTitleBinding((LinearLayout) rootView, textViewSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
