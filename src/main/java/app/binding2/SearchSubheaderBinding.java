/*
 * Gives typed access to a subheader row's root LinearLayout and its two text views, built either
 * by inflate or by bind on an existing row view. bind throws with the missing view's resource name
 * when either text view is absent.
 */
package app.binding2;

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

/**
 * Binding for list_item_search_subheader: a section title of the search suggestions and the
 * "clear" action that empties that section.
 */
public final class SearchSubheaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView text;

  public final TextView clearText;

  private SearchSubheaderBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull TextView clearText) {
    this.rootView = rootView;
    this.text = text;
    this.clearText = clearText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate form takes a parent. attachToParent true requires that parent to be non-null;
   * false leaves adding the row to the caller.
   */
  @NonNull
  public static SearchSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_search_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSubheaderBinding bind(@NonNull View rootView) {
    // id is reassigned before the second lookup, so after a failure it names the view that was
    // missing: text if the first lookup failed, clear_text otherwise.
    int id = R.id.text;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text != null) {
      id = R.id.clear_text;
      TextView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText != null) {
        // The root itself must be a LinearLayout, or this cast throws ClassCastException.
        return new SearchSubheaderBinding((LinearLayout) rootView, text, clearText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
