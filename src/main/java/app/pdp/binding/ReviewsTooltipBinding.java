/*
 * View binding for the reviews tooltip dialog layout. inflate builds
 * ResourceIds.dialog_reviews_tooltip, and bind requires one ImageView, image_close_button, under a
 * ConstraintLayout root.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewsTooltipBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView closeButton;

  private ReviewsTooltipBinding(ConstraintLayout rootView, ImageView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReviewsTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.dialog_reviews_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReviewsTooltipBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The bottom alert layout uses the same image_close_button id. The search here covers only
      // views inside this root, so the two do not clash.
      id = ViewIds.image_close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // A root of any class other than ConstraintLayout fails at this cast with
      // ClassCastException, after the close button has already been found.
      return new ReviewsTooltipBinding((ConstraintLayout) rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
