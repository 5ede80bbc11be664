/*
 * Binds the perfume list item layout, whose ConstraintLayout root also serves as the layoutRoot
 * field. inflate inflates detached and calls bind. bind looks up four child views in order and
 * throws NullPointerException naming the first absent id. The card, image, circle view and title
 * are exposed for the caller to fill in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnodor.digital.R;
import com.valnodor.digital.customviews.CircleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMaisonPerfumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewRound;

  /**
   * The same object as getRoot(). bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ImageView imageGif;

  @NonNull
  public final CircleView layoutCircleView;

  @NonNull
  public final TextView textViewTitle;

  private ItemMaisonPerfumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewRound, @NonNull ConstraintLayout layoutRoot,
      @NonNull ImageView imageGif, @NonNull CircleView layoutCircleView,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.cardViewRound = cardViewRound;
    this.layoutRoot = layoutRoot;
    this.imageGif = imageGif;
    this.layoutCircleView = layoutCircleView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMaisonPerfumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true the root is added afterwards,
    // and a null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_maison_perfume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMaisonPerfumeBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one is reported by its resource name.
    int id;
    missingId: {
      // If this card is absent, the message names card_view_round, and the root cast and the three
      // remaining lookups never run.
      id = R.id.card_view_round;
      CardView cardViewRound = ViewBindings.findChildViewById(rootView, id);
      if (cardViewRound == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the image, circle view and title are checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.image_gif;
      ImageView imageGif = ViewBindings.findChildViewById(rootView, id);
      if (imageGif == null) {
        break missingId;
      }

      id = R.id.layout_circle_view;
      // The view under this id must be a CircleView. Any other type throws ClassCastException at
      // this assignment.
      CircleView layoutCircleView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCircleView == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Casts the root again, so rootView and layoutRoot hold the same instance.
      return new ItemMaisonPerfumeBinding((ConstraintLayout) rootView, cardViewRound, layoutRoot,
          imageGif, layoutCircleView, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
