/*
 * Binds a LinearLayout root that is itself the llTerms view and holds the text view with id
 * textViewTnC; there is no inflate here, so callers bind an already-inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class TermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTerms;

  @NonNull
  public final TextView textViewTnc;

  private TermsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTerms,
      @NonNull TextView textViewTnc) {
    this.rootView = rootView;
    this.llTerms = llTerms;
    this.textViewTnc = textViewTnc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    // The root doubles as llTerms, so rootView and llTerms refer to the same LinearLayout; a root
    // of any other type throws ClassCastException.
    LinearLayout llTerms = (LinearLayout) rootView;

    int id = R.id.textViewTnC;
    TextView textViewTnc = ViewBindings.findChildViewById(rootView, id);
    if (textViewTnc == null) {
      // With only one lookup, the missing-view error is raised right here, naming textViewTnC.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TermsBinding((LinearLayout) rootView, llTerms, textViewTnc);
  }
}
