/*
 * Binds a product grid header layout: a LinearLayout root with a container frame, a listing banner
 * image and an included terms section. inflate builds the tree from R.layout.product_grid_header
 * and passes its root to bind. bind checks the three ids in order and wraps the terms view in a
 * TermsBinding. Only then does it build the binding, throwing with the first missing id's resource
 * name otherwise.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ProductGridHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProductListingBanner;

  /**
   * Nested binding for the view found under id linearLayoutTnC.
   */
  @NonNull
  public final TermsBinding termsAndConditions;

  private ProductGridHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutContainer, @NonNull ImageView imgProductListingBanner,
      @NonNull TermsBinding termsAndConditions) {
    this.rootView = rootView;
    this.imgProductListingBanner = imgProductListingBanner;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductGridHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; a null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.product_grid_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductGridHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The container frame is required: a layout without it makes bind throw before the banner is
      // looked up.
      id = R.id.frame_layout_container;
      FrameLayout frameLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutContainer == null) {
        break missingId;
      }

      id = R.id.imgProductListingBanner;
      ImageView imgProductListingBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgProductListingBanner == null) {
        break missingId;
      }

      id = R.id.linearLayoutTnC;
      // Typed as a plain View because it is only handed on to TermsBinding.bind.
      View linearLayoutTnC = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutTnC == null) {
        break missingId;
      }
      // TermsBinding.bind runs only after the view is found, so it never gets null from this
      // method.
      TermsBinding termsAndConditions = TermsBinding.bind(linearLayoutTnC);

      // The cast requires the header's root to be a LinearLayout.
      return new ProductGridHeaderBinding((LinearLayout) rootView, frameLayoutContainer,
          imgProductListingBanner, termsAndConditions);
    }
    // For a missing terms section the message ends in the full resource name, such as one ending
    // in id/linearLayoutTnC.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
