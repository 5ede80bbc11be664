/*
 * Binds a review row (recyclerview_item_review_no_collapse): a LinearLayout holding a rating bar
 * and four texts for the incentive note, info line, review body and title. inflate builds the row
 * and hands it to bind. bind checks the five ids in order and builds the binding only when all are
 * found; the final fields then give direct access to each view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ReviewNoCollapseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatRatingBar ratingBar;

  public final TextView textIncentivized;

  public final TextView textInfo;

  public final TextView textReview;

  public final TextView textTitle;

  private ReviewNoCollapseBinding(LinearLayout rootView, AppCompatRatingBar ratingBar,
      TextView textIncentivized, TextView textInfo, TextView textReview, TextView textTitle) {
    this.rootView = rootView;
    this.ratingBar = ratingBar;
    this.textIncentivized = textIncentivized;
    this.textInfo = textInfo;
    this.textReview = textReview;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReviewNoCollapseBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent so it takes the parent's layout params, but added only if
    // attachToParent is true. A null parent therefore requires false.
    View root = inflater.inflate(R.layout.recyclerview_item_review_no_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is ratingBar, textIncentivized, textInfo, textReview, textTitle, so a row
   * missing both textInfo and textTitle reports textInfo.
   */
  public static ReviewNoCollapseBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.textIncentivized;
      TextView textIncentivized = ViewBindings.findChildViewById(rootView, id);
      if (textIncentivized == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textReview;
      TextView textReview = ViewBindings.findChildViewById(rootView, id);
      if (textReview == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root other than LinearLayout throws
      // ClassCastException.
      return new ReviewNoCollapseBinding((LinearLayout) rootView, ratingBar, textIncentivized,
          textInfo, textReview, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
