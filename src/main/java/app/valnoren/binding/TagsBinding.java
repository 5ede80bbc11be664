/*
 * Resolves the tags item's container and date text after inflation. inflate takes only a parent
 * and an attach flag, adds the root to parent when asked, and calls bind, which throws naming the
 * first of the two ids it cannot find.
 */
package app.valnoren.binding;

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

/**
 * Holds the views of the tags item of the beauty feed: the row the tags are added to and the published date.
 */
public final class TagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final TextView dateText;


  /**
   * Only bind calls this, after both views are found.
   */
  private TagsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tagsContainer, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.tagsContainer = tagsContainer;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_beauty_feed_tags, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tags_container;
      LinearLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.date_text;
      // Checked after tagsContainer, so if both are missing the error names tags_container.
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new TagsBinding((LinearLayout) rootView, tagsContainer, dateText);
    }
    // The resource name takes the package:type/entry form, e.g. ending in id/date_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
