/*
 * Binds a dialog layout with a RelativeLayout root by resolving eighteen required children: two
 * action buttons of type MyButton, a close area, product text and points views, two HtmlTextView
 * fields and a toolbar container. inflate(inflater) inflates without a parent; the three-argument
 * form optionally attaches and then calls bind. bind walks the IDs in a fixed order inside a
 * labelled block. The first lookup that returns null ends the walk and leads to a
 * NullPointerException carrying that ID's resource name.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import com.valnodor.digital.common.customviews.MyButton;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class QuickInfoDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MyButton addToBagButton;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final MyButton removeButton;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView editorsNote;

  @NonNull
  public final ImageView imageVariant;

  @NonNull
  public final RelativeLayout pointsLayout;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView originalPoints;

  @NonNull
  public final TextView points;

  /**
   * A TextView subclass from the htmltextview library, so code holding this field gets that
   * class's HTML methods as well as the usual TextView ones.
   */
  @NonNull
  public final HtmlTextView productInfo;

  @NonNull
  public final TextView salePointsOff;

  @NonNull
  public final TextView tierLabel;

  @NonNull
  public final HtmlTextView tnc;

  @NonNull
  public final TextView variantName;

  @NonNull
  public final TextView titleView;

  private QuickInfoDialogBinding(@NonNull RelativeLayout root, @NonNull MyButton addToBagButton,
      @NonNull FrameLayout closeButton, @NonNull MyButton removeButton, @NonNull View divider,
      @NonNull TextView editorsNote, @NonNull ImageView imageVariant,
      @NonNull FrameLayout layoutButtons, @NonNull RelativeLayout pointsLayout,
      @NonNull TextView brandName, @NonNull TextView originalPoints, @NonNull TextView points,
      @NonNull HtmlTextView productInfo, @NonNull TextView salePointsOff,
      @NonNull TextView tierLabel, @NonNull HtmlTextView tnc, @NonNull TextView variantName,
      @NonNull TextView titleView, @NonNull LinearLayout toolbar) {
    this.root = root;
    this.addToBagButton = addToBagButton;
    this.closeButton = closeButton;
    this.removeButton = removeButton;
    this.divider = divider;
    this.editorsNote = editorsNote;
    this.imageVariant = imageVariant;
    this.pointsLayout = pointsLayout;
    this.brandName = brandName;
    this.originalPoints = originalPoints;
    this.points = points;
    this.productInfo = productInfo;
    this.salePointsOff = salePointsOff;
    this.tierLabel = tierLabel;
    this.tnc = tnc;
    this.variantName = variantName;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuickInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's layout params are not resolved at inflation; this suits
    // code that attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the result is the dialog layout's own root.
    // The manual addView then needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_quick_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickInfoDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_add_to_bag;
      // The lookup is generic, so the expected class comes from this assignment. A view of another
      // class under this ID throws ClassCastException here rather than returning null, so it never
      // reaches the missing-ID message.
      MyButton addToBagButton = ViewBindings.findChildViewById(rootView, id);
      if (addToBagButton == null) {
        break missingId;
      }

      id = R.id.button_close;
      FrameLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.button_remove;
      MyButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Taken as a plain View, so a widget of any class under this ID satisfies the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editorsNote;
      TextView editorsNote = ViewBindings.findChildViewById(rootView, id);
      if (editorsNote == null) {
        break missingId;
      }

      id = R.id.imageVariant;
      ImageView imageVariant = ViewBindings.findChildViewById(rootView, id);
      if (imageVariant == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      FrameLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutPoints;
      RelativeLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      // R.id.textBrandName is also looked up in the reviews header layout. Each lookup searches
      // only beneath this rootView, so the two layouts can share the ID without interfering.
      id = R.id.textBrandName;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.textOriginalPoints;
      TextView originalPoints = ViewBindings.findChildViewById(rootView, id);
      if (originalPoints == null) {
        break missingId;
      }

      id = R.id.textPoints;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.textProductInfo;
      HtmlTextView productInfo = ViewBindings.findChildViewById(rootView, id);
      if (productInfo == null) {
        break missingId;
      }

      id = R.id.textSalePointsOff;
      TextView salePointsOff = ViewBindings.findChildViewById(rootView, id);
      if (salePointsOff == null) {
        break missingId;
      }

      id = R.id.textTierLabel;
      TextView tierLabel = ViewBindings.findChildViewById(rootView, id);
      if (tierLabel == null) {
        break missingId;
      }

      id = R.id.textTnc;
      HtmlTextView tnc = ViewBindings.findChildViewById(rootView, id);
      if (tnc == null) {
        break missingId;
      }

      id = R.id.textVariantName;
      TextView variantName = ViewBindings.findChildViewById(rootView, id);
      if (variantName == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This layout requires a LinearLayout under R.id.toolbar, while the activity binding wraps
      // the same ID in a nested binding. One ID can name different classes in different layouts
      // because each bind searches only its own root.
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many of them are TextView, so
      // swapping two still compiles and binds fields to the wrong views.
      return new QuickInfoDialogBinding((RelativeLayout) rootView, addToBagButton, closeButton,
          removeButton, divider, editorsNote, imageVariant, layoutButtons, pointsLayout, brandName,
          originalPoints, points, productInfo, salePointsOff, tierLabel, tnc, variantName,
          titleView, toolbar);
    }
    // Reached only through a break, with id holding the ID of the lookup that failed.
    // getResourceName turns it into the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
