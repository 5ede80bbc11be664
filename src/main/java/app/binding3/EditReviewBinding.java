/*
 * Binds the edit-review layout: a ScrollView holding product details, a rating bar, three text
 * inputs, a privacy check box and several error and label text views. inflate builds the tree from
 * LayoutIds.fragment_edit_review and passes its root to bind. bind runs fifteen lookups in a fixed
 * order and constructs the binding only if all of them succeed. The first missing view stops the
 * chain and is reported by resource name in a NullPointerException.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.resources6.LayoutIds;
import app.resources6.ViewIds;

/**
 * Instances come only from bind. Each public field is a view found under the ScrollView that
 * getRoot returns.
 */
public final class EditReviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CheckBox privacyCheckBox;

  @NonNull
  public final TextView privacyWarning;

  @NonNull
  public final TextView ratingError;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final EditText reviewerDescriptionEdit;

  @NonNull
  public final EditText reviewerNameEdit;

  @NonNull
  public final EditText reviewerTitleEdit;

  @NonNull
  public final TextView variantName;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView messageError;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView productTitle;

  /**
   * The parameter order must match the argument list in bind. Many parameters share the TextView
   * or EditText type, so swapping two arguments would still compile but would store the wrong
   * views in the fields.
   */
  private EditReviewBinding(@NonNull ScrollView rootView, @NonNull Button submitButton,
      @NonNull CheckBox privacyCheckBox, @NonNull TextView privacyWarning,
      @NonNull TextView ratingError, @NonNull ImageView productImage,
      @NonNull WrappingTextInputLayout reviewerDescriptionLayout,
      @NonNull AppCompatRatingBar ratingBar, @NonNull EditText reviewerDescriptionEdit,
      @NonNull EditText reviewerNameEdit, @NonNull EditText reviewerTitleEdit,
      @NonNull TextView variantName, @NonNull TextView brand, @NonNull TextView messageError,
      @NonNull TextView privacyText, @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.privacyCheckBox = privacyCheckBox;
    this.privacyWarning = privacyWarning;
    this.ratingError = ratingError;
    this.productImage = productImage;
    this.ratingBar = ratingBar;
    this.reviewerDescriptionEdit = reviewerDescriptionEdit;
    this.reviewerNameEdit = reviewerNameEdit;
    this.reviewerTitleEdit = reviewerTitleEdit;
    this.variantName = variantName;
    this.brand = brand;
    this.messageError = messageError;
    this.privacyText = privacyText;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the inflated ScrollView itself,
    // which bind casts. If it returned the parent instead, that cast would fail. Attaching to the
    // parent happens separately through addView and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_edit_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditReviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Every break jumps past the constructor to the error path with id still set to the failed
    // lookup. For example, if only the rating bar is missing, the six lookups before it pass and
    // the message names ViewIds.ratingBarProduct.
    missingId: {
      id = ViewIds.btnSubmit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.cbPrivacy;
      CheckBox privacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckBox == null) {
        break missingId;
      }

      id = ViewIds.cbPrivacyWarning;
      TextView privacyWarning = ViewBindings.findChildViewById(rootView, id);
      if (privacyWarning == null) {
        break missingId;
      }

      id = ViewIds.fieldErrorRatingStar;
      TextView ratingError = ViewBindings.findChildViewById(rootView, id);
      if (ratingError == null) {
        break missingId;
      }

      id = ViewIds.imageProduct;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      // This lookup gates success like the others: a layout without this view makes bind fail
      // here, before the rating bar is checked.
      id = ViewIds.inputLayoutReviewerDescription;
      WrappingTextInputLayout reviewerDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewerDescriptionLayout == null) {
        break missingId;
      }

      id = ViewIds.ratingBarProduct;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The three input fields are looked up under ids named textInputLayout…, but each result is
      // assigned to an EditText. The view carrying each of these ids must therefore be an EditText
      // or a subclass, or the assignment throws ClassCastException.
      id = ViewIds.textInputLayoutReviewerDescription;
      EditText reviewerDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (reviewerDescriptionEdit == null) {
        break missingId;
      }

      id = ViewIds.textInputLayoutReviewerName;
      EditText reviewerNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (reviewerNameEdit == null) {
        break missingId;
      }

      id = ViewIds.textInputLayoutReviewerTitle;
      EditText reviewerTitleEdit = ViewBindings.findChildViewById(rootView, id);
      if (reviewerTitleEdit == null) {
        break missingId;
      }

      id = ViewIds.textViewVariantName;
      TextView variantName = ViewBindings.findChildViewById(rootView, id);
      if (variantName == null) {
        break missingId;
      }

      id = ViewIds.tvBrand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = ViewIds.tvMessageReviewError;
      TextView messageError = ViewBindings.findChildViewById(rootView, id);
      if (messageError == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacy;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = ViewIds.tvProductTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ScrollView, because getRoot is typed that
      // way.
      return new EditReviewBinding((ScrollView) rootView, submitButton, privacyCheckBox,
          privacyWarning, ratingError, productImage, reviewerDescriptionLayout, ratingBar,
          reviewerDescriptionEdit, reviewerNameEdit, reviewerTitleEdit, variantName, brand,
          messageError, privacyText, productTitle);
    }
    // This is reached only through a break, so id holds a real id from the chain above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
