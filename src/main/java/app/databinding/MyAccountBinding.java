/*
 * Binds the account fragment layout, a RelativeLayout root holding a RecyclerView that bind
 * requires. bind returns a binding exposing the RecyclerView, or throws a NullPointerException
 * naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class MyAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMyAccount;

  private MyAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewMyAccount) {
    this.rootView = rootView;
    this.recyclerViewMyAccount = recyclerViewMyAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done by hand afterwards rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that the throw below can report it.
    missingId: {
      id = R.id.recyclerViewMyAccount;
      RecyclerView recyclerViewMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyAccount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though the
      // RecyclerView was found.
      return new MyAccountBinding((RelativeLayout) rootView, recyclerViewMyAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
