/*
 * Binds a rating row (recyclerview_item_review_rating): a LinearLayout with a ProgressBar and two
 * texts for a rating index and value. inflate creates the row and passes it to bind. bind requires
 * all three ids in order and returns a binding whose final fields point at them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;

public final class ReviewRatingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ProgressBar progressRatingValue;

  public final TextView textRatingIndex;

  public final TextView textRatingValue;

  private ReviewRatingBinding(LinearLayout rootView, ProgressBar progressRatingValue,
      TextView textRatingIndex, TextView textRatingValue) {
    this.rootView = rootView;
    this.progressRatingValue = progressRatingValue;
    this.textRatingIndex = textRatingIndex;
    this.textRatingValue = textRatingValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReviewRatingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent for its layout params; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.recyclerview_item_review_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first id not found among rootView's children ends the labelled block with id still set to
   * it. For example, with only textRatingValue absent, progressRatingValue and textRatingIndex
   * succeed and the message names textRatingValue.
   */
  public static ReviewRatingBinding bind(View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.progressRatingValue;
      ProgressBar progressRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (progressRatingValue == null) {
        break missingId;
      }

      id = R.id.textRatingIndex;
      TextView textRatingIndex = ViewBindings.findChildViewById(rootView, id);
      if (textRatingIndex == null) {
        break missingId;
      }

      id = R.id.textRatingValue;
      TextView textRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (textRatingValue == null) {
        break missingId;
      }

      return new ReviewRatingBinding((LinearLayout) rootView, progressRatingValue, textRatingIndex,
          textRatingValue);
    }
    // getResourceName gives the package:type/name form of that id for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
