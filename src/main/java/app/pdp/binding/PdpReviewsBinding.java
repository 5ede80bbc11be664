/*
 * Gives typed access to the views of the reviews layout, whose root is a FrameLayout. inflate
 * creates the tree from ResourceIds.fragment_pdp_reviews and passes the root to bind. bind looks
 * up eight required children and throws a NullPointerException naming the first missing id;
 * otherwise it builds an instance whose public fields point into that tree. Two separate
 * RecyclerViews, ratingsList and reviewsList, and both the product and no-product layouts are
 * always bound together on one instance.
 */
package app.pdp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.menus.ResourceIds;
import app.res.menus.ViewIds;

public final class PdpReviewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final LinearLayout noProductLayout;

  @NonNull
  public final LinearLayout productLayout;

  @NonNull
  public final RecyclerView ratingsList;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final RecyclerView reviewsList;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final TextView textViewOverallRating;

  /**
   * Argument order matches the single call at the end of bind and must stay in step with it.
   */
  private PdpReviewsBinding(@NonNull FrameLayout rootView, @NonNull ImageView infoButton,
      @NonNull LinearLayout noProductLayout, @NonNull LinearLayout productLayout,
      @NonNull RecyclerView ratingsList, @NonNull AppCompatRatingBar ratingBar,
      @NonNull RecyclerView reviewsList, @NonNull TextView reviewCount,
      @NonNull TextView textViewOverallRating) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.noProductLayout = noProductLayout;
    this.productLayout = productLayout;
    this.ratingsList = ratingsList;
    this.ratingBar = ratingBar;
    this.reviewsList = reviewsList;
    this.reviewCount = reviewCount;
    this.textViewOverallRating = textViewOverallRating;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdpReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Attaching is left to addView, so bind gets the
    // inflated FrameLayout and not parent.
    View root = inflater.inflate(ResourceIds.fragment_pdp_reviews, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdpReviewsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Every lookup must succeed for the return to run; a null breaks to the throw with id still
    // set to that lookup. ViewIds.ratingBar is an id name also used by other item layouts here,
    // but the search only covers this root's descendants.
    missingId: {
      id = ViewIds.imageViewInfoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = ViewIds.layoutReviewsNoProduct;
      LinearLayout noProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (noProductLayout == null) {
        break missingId;
      }

      id = ViewIds.layoutReviewsProduct;
      LinearLayout productLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLayout == null) {
        break missingId;
      }

      id = ViewIds.listRatings;
      RecyclerView ratingsList = ViewBindings.findChildViewById(rootView, id);
      if (ratingsList == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.recycler_view_reviews;
      RecyclerView reviewsList = ViewBindings.findChildViewById(rootView, id);
      if (reviewsList == null) {
        break missingId;
      }

      id = ViewIds.textReviewCount;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = ViewIds.textViewOverallRating;
      TextView textViewOverallRating = ViewBindings.findChildViewById(rootView, id);
      if (textViewOverallRating == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root to be a FrameLayout; any other root type
      // throws a ClassCastException even when every child was found.
      return new PdpReviewsBinding((FrameLayout) rootView, infoButton, noProductLayout,
          productLayout, ratingsList, ratingBar, reviewsList, reviewCount, textViewOverallRating);
    }
    // Only reached through a break, so id holds the first id in the lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
