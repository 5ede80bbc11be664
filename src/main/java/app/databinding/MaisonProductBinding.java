/*
 * Binds the maison product layout: a LinearLayout root holding an app-specific MaisonResultView, a
 * product RecyclerView and a disclaimer TextView. inflate builds the layout detached, attaches it
 * on request and passes the root to bind. bind requires all three children, in that order, and
 * throws a NullPointerException naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.galsavo.widgets.MaisonResultView;

public final class MaisonProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaisonResultView maisonResultView;

  @NonNull
  public final RecyclerView recyclerViewProducts;

  /**
   * Exposes the result view and the product list as fields. The disclaimer is a required argument
   * that bind must find before construction.
   */
  private MaisonProductBinding(@NonNull LinearLayout rootView,
      @NonNull MaisonResultView maisonResultView, @NonNull RecyclerView recyclerViewProducts,
      @NonNull TextView textViewDisclaimer) {
    this.rootView = rootView;
    this.maisonResultView = maisonResultView;
    this.recyclerViewProducts = recyclerViewProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaisonProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_maison_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaisonProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // MaisonResultView is an app widget class, found by id like the platform views.
      id = R.id.maison_result_view;
      MaisonResultView maisonResultView = ViewBindings.findChildViewById(rootView, id);
      if (maisonResultView == null) {
        break missingId;
      }

      id = R.id.recycler_view_products;
      RecyclerView recyclerViewProducts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProducts == null) {
        break missingId;
      }

      // The disclaimer must exist for binding to succeed; if it is absent, the message names
      // text_view_disclaimer.
      id = R.id.text_view_disclaimer;
      TextView textViewDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MaisonProductBinding((LinearLayout) rootView, maisonResultView,
          recyclerViewProducts, textViewDisclaimer);
    }
    // The message names the resource of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
