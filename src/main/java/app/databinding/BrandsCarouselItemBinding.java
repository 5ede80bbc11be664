/*
 * Binds one brands_craousel_item layout to typed fields: a CardView root holding a brand image and
 * a brand label. inflate creates the card and passes it to bind. bind checks image_brand, then
 * text_brand, and either builds the binding or throws with the first id it did not find.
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

public final class BrandsCarouselItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final TextView brandText;

  private BrandsCarouselItemBinding(@NonNull CardView rootView, @NonNull ImageView brandImage,
      @NonNull TextView brandText) {
    this.rootView = rootView;
    this.brandImage = brandImage;
    this.brandText = brandText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandsCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the card gets layout params from parent but is not added to it;
    // with true a non-null parent is required, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.brands_craousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandsCarouselItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // If image_brand is missing the search stops here, and text_brand is never checked.
      id = R.id.image_brand;
      ImageView brandImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (brandImage == null) {
        break missingId;
      }

      id = R.id.text_brand;
      TextView brandText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a CardView.
      return new BrandsCarouselItemBinding((CardView) rootView, brandImage, brandText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
