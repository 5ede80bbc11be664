/*
 * Holds typed references to the views of a phone-based sign-up form: a name block reached through
 * a nested name binding, a country code spinner with a phone input, consent and terms check boxes,
 * privacy and recaptcha text, and a create-account button. The protected constructor stores each
 * view a subclass passes in as a public final field that never changes afterwards. Unlike the
 * email sign-up form, this one has no password or date fields and declares no view model setter.
 */
package app.views.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

public abstract class AbstractSignUpMobileBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final CheckBox tncCheckBox;

  @NonNull
  public final View mobileDivider;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final LinearLayout compulsoryContainer;

  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final AbstractSignUpNameBinding nameInclude;

  @NonNull
  public final LinearLayout layoutMobileInput;

  @NonNull
  public final WrappingTextInputLayout layoutMobileTextInput;

  @NonNull
  public final LinearLayout layoutBelowName;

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
  public final TextView textViewRecaptchaTerms;

  @NonNull
  public final TextView textViewTerms;

  /**
   * The argument order must match the subclass call. Several parameters are stored under other
   * names: codeLine becomes mobileDivider, compulsoryLayout becomes compulsoryContainer,
   * recaptchaText becomes textViewRecaptchaTerms and tncText becomes textViewTerms.
   */
  protected AbstractSignUpMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox emailCheckBox, CheckBox smsCheckBox, CheckBox tncCheckBox, View codeLine,
      Button createAccountButton, EditText phoneField, TextView labelCode,
      LinearLayout compulsoryLayout, LinearLayout consentLayout,
      AbstractSignUpNameBinding nameInclude, LinearLayout mobileInputLayout,
      WrappingTextInputLayout mobileTextInputLayout, LinearLayout layoutBelowName,
      FrameLayout privacyConsentList, FrameLayout privacyTAndCLayout, LinearLayout tncLayout,
      FrameLayout smsInputLayout, Spinner countrySpinner, TextView compulsoryText,
      TextView recaptchaText, TextView tncText) {
    // Forwards the component, root and observed-field count before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.emailCheckBox = emailCheckBox;
    this.smsCheckBox = smsCheckBox;
    this.tncCheckBox = tncCheckBox;
    this.mobileDivider = codeLine;
    this.createAccountButton = createAccountButton;
    this.editTextPhoneNumber = phoneField;
    this.compulsoryContainer = compulsoryLayout;
    this.consentLayout = consentLayout;
    this.nameInclude = nameInclude;
    this.layoutMobileInput = mobileInputLayout;
    this.layoutMobileTextInput = mobileTextInputLayout;
    // layoutBelowName is the container that holds the name include; a subclass clears its tag
    // after the lookup.
    this.layoutBelowName = layoutBelowName;
    this.layoutPrivacyConsentList = privacyConsentList;
    this.layoutPrivacyTAndC = privacyTAndCLayout;
    this.smsInputLayout = smsInputLayout;
    this.countrySpinner = countrySpinner;
    this.compulsoryText = compulsoryText;
    this.textViewRecaptchaTerms = recaptchaText;
    this.textViewTerms = tncText;
  }
}
