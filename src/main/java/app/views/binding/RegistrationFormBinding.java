/*
 * Abstract data binding for the card sign-up registration form. It exposes the consent check
 * boxes, password and phone fields, check images, error and consent containers, country code
 * spinner and text views. RegistrationFormBindingImpl casts views out of its binding array and
 * passes them to the constructor positionally. Several parameters share a type, so argument order
 * alone decides which view each field receives, and the view-model and fragment setters are left
 * to the subclass.
 */
package app.views.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valnodor.digital.login.card.register.CardSignUpFragment;
import login.signup.SignUpViewModel;

import com.valnodor.digital.common.customviews.MyButton;
import com.valnodor.digital.common.customviews.WrappingTextInputLayout;

public abstract class RegistrationFormBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox emailCheckBox;
    @NonNull
    public final CheckBox smsCheckBox;
    @NonNull
    public final CheckBox tncCheckBox;
    @NonNull
    public final View codeLine;
    @NonNull
    public final MyButton ctaActivateButton;
    @NonNull
    public final EditText confirmPasswordEdit;
    @NonNull
    public final EditText passwordEdit;
    /**
     * Set from the phoneNumberEdit parameter, which RegistrationFormBindingImpl fills with
     * edit_text_phone_number.
     */
    @NonNull
    public final EditText editTextPhoneNumber;
    @NonNull
    public final ImageView cardCheckImage;
    @NonNull
    public final ImageView emailCheckImage;
    @NonNull
    public final LinearLayout compulsoryLayout;
    @NonNull
    public final LinearLayout confirmPasswordErrorsLayout;
    @NonNull
    public final LinearLayout consentLayout;
    @NonNull
    public final RelativeLayout layoutMembershipNumberCheck;
    /**
     * Set from mobileInputLayout (layout_mobile_input). layoutMobileTextInput below comes from
     * mobileTextInputLayout (layout_mobile_text_input).
     */
    @NonNull
    public final LinearLayout layoutMobileInput;
    @NonNull
    public final WrappingTextInputLayout layoutMobileTextInput;
    @NonNull
    public final LinearLayout passwordErrorsLayout;
    /**
     * layoutPrivacyConsentList and layoutPrivacyTAndC are set from privacyConsentList and
     * privacyTermsLayout, which RegistrationFormBindingImpl fills with layout_privacy_consent_list
     * and layout_privacy_t_and_c.
     */
    @NonNull
    public final FrameLayout layoutPrivacyConsentList;
    @NonNull
    public final FrameLayout layoutPrivacyTAndC;
    @NonNull
    public final FrameLayout smsInputLayout;
    /**
     * Set from countryCodeSpinner, the spinner_country_code view.
     */
    @NonNull
    public final Spinner spinnerCountryCode;
    /**
     * Set from tv_card_number_text, not from the cardNumberText parameter.
     * RegistrationFormBindingImpl passes text_view_card_number as tv_card_number_text and
     * label_card_number as cardNumberText.
     */
    @NonNull
    public final TextView cardNumberText;
    @NonNull
    public final TextView compulsoryText;
    /**
     * Set from emailText2, which RegistrationFormBindingImpl fills with text_view_email.
     * label_email goes to the emailText parameter instead.
     */
    @NonNull
    public final TextView emailText;
    @NonNull
    public final TextView recaptchaTermsText;
    /**
     * Set from termsText, which is filled with text_view_terms.
     */
    @NonNull
    public final TextView textViewTerms;

    /**
     * Called by RegistrationFormBindingImpl.setVariable for BR.viewModel. A value of another type
     * throws ClassCastException there.
     */
    public abstract void setViewModel(@Nullable final SignUpViewModel viewModel);

    /**
     * RegistrationFormBindingImpl receives the fragment through setVariable with BR.fragment.
     */
    public abstract void setFragment(@Nullable final CardSignUpFragment fragment);

    protected RegistrationFormBinding(final Object component, final View root,
                                      final int localFieldCount, final CheckBox emailCheckBox, final CheckBox smsCheckBox,
                                      final CheckBox tncCheckBox, final View codeLine, final MyButton ctaActivateButton,
                                      final EditText confirmPasswordEdit, final EditText passwordEdit, final EditText phoneNumberEdit,
                                      final ImageView cardCheckImage, final ImageView emailCheckImage, final TextView cardNumberText,
                                      final TextView codeText, final TextView emailText, final LinearLayout compulsoryLayout,
                                      final LinearLayout confirmPasswordErrorsLayout, final LinearLayout consentLayout,
                                      final RelativeLayout membershipNumberCheckLayout, final LinearLayout mobileInputLayout,
                                      final WrappingTextInputLayout mobileTextInputLayout, final LinearLayout passwordErrorsLayout,
                                      final FrameLayout privacyConsentList, final FrameLayout privacyTermsLayout,
                                      final LinearLayout tncLayout, final FrameLayout smsInputLayout, final Spinner countryCodeSpinner,
                                      final TextView tv_card_number_text, final TextView compulsoryText, final TextView emailText2,
                                      final TextView recaptchaTermsText, final TextView termsText) {
        // Fields are assigned from parameters by name, so each parameter's position, not its name,
        // must match where RegistrationFormBindingImpl puts each cast. For example, the first
        // three check boxes are email, SMS and terms, in that order.
        super(component, root, localFieldCount);
        this.emailCheckBox = emailCheckBox;
        this.smsCheckBox = smsCheckBox;
        this.tncCheckBox = tncCheckBox;
        this.codeLine = codeLine;
        this.ctaActivateButton = ctaActivateButton;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.passwordEdit = passwordEdit;
        this.editTextPhoneNumber = phoneNumberEdit;
        this.cardCheckImage = cardCheckImage;
        this.emailCheckImage = emailCheckImage;
        this.compulsoryLayout = compulsoryLayout;
        this.confirmPasswordErrorsLayout = confirmPasswordErrorsLayout;
        this.consentLayout = consentLayout;
        this.layoutMembershipNumberCheck = membershipNumberCheckLayout;
        this.layoutMobileInput = mobileInputLayout;
        this.layoutMobileTextInput = mobileTextInputLayout;
        this.passwordErrorsLayout = passwordErrorsLayout;
        this.layoutPrivacyConsentList = privacyConsentList;
        this.layoutPrivacyTAndC = privacyTermsLayout;
        this.smsInputLayout = smsInputLayout;
        this.spinnerCountryCode = countryCodeSpinner;
        this.cardNumberText = tv_card_number_text;
        this.compulsoryText = compulsoryText;
        this.emailText = emailText2;
        this.recaptchaTermsText = recaptchaTermsText;
        this.textViewTerms = termsText;
    }
}
