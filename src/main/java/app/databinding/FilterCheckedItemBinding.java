/*
 * Binds a filter row rooted in a CardView and exposes the checked and unchecked images plus the
 * count and label text views. inflate builds the row detached, attaches it on request, and passes
 * the root to bind. bind casts the root first and then looks up the four children in order. The
 * first missing child aborts binding with a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FilterCheckedItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView checkedImage;

  @NonNull
  public final ImageView uncheckedImage;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final TextView filterText;

  /**
   * rootView and root receive the same CardView; only rootView is kept, and getRoot returns it.
   */
  private FilterCheckedItemBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull ImageView imageViewChecked, @NonNull ImageView imageViewUnchecked,
      @NonNull TextView textViewFilterCount, @NonNull TextView textViewFilterText) {
    this.rootView = rootView;
    this.checkedImage = imageViewChecked;
    this.uncheckedImage = imageViewUnchecked;
    this.filterCount = textViewFilterCount;
    this.filterText = textViewFilterText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCheckedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the CardView itself; attaching happens afterwards if
    // requested.
    View root = inflater.inflate(R.layout.list_item_filter_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCheckedItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before a missing child could be reported.
      CardView root = (CardView) rootView;

      // Both the checked and the unchecked image are required, so the row layout must contain
      // both.
      id = R.id.image_view_checked;
      ImageView imageViewChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChecked == null) {
        break missingId;
      }

      id = R.id.image_view_unchecked;
      ImageView imageViewUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUnchecked == null) {
        break missingId;
      }

      id = R.id.text_view_filter_count;
      TextView textViewFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterCount == null) {
        break missingId;
      }

      id = R.id.text_view_filter_text;
      TextView textViewFilterText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterText == null) {
        break missingId;
      }

      // The same root object is passed both as the stored root and as the second CardView
      // argument.
      return new FilterCheckedItemBinding((CardView) rootView, root, imageViewChecked,
          imageViewUnchecked, textViewFilterCount, textViewFilterText);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
