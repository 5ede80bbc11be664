/*
 * Binds the list_item_redeemable layout: add-to-bag and remove buttons of type MyButton, sample
 * and overlay images, a points RelativeLayout and seven text views under a LinearLayout root.
 * inflate creates the view and passes it to bind. bind resolves thirteen ids in a fixed order and
 * throws with the resource name of the first one not found. A returned binding therefore has every
 * public field set, each final field being assigned once in the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemRedeemableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyButton buttonAddToBag;

  @NonNull
  public final MyButton buttonRemove;

  @NonNull
  public final ImageView imageOverlay;

  @NonNull
  public final ImageView imageSample;

  @NonNull
  public final RelativeLayout layoutPoints;

  @NonNull
  public final TextView textBrandName;

  @NonNull
  public final TextView textLabels;

  @NonNull
  public final TextView textOriginalPoints;

  @NonNull
  public final TextView textPoints;

  @NonNull
  public final TextView textSalePointsOff;

  @NonNull
  public final TextView textSampleName;

  @NonNull
  public final TextView textTierLabel;

  /**
   * The parameters follow the lookup order in bind. Adding a view means changing the field, this
   * list and the final call in bind together.
   */
  private ListItemRedeemableBinding(@NonNull LinearLayout rootView,
      @NonNull MyButton buttonAddToBag, @NonNull MyButton buttonRemove,
      @NonNull FrameLayout frameSampleImage, @NonNull ImageView imageOverlay,
      @NonNull ImageView imageSample, @NonNull RelativeLayout layoutPoints,
      @NonNull TextView textBrandName, @NonNull TextView textLabels,
      @NonNull TextView textOriginalPoints, @NonNull TextView textPoints,
      @NonNull TextView textSalePointsOff, @NonNull TextView textSampleName,
      @NonNull TextView textTierLabel) {
    this.rootView = rootView;
    this.buttonAddToBag = buttonAddToBag;
    this.buttonRemove = buttonRemove;
    this.imageOverlay = imageOverlay;
    this.imageSample = imageSample;
    this.layoutPoints = layoutPoints;
    this.textBrandName = textBrandName;
    this.textLabels = textLabels;
    this.textOriginalPoints = textOriginalPoints;
    this.textPoints = textPoints;
    this.textSalePointsOff = textSalePointsOff;
    this.textSampleName = textSampleName;
    this.textTierLabel = textTierLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRedeemableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached still takes layout parameters from parent, and returns the new root for
    // bind rather than parent.
    View root = inflater.inflate(R.layout.list_item_redeemable, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRedeemableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // button_add_to_bag and button_remove use snake_case ids while the rest are camelCase; each
      // must match the layout's android:id exactly.
      id = R.id.button_add_to_bag;
      // The lookup is generic, so a button_add_to_bag view that is not a MyButton fails at this
      // assignment with ClassCastException rather than with the missing-view message.
      MyButton buttonAddToBag = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddToBag == null) {
        break missingId;
      }

      id = R.id.button_remove;
      MyButton buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      // frameSampleImage is required for bind to succeed, so the layout must keep a FrameLayout
      // with this id.
      id = R.id.frameSampleImage;
      FrameLayout frameSampleImage = ViewBindings.findChildViewById(rootView, id);
      if (frameSampleImage == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      ImageView imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.imageSample;
      ImageView imageSample = ViewBindings.findChildViewById(rootView, id);
      if (imageSample == null) {
        break missingId;
      }

      id = R.id.layoutPoints;
      // A layoutPoints view of any type other than RelativeLayout throws ClassCastException at
      // this assignment.
      RelativeLayout layoutPoints = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoints == null) {
        break missingId;
      }

      id = R.id.textBrandName;
      TextView textBrandName = ViewBindings.findChildViewById(rootView, id);
      if (textBrandName == null) {
        break missingId;
      }

      id = R.id.textLabels;
      TextView textLabels = ViewBindings.findChildViewById(rootView, id);
      if (textLabels == null) {
        break missingId;
      }

      id = R.id.textOriginalPoints;
      TextView textOriginalPoints = ViewBindings.findChildViewById(rootView, id);
      if (textOriginalPoints == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView textPoints = ViewBindings.findChildViewById(rootView, id);
      if (textPoints == null) {
        break missingId;
      }

      id = R.id.textSalePointsOff;
      TextView textSalePointsOff = ViewBindings.findChildViewById(rootView, id);
      if (textSalePointsOff == null) {
        break missingId;
      }

      id = R.id.textSampleName;
      TextView textSampleName = ViewBindings.findChildViewById(rootView, id);
      if (textSampleName == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirteen ids resolved.
      id = R.id.textTierLabel;
      TextView textTierLabel = ViewBindings.findChildViewById(rootView, id);
      if (textTierLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ListItemRedeemableBinding((LinearLayout) rootView, buttonAddToBag, buttonRemove,
          frameSampleImage, imageOverlay, imageSample, layoutPoints, textBrandName, textLabels,
          textOriginalPoints, textPoints, textSalePointsOff, textSampleName, textTierLabel);
    }
    // The message names the first id that failed, e.g. package:id/textTierLabel when only the tier
    // label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
