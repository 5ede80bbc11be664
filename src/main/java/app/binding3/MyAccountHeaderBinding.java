/*
 * Inflates or wraps one layout whose root is a PercentRelativeLayout and keeps typed references to
 * sixteen views found beneath that root. Control runs from inflate to bind to the private
 * constructor, and bind can also be called on a tree inflated elsewhere. bind looks up every id in
 * a fixed order and stops at the first absent one with a NullPointerException naming it. So an
 * instance exists only when every field holds a view.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valnodor.digital.common.customviews.CardFrameLayout;

public final class MyAccountHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind, reachable only through getRoot; bind's cast fixes its type, so a tree
   * with a different root class fails there.
   */
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final FloatingActionButton barcodeButton;

  @NonNull
  public final ImageView barcodeIcon;

  @NonNull
  public final TextView barcodeShowText;

  /**
   * Declared with a custom view class, so bind throws ClassCastException if the view under this id
   * is any other class.
   */
  @NonNull
  public final CardFrameLayout cardView;

  @NonNull
  public final FrameLayout cardFrameLayout;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final ImageView pointsExpiryInfo;

  @NonNull
  public final LinearLayout pointsExpiryLayout;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final PercentRelativeLayout frontLayout;

  @NonNull
  public final LinearLayout pinkTierWelcomeLayout;

  @NonNull
  public final TextView pointsExpiryText;

  @NonNull
  public final TextView barcodeText;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final TextView pointsText;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * this constructor only stores the references.
   */
  private MyAccountHeaderBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull FloatingActionButton barcodeButton, @NonNull ImageView barcodeIcon,
      @NonNull TextView barcodeShowText, @NonNull CardFrameLayout cardView,
      @NonNull FrameLayout cardFrameLayout, @NonNull ImageView barcodeImage,
      @NonNull ImageView cardTypeImage, @NonNull ImageView pointsExpiryInfo,
      @NonNull LinearLayout pointsExpiryLayout, @NonNull RelativeLayout backLayout,
      @NonNull PercentRelativeLayout frontLayout, @NonNull LinearLayout pinkTierWelcomeLayout,
      @NonNull TextView pointsExpiryText, @NonNull TextView barcodeText,
      @NonNull TextView firstNameText, @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.barcodeButton = barcodeButton;
    this.barcodeIcon = barcodeIcon;
    this.barcodeShowText = barcodeShowText;
    this.cardView = cardView;
    this.cardFrameLayout = cardFrameLayout;
    this.barcodeImage = barcodeImage;
    this.cardTypeImage = cardTypeImage;
    this.pointsExpiryInfo = pointsExpiryInfo;
    this.pointsExpiryLayout = pointsExpiryLayout;
    this.backLayout = backLayout;
    this.frontLayout = frontLayout;
    this.pinkTierWelcomeLayout = pinkTierWelcomeLayout;
    this.pointsExpiryText = pointsExpiryText;
    this.barcodeText = barcodeText;
    this.firstNameText = firstNameText;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated layout rather than parent; a non-null
    // parent still supplies the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.my_account_header, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException; the root is appended after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAccountHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.buttonBarcode;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns null when nothing carries the id. The result is cast to the declared
      // type, so a view of the wrong class throws ClassCastException rather than breaking out.
      FloatingActionButton barcodeButton = ViewBindings.findChildViewById(rootView, id);
      if (barcodeButton == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so at a break it still names the view that failed.
      // For example, if the barcode button is found but this lookup returns null, the exception
      // names buttonBarcodeIcon and no later ids are tried.
      id = ViewIds.buttonBarcodeIcon;
      ImageView barcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (barcodeIcon == null) {
        break missingId;
      }

      id = ViewIds.buttonBarcodeShow;
      TextView barcodeShowText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeShowText == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      CardFrameLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.frameLayoutCard;
      FrameLayout cardFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardFrameLayout == null) {
        break missingId;
      }

      id = ViewIds.imageViewBarcode;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = ViewIds.imageViewCardType;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = ViewIds.infoPointsExpiry;
      ImageView pointsExpiryInfo = ViewBindings.findChildViewById(rootView, id);
      if (pointsExpiryInfo == null) {
        break missingId;
      }

      id = ViewIds.layoutPointsExpiry;
      LinearLayout pointsExpiryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsExpiryLayout == null) {
        break missingId;
      }

      id = ViewIds.relativeLayoutBack;
      RelativeLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = ViewIds.relativeLayoutFront;
      PercentRelativeLayout frontLayout = ViewBindings.findChildViewById(rootView, id);
      if (frontLayout == null) {
        break missingId;
      }

      id = ViewIds.text_pink_tier_welcome;
      LinearLayout pinkTierWelcomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinkTierWelcomeLayout == null) {
        break missingId;
      }

      id = ViewIds.textPointsExpiry;
      TextView pointsExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (pointsExpiryText == null) {
        break missingId;
      }

      id = ViewIds.textViewBarcode;
      TextView barcodeText = ViewBindings.findChildViewById(rootView, id);
      if (barcodeText == null) {
        break missingId;
      }

      id = ViewIds.textViewFirstName;
      TextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = ViewIds.textViewPoints;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the cast throws ClassCastException if the
      // root is not a PercentRelativeLayout.
      return new MyAccountHeaderBinding((PercentRelativeLayout) rootView, barcodeButton,
          barcodeIcon, barcodeShowText, cardView, cardFrameLayout, barcodeImage, cardTypeImage,
          pointsExpiryInfo, pointsExpiryLayout, backLayout, frontLayout, pinkTierWelcomeLayout,
          pointsExpiryText, barcodeText, firstNameText, pointsText);
    }
    // Reached only through a break, so id holds the first missing id; getResourceName returns the
    // "package:type/entry" form, and it throws Resources.NotFoundException if id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports a layout that lacks a required view, not a null argument.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
