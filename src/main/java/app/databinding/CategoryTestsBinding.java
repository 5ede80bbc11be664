/*
 * Binds the category tests fragment layout, whose FrameLayout root must contain one FrameLayout
 * child. inflate creates the view tree, and bind either returns a binding exposing that child or
 * throws a NullPointerException naming its resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class CategoryTestsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout categoryTestsFrame;

  private CategoryTestsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout categoryTestsFrame) {
    this.rootView = rootView;
    this.categoryTestsFrame = categoryTestsFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryTestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_category_page_tests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryTestsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_layout_category_page_tests_fragment;
      FrameLayout categoryTestsFrame = ViewBindings.findChildViewById(rootView, id);
      if (categoryTestsFrame == null) {
        break missingId;
      }

      // Both the root and the child are FrameLayouts; this cast fails if the layout's top view is
      // of another type.
      return new CategoryTestsBinding((FrameLayout) rootView, categoryTestsFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
