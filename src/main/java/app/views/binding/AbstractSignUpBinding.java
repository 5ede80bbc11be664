/*
 * Holds typed references to the views of an email sign-up form: name inputs reached through a
 * nested name binding, date-of-birth fields, a country code spinner with a phone input, password
 * and confirm-password fields with their error layouts, consent and terms check boxes, privacy
 * texts and a create-account button. The protected constructor receives every view from a subclass
 * and fixes it in a public final field, so each reference is set once. nameInclude is a binding,
 * not a view, and its own fields give access to the first and last name inputs. An AuthViewModel
 * is supplied through setViewModel.
 */
package app.views.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

import app.auth.AuthViewModel;

public abstract class AbstractSignUpBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final CheckBox tncCheckBox;

  @NonNull
  public final View codeLine;

  @NonNull
  public final MyButton createAccountButton;

  @NonNull
  public final EditText confirmPasswordField;

  @NonNull
  public final EditText dateField;

  @NonNull
  public final EditText monthField;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final EditText yearField;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TextView dobLabel;

  @NonNull
  public final LinearLayout compulsoryLayout;

  @NonNull
  public final LinearLayout confirmPasswordErrorsLayout;

  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final LinearLayout layoutMobileInput;

  @NonNull
  public final WrappingTextInputLayout layoutMobileTextInput;

  @NonNull
  public final AbstractSignUpNameBinding nameInclude;

  @NonNull
  public final LinearLayout passwordErrorsLayout;

  @NonNull
  public final FrameLayout layoutPrivacyConsentList;

  @NonNull
  public final FrameLayout layoutPrivacyTAndC;

  @NonNull
  public final FrameLayout smsInputLayout;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final TextView compulsoryText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView dobErrorText;

  @NonNull
  public final TextView textViewPrivacy;

  @NonNull
  public final TextView recaptchaText;

  /**
   * Takes 32 views after the three ViewDataBinding arguments. Many neighbours share a type, among
   * them six EditTexts and several LinearLayouts, FrameLayouts and TextViews, so the order must
   * match the subclass call exactly; a swapped pair still compiles and wires the wrong view.
   */
  protected AbstractSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox emailCheckBox, CheckBox smsCheckBox, CheckBox tncCheckBox, View codeLine,
      MyButton createAccountButton, EditText confirmPasswordField, EditText dateField,
      EditText monthField, EditText passwordField, EditText phoneField, EditText yearField,
      ImageView checkImage, TextView labelCode, TextView dobLabel, TextView labelEmail,
      LinearLayout compulsoryLayout, LinearLayout confirmPasswordErrorsLayout,
      LinearLayout consentLayout, LinearLayout mobileInputLayout,
      WrappingTextInputLayout mobileTextInputLayout, AbstractSignUpNameBinding nameInclude,
      LinearLayout passwordErrorsLayout, FrameLayout privacyConsentList,
      FrameLayout privacyTAndCLayout, LinearLayout tncLayout, FrameLayout smsInputLayout,
      Spinner countrySpinner, TextView compulsoryText, TextView emailText, TextView dobErrorText,
      TextView privacyText, TextView recaptchaText) {
    // Lets ViewDataBinding record the component, root view and number of locally observed fields
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailCheckBox = emailCheckBox;
    this.smsCheckBox = smsCheckBox;
    this.tncCheckBox = tncCheckBox;
    this.codeLine = codeLine;
    this.createAccountButton = createAccountButton;
    this.confirmPasswordField = confirmPasswordField;
    this.dateField = dateField;
    this.monthField = monthField;
    this.passwordField = passwordField;
    // The phoneField argument lands in editTextPhoneNumber, and privacyText further down lands in
    // textViewPrivacy; callers use the field names.
    this.editTextPhoneNumber = phoneField;
    this.yearField = yearField;
    this.checkImage = checkImage;
    this.dobLabel = dobLabel;
    this.compulsoryLayout = compulsoryLayout;
    this.confirmPasswordErrorsLayout = confirmPasswordErrorsLayout;
    this.consentLayout = consentLayout;
    // mobileInputLayout and mobileTextInputLayout are stored as layoutMobileInput and
    // layoutMobileTextInput.
    this.layoutMobileInput = mobileInputLayout;
    this.layoutMobileTextInput = mobileTextInputLayout;
    // Kept alongside the views so a subclass can register it as a contained binding and pass
    // rebinds down to it.
    this.nameInclude = nameInclude;
    this.passwordErrorsLayout = passwordErrorsLayout;
    this.layoutPrivacyConsentList = privacyConsentList;
    this.layoutPrivacyTAndC = privacyTAndCLayout;
    this.smsInputLayout = smsInputLayout;
    this.countrySpinner = countrySpinner;
    this.compulsoryText = compulsoryText;
    this.emailText = emailText;
    this.dobErrorText = dobErrorText;
    this.textViewPrivacy = privacyText;
    this.recaptchaText = recaptchaText;
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);
}
