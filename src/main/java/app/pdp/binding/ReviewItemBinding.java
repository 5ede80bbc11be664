/*
 * Binds one review row from ResourceIds.item_pdp_review: inflate builds the tree and bind finds
 * seven children under the LinearLayout root, exposing them as final fields. The row carries both
 * a short textReview and a textReviewFull, next to an ExpandableLinearLayout and a MyLinkTextView,
 * and all of them are bound at once. A missing child makes bind throw a NullPointerException
 * naming the first absent id.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.valnodor.digital.common.customviews.MyLinkTextView;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

public final class ReviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableLinearLayout expandableLayout;

  @NonNull
  public final MyLinkTextView moreLessLink;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textReview;

  @NonNull
  public final TextView textReviewFull;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters follow the order of the lookups in bind and must stay in step with its final call.
   */
  private ReviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableLinearLayout expandableLayout, @NonNull MyLinkTextView moreLessLink,
      @NonNull AppCompatRatingBar ratingBar, @NonNull TextView textDate,
      @NonNull TextView textReview, @NonNull TextView textReviewFull, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.moreLessLink = moreLessLink;
    this.ratingBar = ratingBar;
    this.textDate = textDate;
    this.textReview = textReview;
    this.textReviewFull = textReviewFull;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only provides LayoutParams and addView does any
    // attaching.
    View root = inflater.inflate(ResourceIds.item_pdp_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Lookups run from top to bottom and the first null breaks out with id naming it; for example,
    // a missing textDate is reported even if textTitle is also absent.
    missingId: {
      id = ViewIds.layoutExpandable;
      ExpandableLinearLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = ViewIds.linkMoreLess;
      MyLinkTextView moreLessLink = ViewBindings.findChildViewById(rootView, id);
      if (moreLessLink == null) {
        break missingId;
      }

      // ratingBar uses an id name shared with other layouts here, but it is found only among this
      // row's descendants, so other rows on screen do not affect the result.
      id = ViewIds.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.textDate;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = ViewIds.textReview;
      TextView textReview = ViewBindings.findChildViewById(rootView, id);
      if (textReview == null) {
        break missingId;
      }

      id = ViewIds.textReviewFull;
      TextView textReviewFull = ViewBindings.findChildViewById(rootView, id);
      if (textReviewFull == null) {
        break missingId;
      }

      id = ViewIds.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because this cast is unchecked.
      return new ReviewItemBinding((LinearLayout) rootView, expandableLayout, moreLessLink,
          ratingBar, textDate, textReview, textReviewFull, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
