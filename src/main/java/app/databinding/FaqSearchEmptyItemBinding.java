/*
 * Inflates a list row layout and checks it for one required TextView, then exposes that view and
 * the LinearLayout root. inflate passes its result to bind, which throws if the child is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class FaqSearchEmptyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView searchHits;

  private FaqSearchEmptyItemBinding(@NonNull LinearLayout root, @NonNull TextView searchHits) {
    this.root = root;
    this.searchHits = searchHits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FaqSearchEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // still returns the inflated root, which is what bind needs. Attaching is then done by hand,
    // so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_faq_search_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqSearchEmptyItemBinding bind(@NonNull View rootView) {
    TextView searchHits = ViewBindings.findChildViewById(rootView, R.id.search_hits);
    if (searchHits == null) {
      String missingId = rootView.getResources().getResourceName(R.id.search_hits);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FaqSearchEmptyItemBinding((LinearLayout) rootView, searchHits);
  }
}
