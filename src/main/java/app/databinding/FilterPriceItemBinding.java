/*
 * Binds the list_item_filter_price layout, rooted at a CardView, to a MultiSlider and three text
 * views for a price filter. inflate creates the view detached, attaches it only on request and
 * delegates to bind. bind looks up five children in order and throws a NullPointerException
 * carrying the resource name of the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

import io.apptik.widget.MultiSlider;

public final class FilterPriceItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Comes from R.id.rangeSliderPrice; a view of another class under this id fails the typed cast
   * in bind with ClassCastException.
   */
  @NonNull
  public final MultiSlider rangeSlider;

  @NonNull
  public final TextView filterPrice;

  @NonNull
  public final TextView maxPrice;

  @NonNull
  public final TextView minPrice;

  private FilterPriceItemBinding(@NonNull CardView rootView, @NonNull MultiSlider rangeSlider,
      @NonNull TextView filterPrice, @NonNull TextView textViewFilterText,
      @NonNull TextView maxPrice, @NonNull TextView minPrice) {
    this.rootView = rootView;
    this.rangeSlider = rangeSlider;
    this.filterPrice = filterPrice;
    this.maxPrice = maxPrice;
    this.minPrice = minPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_filter_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPriceItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.rangeSliderPrice;
      MultiSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.textViewFilterPrice;
      TextView filterPrice = ViewBindings.findChildViewById(rootView, id);
      if (filterPrice == null) {
        break missingId;
      }

      // This text view must exist for bind to succeed.
      id = R.id.text_view_filter_text;
      TextView textViewFilterText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFilterText == null) {
        break missingId;
      }

      id = R.id.textViewMaxPrice;
      TextView maxPrice = ViewBindings.findChildViewById(rootView, id);
      if (maxPrice == null) {
        break missingId;
      }

      id = R.id.textViewMinPrice;
      TextView minPrice = ViewBindings.findChildViewById(rootView, id);
      if (minPrice == null) {
        break missingId;
      }

      // The root is cast to CardView, so the layout's top element must be that class or a
      // subclass.
      return new FilterPriceItemBinding((CardView) rootView, rangeSlider, filterPrice,
          textViewFilterText, maxPrice, minPrice);
    }
    // id still holds the value set just before the failing lookup, for example
    // R.id.textViewMaxPrice when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
