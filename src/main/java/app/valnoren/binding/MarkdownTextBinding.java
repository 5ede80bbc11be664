/*
 * Wraps the item_beauty_feed_markdown_text layout: a LinearLayout root with an HtmlTextView from
 * the htmltextview library as its body. inflate creates the view tree and calls bind. bind can
 * also work on a view that is already inflated. It returns a binding only when the body view is
 * found.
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

public final class MarkdownTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HtmlTextView textViewBody;

  private MarkdownTextBinding(@NonNull LinearLayout rootView, @NonNull HtmlTextView textViewBody) {
    this.rootView = rootView;
    this.textViewBody = textViewBody;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkdownTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout params; attachment happens
    // below, and only when attachToParent is true.
    View root = inflater.inflate(LayoutResources.item_beauty_feed_markdown_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkdownTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.text_view_body;
      // The generic lookup's type comes from this assignment, so a view with this id that is not
      // an HtmlTextView throws ClassCastException at this line.
      HtmlTextView textViewBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewBody == null) {
        break missingId;
      }

      // Both the body view and a LinearLayout root are required at this point.
      return new MarkdownTextBinding((LinearLayout) rootView, textViewBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
