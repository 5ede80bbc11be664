/*
 * Binds a filter list item whose root is a CardView. inflate loads list_item_filter_variant and
 * passes the root to bind. bind requires the checked, swatch and unchecked images and the count
 * and filter texts. It then builds the binding, or throws naming the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class FilterVariantItemBinding implements ViewBinding {
  private final CardView rootCard;

  public final CardView cardView;

  public final ImageView checkedImage;

  public final ImageView swatchImage;

  public final ImageView uncheckedImage;

  public final TextView filterText;

  /**
   * countText must be present for bind to succeed but is not kept as a field.
   */
  private FilterVariantItemBinding(CardView rootCard, CardView cardView,
      ImageView checkedImage, ImageView swatchImage, ImageView uncheckedImage,
      TextView countText, TextView filterText) {
    this.rootCard = rootCard;
    this.cardView = cardView;
    this.checkedImage = checkedImage;
    this.swatchImage = swatchImage;
    this.uncheckedImage = uncheckedImage;
    this.filterText = filterText;
  }

  @Override
  public CardView getRoot() {
    return rootCard;
  }

  public static FilterVariantItemBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // cardView is the root itself, not a child found by id, so it needs no null check; the cast
      // fails with ClassCastException if the root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = ViewIds.image_view_checked;
      ImageView checkedImage = ViewBindings.findChildViewById(rootView, id);
      if (checkedImage == null) {
        break missingId;
      }

      id = ViewIds.imageViewSwatch;
      ImageView swatchImage = ViewBindings.findChildViewById(rootView, id);
      if (swatchImage == null) {
        break missingId;
      }

      id = ViewIds.image_view_unchecked;
      ImageView uncheckedImage = ViewBindings.findChildViewById(rootView, id);
      if (uncheckedImage == null) {
        break missingId;
      }

      id = ViewIds.text_view_filter_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.text_view_filter_text;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      // The same root object is passed as both rootCard and cardView, so getRoot() and cardView
      // refer to one view.
      return new FilterVariantItemBinding((CardView) rootView, cardView, checkedImage, swatchImage,
          uncheckedImage, countText, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only this three-argument form exists, so callers always pass a parent, possibly null, and
   * choose whether to attach; attachToParent true needs a non-null parent.
   */
  public static FilterVariantItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.list_item_filter_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
