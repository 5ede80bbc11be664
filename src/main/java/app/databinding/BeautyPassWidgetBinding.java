/*
 * Holds typed references to a card widget whose root is a CardView: three images and two text
 * views. bind finds each child by id in a fixed order and throws, naming the first one missing; it
 * is the only way to obtain the binding, so the caller must already hold a view of this layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valnodor.digital.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BeautyPassWidgetBinding implements ViewBinding {
  /**
   * rootView and cardView refer to the same object, since both are the view passed to bind cast to
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageBeautyPassWidgetCard;

  @NonNull
  public final ImageView imageBeautyPassWidgetLeft;

  @NonNull
  public final ImageView imageBeautyPassWidgetRight;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textBeautyPassWidgetSubTitle;

  @NonNull
  public final TextView textBeautyPassWidgetTitle;

  private BeautyPassWidgetBinding(@NonNull CardView rootView,
      @NonNull ImageView imageBeautyPassWidgetCard, @NonNull ImageView imageBeautyPassWidgetLeft,
      @NonNull ImageView imageBeautyPassWidgetRight, @NonNull CardView cardView,
      @NonNull TextView textBeautyPassWidgetSubTitle, @NonNull TextView textBeautyPassWidgetTitle) {
    this.rootView = rootView;
    this.imageBeautyPassWidgetCard = imageBeautyPassWidgetCard;
    this.imageBeautyPassWidgetLeft = imageBeautyPassWidgetLeft;
    this.imageBeautyPassWidgetRight = imageBeautyPassWidgetRight;
    this.cardView = cardView;
    this.textBeautyPassWidgetSubTitle = textBeautyPassWidgetSubTitle;
    this.textBeautyPassWidgetTitle = textBeautyPassWidgetTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No inflate method is declared here, so this is the only way to build the binding.
   */
  @NonNull
  public static BeautyPassWidgetBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.imageBeautyPassWidgetCard;
      ImageView imageBeautyPassWidgetCard = ViewBindings.findChildViewById(rootView, id);
      if (imageBeautyPassWidgetCard == null) {
        break missingId;
      }

      id = R.id.imageBeautyPassWidgetLeft;
      ImageView imageBeautyPassWidgetLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageBeautyPassWidgetLeft == null) {
        break missingId;
      }

      id = R.id.imageBeautyPassWidgetRight;
      ImageView imageBeautyPassWidgetRight = ViewBindings.findChildViewById(rootView, id);
      if (imageBeautyPassWidgetRight == null) {
        break missingId;
      }

      // findChildViewById looks only at children, never at the root, so the card itself is taken
      // by casting; a root that is not a CardView throws ClassCastException at this line, before
      // the text views are looked up.
      CardView cardView = (CardView) rootView;

      id = R.id.textBeautyPassWidgetSubTitle;
      TextView textBeautyPassWidgetSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBeautyPassWidgetSubTitle == null) {
        break missingId;
      }

      id = R.id.textBeautyPassWidgetTitle;
      TextView textBeautyPassWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBeautyPassWidgetTitle == null) {
        break missingId;
      }

      // This cast is on the same object as the one above, so it cannot fail once that one has
      // passed.
      return new BeautyPassWidgetBinding((CardView) rootView, imageBeautyPassWidgetCard,
          imageBeautyPassWidgetLeft, imageBeautyPassWidgetRight, cardView,
          textBeautyPassWidgetSubTitle, textBeautyPassWidgetTitle);
    }
    // Runs only after a break, with id holding the first failed lookup; if both title views were
    // missing, only textBeautyPassWidgetSubTitle would be named, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
