/*
 * View binding for one review rating row. inflate builds
 * ResourceIds.recyclerview_item_review_rating, and bind requires a ProgressBar and two TextViews
 * inside the LinearLayout root. It returns a binding with all three, or throws a
 * NullPointerException naming the first missing id.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReviewRatingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar progressRating;

  public final TextView textRatingIndex;

  public final TextView textRatingValue;

  private ReviewRatingBinding(LinearLayout rootView, ProgressBar progressRating,
      TextView textRatingIndex, TextView textRatingValue) {
    this.rootView = rootView;
    this.progressRating = progressRating;
    this.textRatingIndex = textRatingIndex;
    this.textRatingValue = textRatingValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReviewRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed to the inflater even when not attaching, so the root gets layout parameters
    // for that container. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(ResourceIds.recyclerview_item_review_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReviewRatingBinding bind(View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The field is progressRating but the id is progressRatingValue, so a missing bar is
      // reported under progressRatingValue.
      id = ViewIds.progressRatingValue;
      ProgressBar progressRating = ViewBindings.findChildViewById(rootView, id);
      if (progressRating == null) {
        break missingId;
      }

      // Example: with the progress bar present but textRatingIndex and textRatingValue both
      // missing, the message names textRatingIndex, the second lookup.
      id = ViewIds.textRatingIndex;
      TextView textRatingIndex = ViewBindings.findChildViewById(rootView, id);
      if (textRatingIndex == null) {
        break missingId;
      }

      id = ViewIds.textRatingValue;
      TextView textRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (textRatingValue == null) {
        break missingId;
      }

      return new ReviewRatingBinding((LinearLayout) rootView, progressRating, textRatingIndex,
          textRatingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


}
