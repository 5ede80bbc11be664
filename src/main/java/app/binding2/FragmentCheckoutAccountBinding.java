/*
 * Binds a checkout account card whose root is a CardView and exposes its email and title text
 * views. inflate creates the layout without attaching, adds it to the parent when asked, then
 * calls bind. bind looks up email and then title and throws NullPointerException naming the first
 * missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds2;
import com.valnodor.digital.R;

public final class FragmentCheckoutAccountBinding implements ViewBinding {
  /**
   * Typed as CardView so that getRoot can return the card directly; bind's cast is what makes this
   * hold.
   */
  private final CardView rootView;

  public final TextView email;

  public final TextView title;

  private FragmentCheckoutAccountBinding(CardView rootView, TextView email, TextView title) {
    this.rootView = rootView;
    this.email = email;
    this.title = title;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static FragmentCheckoutAccountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.fragment_checkout_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With both children missing, the message names the email id because that lookup runs first.
   */
  public static FragmentCheckoutAccountBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to CardView requires any view passed to bind to be a CardView, even one inflated
      // elsewhere.
      return new FragmentCheckoutAccountBinding((CardView) rootView, email, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
