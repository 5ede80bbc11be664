/*
 * Binds the credit card form screen. inflate loads activity_credit_card_form, and bind resolves
 * the billing form, card form, save button, scroll view and toolbar by ID, turning the two forms
 * and the toolbar into their own bindings. The instance keeps only the root, the card form binding
 * and the save button. A missing view aborts bind with its resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnodor.digital.R;
import app.toolbar.ToolbarTitleBinding;

import com.valnodor.digital.common.customviews.MyButton;

public final class ActivityCreditCardFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardFormBinding formCreditCard;

  @NonNull
  public final MyButton saveButton;

  /**
   * Only rootView, formCreditCard and saveButton are stored; formBilling, scrollView and toolbar
   * are accepted but not kept.
   */
  private ActivityCreditCardFormBinding(@NonNull LinearLayout rootView,
      @NonNull BillingFormBinding formBilling, @NonNull CardFormBinding formCreditCard,
      @NonNull MyButton saveButton, @NonNull ScrollView scrollView, @NonNull ToolbarTitleBinding toolbar) {
    this.rootView = rootView;
    this.formCreditCard = formCreditCard;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditCardFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditCardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_credit_card_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditCardFormBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the first ID found missing in this
    // order.
    missingId: {
      id = R.id.form_billing;
      View formBilling = ViewBindings.findChildViewById(rootView, id);
      if (formBilling == null) {
        break missingId;
      }
      BillingFormBinding binding_formBilling = BillingFormBinding.bind(formBilling);

      id = R.id.form_cc;
      // The view found under form_cc becomes the formCreditCard field.
      View formCc = ViewBindings.findChildViewById(rootView, id);
      if (formCc == null) {
        break missingId;
      }
      CardFormBinding binding_formCc = CardFormBinding.bind(formCc);

      id = R.id.save;
      MyButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTitleBinding binding_toolbar = ToolbarTitleBinding.bind(toolbar);

      return new ActivityCreditCardFormBinding((LinearLayout) rootView, binding_formBilling,
          binding_formCc, saveButton, scrollView, binding_toolbar);
    }
    // getResourceName yields the full package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
