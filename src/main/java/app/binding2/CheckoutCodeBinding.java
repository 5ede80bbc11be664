/*
 * Wraps an inflated promo-code checkout card so callers reach its seven child views as typed
 * fields instead of searching by id. inflate builds the tree from a layout id in ResourceIds2 and
 * passes the root to bind. bind finds every required child before calling the private constructor,
 * so each instance holds all seven references. getRoot hands back the CardView that bind received.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class CheckoutCodeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows ViewBinding's return type to CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView buttonApplyCode;

  @NonNull
  public final TextView buttonChangeSelection;

  @NonNull
  public final TextView buttonRemoveCode;

  @NonNull
  public final EditText promoCodeInput;

  @NonNull
  public final LinearLayout layoutHasCode;

  @NonNull
  public final LinearLayout layoutNoCode;

  @NonNull
  public final TextView promoCodeApplied;

  private CheckoutCodeBinding(@NonNull CardView rootView, @NonNull TextView buttonApplyCode,
      @NonNull TextView buttonChangeSelection, @NonNull TextView buttonRemoveCode,
      @NonNull EditText promoCodeInput, @NonNull LinearLayout layoutHasCode,
      @NonNull LinearLayout layoutNoCode, @NonNull TextView promoCodeApplied) {
    this.rootView = rootView;
    this.buttonApplyCode = buttonApplyCode;
    this.buttonChangeSelection = buttonChangeSelection;
    this.buttonRemoveCode = buttonRemoveCode;
    this.promoCodeInput = promoCodeInput;
    this.layoutHasCode = layoutHasCode;
    this.layoutNoCode = layoutNoCode;
    this.promoCodeApplied = promoCodeApplied;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckoutCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for it. attachToRoot stays
    // false because with true inflate returns parent rather than the new root, and bind would
    // search the wrong view.
    View root = inflater.inflate(ResourceIds2.fragment_checkout_code, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckoutCodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and the first null breaks out of this block, so id
    // names the missing view and later lookups are skipped. For example, if
    // button_change_selection and button_remove_code are both absent, only button_change_selection
    // is reported.
    missingId: {
      id = R.id.button_apply_code;
      // The generic result is cast to the local's type on assignment, so a view of another class
      // under this id throws ClassCastException here instead of breaking out.
      TextView buttonApplyCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonApplyCode == null) {
        break missingId;
      }

      id = R.id.button_change_selection;
      TextView buttonChangeSelection = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeSelection == null) {
        break missingId;
      }

      id = R.id.button_remove_code;
      TextView buttonRemoveCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveCode == null) {
        break missingId;
      }

      id = R.id.input_promo_code;
      EditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      id = R.id.layout_has_code;
      LinearLayout layoutHasCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasCode == null) {
        break missingId;
      }

      id = R.id.layout_no_code;
      LinearLayout layoutNoCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoCode == null) {
        break missingId;
      }

      id = R.id.promo_code_applied;
      TextView promoCodeApplied = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeApplied == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView.
      return new CheckoutCodeBinding((CardView) rootView, buttonApplyCode, buttonChangeSelection,
          buttonRemoveCode, promoCodeInput, layoutHasCode, layoutNoCode, promoCodeApplied);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
