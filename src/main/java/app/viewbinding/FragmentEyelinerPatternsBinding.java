/*
 * Binds the eyeliner patterns fragment layout. inflate loads fragment_eyeliner_patterns and hands
 * its LinearLayout root to bind. bind looks up four option containers, their four images, a
 * DiscreteScrollView picker and a selection view by id. It then builds a binding that keeps all
 * ten views, or throws naming the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class FragmentEyelinerPatternsBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout naturalOption;

  public final LinearLayout smokyOption;

  public final LinearLayout toggleOption;

  public final LinearLayout wingedOption;

  public final ImageView naturalImage;

  public final ImageView smokyImage;

  public final ImageView toggleImage;

  public final ImageView wingedImage;

  public final DiscreteScrollView picker;

  public final View selectionView;

  /**
   * The containers and images come in matching natural, smoky, toggle, winged order, and bind
   * passes them in that order, so reordering these parameters must be mirrored there.
   */
  private FragmentEyelinerPatternsBinding(LinearLayout root, LinearLayout naturalOption,
      LinearLayout smokyOption, LinearLayout toggleOption, LinearLayout wingedOption,
      ImageView naturalImage, ImageView smokyImage, ImageView toggleImage, ImageView wingedImage,
      DiscreteScrollView picker, View selectionView) {
    this.root = root;
    this.naturalOption = naturalOption;
    this.smokyOption = smokyOption;
    this.toggleOption = toggleOption;
    this.wingedOption = wingedOption;
    this.naturalImage = naturalImage;
    this.smokyImage = smokyImage;
    this.toggleImage = toggleImage;
    this.wingedImage = wingedImage;
    this.picker = picker;
    this.selectionView = selectionView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static FragmentEyelinerPatternsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent; there is no single-argument inflate.
    View root = inflater.inflate(LayoutIds.fragment_eyeliner_patterns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEyelinerPatternsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run containers first, then images, then the picker and the selection view; the first
    // null breaks out with id left at that view's id.
    missingId: {
      id = ViewIds.cta_eyeliner_natural;
      LinearLayout naturalOption = ViewBindings.findChildViewById(rootView, id);
      if (naturalOption == null) {
        break missingId;
      }

      id = ViewIds.cta_eyeliner_smoky;
      LinearLayout smokyOption = ViewBindings.findChildViewById(rootView, id);
      if (smokyOption == null) {
        break missingId;
      }

      id = ViewIds.cta_eyeliner_toggle;
      LinearLayout toggleOption = ViewBindings.findChildViewById(rootView, id);
      if (toggleOption == null) {
        break missingId;
      }

      id = ViewIds.cta_eyeliner_winged;
      LinearLayout wingedOption = ViewBindings.findChildViewById(rootView, id);
      if (wingedOption == null) {
        break missingId;
      }

      id = ViewIds.image_view_eyeliner_natural;
      ImageView naturalImage = ViewBindings.findChildViewById(rootView, id);
      if (naturalImage == null) {
        break missingId;
      }

      id = ViewIds.image_view_eyeliner_smoky;
      ImageView smokyImage = ViewBindings.findChildViewById(rootView, id);
      if (smokyImage == null) {
        break missingId;
      }

      id = ViewIds.image_view_eyeliner_toggle;
      ImageView toggleImage = ViewBindings.findChildViewById(rootView, id);
      if (toggleImage == null) {
        break missingId;
      }

      id = ViewIds.image_view_eyeliner_winged;
      ImageView wingedImage = ViewBindings.findChildViewById(rootView, id);
      if (wingedImage == null) {
        break missingId;
      }

      id = ViewIds.picker;
      // A view of another type under the picker id fails this assignment with ClassCastException
      // instead of reaching the missing-view error.
      DiscreteScrollView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = ViewIds.view_selection;
      View selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new FragmentEyelinerPatternsBinding((LinearLayout) rootView, naturalOption,
          smokyOption, toggleOption, wingedOption, naturalImage, smokyImage, toggleImage,
          wingedImage, picker, selectionView);
    }
    // Maps the id to its resource name so the message identifies the missing view, e.g. the
    // picker's id if only the picker is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
