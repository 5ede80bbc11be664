/*
 * Resolves the filter screen's included content view and binds it through FilterContentBinding, so
 * callers reach the filter list and apply button via content. Both inflate overloads end in bind;
 * a missing content view throws naming its id.
 */
package app.valnoren.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valnodor.digital.R;

/**
 * View binding for the beauty feed filter screen (activity_valnoren_filter); the filter list and
 * the apply button are in the included content layout.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterContentBinding content;

  private FilterBinding(@NonNull LinearLayout rootView, @NonNull FilterContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_valnoren_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // Looked up as a plain View because it is only handed on to FilterContentBinding.bind.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Any view missing inside the included layout throws from FilterContentBinding.bind with
      // that inner id, not R.id.content, and this binding is not built.
      FilterContentBinding binding_content = FilterContentBinding.bind(content);

      return new FilterBinding((LinearLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
