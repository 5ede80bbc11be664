/*
 * Binds the user_card_view layout, rooted at a PercentRelativeLayout, to thirteen views of a card
 * with a front and a back: a barcode button with icon and label, the card frames, barcode and
 * card-type images, front, back and show-back layouts, and three auto-fitting texts. inflate
 * creates the tree detached, attaches it on request and passes the root to bind. bind resolves the
 * thirteen ids in order and throws a NullPointerException naming the first missing one. Every
 * field is final and set only in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.CardFrameLayout;

import me.grantland.widget.AutofitTextView;

public final class UserCardViewBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * From R.id.buttonBarcode; barcodeIcon and showBarcodeButton come from buttonBarcodeIcon and
   * buttonBarcodeShow.
   */
  @NonNull
  public final FloatingActionButton buttonBarcode;

  @NonNull
  public final ImageView barcodeIcon;

  @NonNull
  public final TextView showBarcodeButton;

  /**
   * From R.id.cardView, typed as CardFrameLayout, while cardFrame below is the plain FrameLayout
   * under R.id.frameLayoutCard.
   */
  @NonNull
  public final CardFrameLayout cardView;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final ImageView cardTypeImage;

  /**
   * backLayout and frontLayout come from R.id.relativeLayoutBack and R.id.relativeLayoutFront.
   */
  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final RelativeLayout frontLayout;

  /**
   * From R.id.rlButtonShowBack; declared as a RelativeLayout rather than a Button, so the layout
   * must use that class or a subclass here.
   */
  @NonNull
  public final RelativeLayout showBackButton;

  /**
   * barcodeText, nameText and pointsText come from textViewBarcode, textViewName and
   * textViewPoints and must be AutofitTextView instances, or the typed lookup fails its cast.
   */
  @NonNull
  public final AutofitTextView barcodeText;

  @NonNull
  public final AutofitTextView nameText;

  @NonNull
  public final AutofitTextView pointsText;

  private UserCardViewBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull FloatingActionButton buttonBarcode, @NonNull ImageView barcodeIcon,
      @NonNull TextView showBarcodeButton, @NonNull CardFrameLayout cardView,
      @NonNull FrameLayout cardFrame, @NonNull ImageView barcodeImage,
      @NonNull ImageView cardTypeImage, @NonNull RelativeLayout backLayout,
      @NonNull RelativeLayout frontLayout, @NonNull RelativeLayout showBackButton,
      @NonNull AutofitTextView barcodeText, @NonNull AutofitTextView nameText,
      @NonNull AutofitTextView pointsText) {
    this.rootView = rootView;
    this.buttonBarcode = buttonBarcode;
    this.barcodeIcon = barcodeIcon;
    this.showBarcodeButton = showBarcodeButton;
    this.cardView = cardView;
    this.cardFrame = cardFrame;
    this.barcodeImage = barcodeImage;
    this.cardTypeImage = cardTypeImage;
    this.backLayout = backLayout;
    this.frontLayout = frontLayout;
    this.showBackButton = showBackButton;
    this.barcodeText = barcodeText;
    this.nameText = nameText;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardViewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // Thirteen lookups in declaration order, each setting id before searching; when, say,
    // textViewName is the first absent view, the block is left at that step and the message names
    // id/textViewName.
    missingId: {
      id = R.id.buttonBarcode;
      FloatingActionButton buttonBarcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarcode == null) {
        break missingId;
      }

      id = R.id.buttonBarcodeIcon;
      ImageView barcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (barcodeIcon == null) {
        break missingId;
      }

      id = R.id.buttonBarcodeShow;
      TextView showBarcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (showBarcodeButton == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardFrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.frameLayoutCard;
      FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
      if (cardFrame == null) {
        break missingId;
      }

      id = R.id.imageViewBarcode;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.imageViewCardType;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = R.id.relativeLayoutBack;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayoutFront;
      RelativeLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      id = R.id.rlButtonShowBack;
      RelativeLayout showBackButton = ViewBindings.findChildViewById(rootView, id);
      if (showBackButton == null) {
        break missingId;
      }

      id = R.id.textViewBarcode;
      AutofitTextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = R.id.textViewName;
      AutofitTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.textViewPoints;
      AutofitTextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // Casts the root to PercentRelativeLayout; a layout rooted in another class throws
      // ClassCastException even though all children are present.
      return new UserCardViewBinding((PercentRelativeLayout) rootView, buttonBarcode, barcodeIcon,
          showBarcodeButton, cardView, cardFrame, barcodeImage, cardTypeImage, backLayout,
          frontLayout, showBackButton, barcodeText, nameText, pointsText);
    }
    // getResourceName maps the stored int to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
