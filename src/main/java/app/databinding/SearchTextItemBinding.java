/*
 * Binds the list_item_search_text layout, whose root is a FrameLayout holding one required text
 * view. inflate builds the tree, optionally attaches it to the parent, and calls bind, which finds
 * that text view or throws an exception naming the text1 ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class SearchTextItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView text;

  /**
   * The root parameter is not stored. bind passes the same FrameLayout for both rootView and root.
   */
  private SearchTextItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_search_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTextItemBinding bind(@NonNull View rootView) {
    // The cast requires the layout root to be a FrameLayout, or it throws ClassCastException
    // before any lookup.
    FrameLayout root = (FrameLayout) rootView;

    // With only one child to find, the check is inline and the error names text1 directly instead
    // of tracking id through a labeled block.
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text1);
    if (text == null) {
      String missingId;
      missingId = rootView.getResources().getResourceName(R.id.text1);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SearchTextItemBinding((FrameLayout) rootView, root, text);
  }
}
