/*
 * Holds direct references to the views of the fragment_checkout_gift_options layout, so callers
 * reach them without repeated lookups. inflate builds the tree from the layout and hands its root
 * to bind. bind finds five required children by id, stops at the first one absent, and otherwise
 * passes them with the root cast to CardView into the private constructor. The fields are final,
 * and getRoot returns the same root that was bound.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class GiftOptionsBinding3 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout layoutHasOption;

  @NonNull
  public final LinearLayout layoutNoOption;

  @NonNull
  public final TextView selectedOptions;

  private GiftOptionsBinding3(@NonNull CardView rootView, @NonNull ImageView arrow,
      @NonNull TextView hint, @NonNull LinearLayout layoutHasOption,
      @NonNull LinearLayout layoutNoOption, @NonNull TextView selectedOptions) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.hint = hint;
    this.layoutHasOption = layoutHasOption;
    this.layoutNoOption = layoutNoOption;
    this.selectedOptions = selectedOptions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftOptionsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // and leaves attaching to the next step; with attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(ResourceIds2.fragment_checkout_gift_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftOptionsBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends up in the error below.
    int id;
    // Any missing view breaks out of this labelled block and skips the return. Because id is
    // reassigned before each lookup, it names the first absent view: if hint is missing, id is
    // R.id.hint when the break happens.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.layout_has_option;
      LinearLayout layoutHasOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasOption == null) {
        break missingId;
      }

      id = R.id.layout_no_option;
      LinearLayout layoutNoOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoOption == null) {
        break missingId;
      }

      id = R.id.selected_options;
      TextView selectedOptions = ViewBindings.findChildViewById(rootView, id);
      if (selectedOptions == null) {
        break missingId;
      }

      return new GiftOptionsBinding3((CardView) rootView, arrow, hint, layoutHasOption,
          layoutNoOption, selectedOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
