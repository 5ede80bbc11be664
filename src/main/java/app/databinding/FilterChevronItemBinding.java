/*
 * Binds a filter row rooted in a CardView that shows a chevron image with count and label text
 * views. inflate builds the row detached, attaches it on request and passes the root to bind. bind
 * casts the root to CardView and then finds the three children in order, throwing a
 * NullPointerException that names the first id not found.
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

public final class FilterChevronItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final TextView filterText;

  /**
   * Receives the CardView twice, as rootView and as root; getRoot returns rootView.
   */
  private FilterChevronItemBinding(@NonNull CardView rootView, @NonNull CardView root,
      @NonNull ImageView imageViewChevron, @NonNull TextView textViewFilterCount,
      @NonNull TextView textViewFilterText) {
    this.rootView = rootView;
    this.chevronImage = imageViewChevron;
    this.filterCount = textViewFilterCount;
    this.filterText = textViewFilterText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterChevronItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the CardView row itself; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.list_item_filter_chevron, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterChevronItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // A non-CardView root fails this cast before any child lookup.
      CardView root = (CardView) rootView;

      // The chevron is checked first. If it and the count view are both absent, only the chevron's
      // id is reported.
      id = R.id.image_view_chevron;
      ImageView imageViewChevron = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChevron == null) {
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

      // The count and text views fill the same public field names as in the checked-row binding.
      return new FilterChevronItemBinding((CardView) rootView, root, imageViewChevron,
          textViewFilterCount, textViewFilterText);
    }
    // The message comes from the id whose lookup stopped the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
