/*
 * Binds item_maison_skintone, a FrameLayout holding one CircleView, so a caller gets that view
 * without a lookup. Only the inflate that takes a parent is offered. bind fails with a
 * NullPointerException naming circle_view_skintone if the view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.CircleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MaisonSkintoneItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final CircleView skinToneView;

  private MaisonSkintoneItemBinding(FrameLayout rootView,
      CircleView skinToneView) {
    this.rootView = rootView;
    this.skinToneView = skinToneView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MaisonSkintoneItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params that fit that container, while attachToRoot
    // false leaves the adding to the caller.
    View root = inflater.inflate(R.layout.item_maison_skintone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaisonSkintoneItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.circle_view_skintone;
      CircleView skinToneView = ViewBindings.findChildViewById(rootView, id);
      if (skinToneView == null) {
        break missingId;
      }

      // With a single required view the labeled block has one exit. The FrameLayout cast throws
      // ClassCastException for any other root type.
      return new MaisonSkintoneItemBinding((FrameLayout) rootView, skinToneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
