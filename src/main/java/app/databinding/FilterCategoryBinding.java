/*
 * Binds a filter-category list item (list_item_filter_category): a CardView with a chevron image
 * and three text views for the filter's count, id and label. inflate creates the card and passes
 * it to bind. bind resolves the four ids in order and constructs the binding only when all are
 * found. The fields are final, so a binding stays tied to the card it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FilterCategoryBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView imageViewChevron;

  public final TextView textViewFilterCount;

  public final TextView textViewFilterId;

  public final TextView textViewFilterText;

  private FilterCategoryBinding(CardView rootView, ImageView imageViewChevron,
      TextView textViewFilterCount, TextView textViewFilterId, TextView textViewFilterText) {
    this.rootView = rootView;
    this.imageViewChevron = imageViewChevron;
    this.textViewFilterCount = textViewFilterCount;
    this.textViewFilterId = textViewFilterId;
    this.textViewFilterText = textViewFilterText;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FilterCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_filter_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order chevron, count, id, text. The first one not found under rootView
   * ends the block and is the only one named in the exception.
   */
  public static FilterCategoryBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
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

      id = R.id.textViewFilterId;
      TextView textViewFilterId = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterId == null) {
        break missingId;
      }

      id = R.id.text_view_filter_text;
      TextView textViewFilterText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterText == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than looked up; passing a non-CardView
      // root throws ClassCastException.
      return new FilterCategoryBinding((CardView) rootView, imageViewChevron, textViewFilterCount,
          textViewFilterId, textViewFilterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
