/*
 * Holds typed references to the views of a card entry form whose root is a LinearLayout. A caller
 * passes an already inflated root to bind. bind looks up each child by id, stops at the first one
 * that cannot be found and throws a NullPointerException naming that id's resource name. Otherwise
 * it builds the binding through the private constructor, so every public field of a returned
 * instance is non-null. The class offers no inflate method, so the layout must be inflated
 * elsewhere before bind is called.
 */
package app.binding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;
import com.valnodor.digital.R;

public final class CardFormBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, handed back unchanged by getRoot.
   */
  private final LinearLayout rootView;

  public final ImageView cardIcon;

  public final EditText cardNumber;

  public final CheckBox checkboxSaveCard;

  public final EditText cvv;

  public final EditText expiry;

  public final EditText name;

  private CardFormBinding(LinearLayout rootView, ImageView cardIcon, EditText cardNumber,
      CheckBox checkboxSaveCard, EditText cvv, EditText expiry, WrappingTextInputLayout layoutName,
      EditText name) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardNumber = cardNumber;
    this.checkboxSaveCard = checkboxSaveCard;
    this.cvv = cvv;
    this.expiry = expiry;
    this.name = name;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout: the cast at the return runs only after every lookup succeeds,
   * so a root of another type with all children present fails with ClassCastException rather than
   * the missing-view message.
   */
  public static CardFormBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    // The labeled block lets any failed lookup leave with break while id still holds the id that
    // was last tried; only a full pass reaches the return inside the block.
    missingId: {
      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_number;
      EditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.checkbox_save_card;
      CheckBox checkboxSaveCard = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSaveCard == null) {
        break missingId;
      }

      id = R.id.cvv;
      EditText cvv = ViewBindings.findChildViewById(rootView, id);
      if (cvv == null) {
        break missingId;
      }

      id = R.id.expiry;
      EditText expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.layout_name;
      WrappingTextInputLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new CardFormBinding((LinearLayout) rootView, cardIcon, cardNumber, checkboxSaveCard,
          cvv, expiry, layoutName, name);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
