/*
 * Binds the list_item_faq row: a LinearLayout root holding an arrow ImageView and a TextView
 * exposed as label. inflate creates the row, optionally adds it to parent, and delegates to bind,
 * which checks arrow_right first and then textView. The first view not found is named in the
 * thrown NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FaqItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView label;

  private FaqItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowRight,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view the row root; with attachToParent true, parent
    // must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.list_item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      // The label field is filled from the textView ID, so in the layout this view is found under
      // textView rather than label.
      id = R.id.textView;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new FaqItemBinding((LinearLayout) rootView, arrowRight, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
