/*
 * Runs the card-holder registration form: it shows the card number and email passed in the
 * navigation arguments, collects a password, its confirmation and an optional phone number with a
 * country prefix, and signs the user up through SignUpViewModel after a RecaptchaVerifier check.
 * Password rules are checked remotely. Typing restarts a 500 ms timer whose task hops to the main
 * thread and asks the view model to validate, and the observed result redraws the rule lists and
 * sets the invalid flags. The activate button runs Saripaar validation, whose success callback
 * walks the remaining checks and sets submitPending, which submitRegistration reads right after
 * validate() returns. The submitting flag blocks repeat submits until success, captcha failure or
 * an error observer clears it.
 */
package com.valnodor.digital.login.card.register

import com.valnodor.digital.R
import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.common.CrashLog
import app.common.SessionPrefs as PrefUtils
import app.common.Validators.PrefixedPhoneRule
import app.common.Validators.RequiredRule
import app.resources4.PrivacyNotices
import app.resources4.RecaptchaVerifier
import app.resources4.ResourceIds2
import app.resources4.StringResources
import app.resources4.StyleIds
import app.search.SearchDialog
import app.search.SearchDialog.ItemType
import app.search.SearchDialog.SearchItem
import app.search.SearchDialog.SearchListener
import app.signin.SignInScreenFragment
import app.ui.support.AnalyticsTracker as UiTracker
import app.consent.InputHelper
import app.views.binding.RegistrationFormBinding
import captcha.CaptchaTermsHelper
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.login.register.SignUpFragment
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.RetailUsers
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import login.signup.CardSignUpFragmentArgs
import login.signup.PhoneFieldHelper
import login.signup.SignUpViewModel
import registration.UserAgreementInfo
import registration.UserDeviceInfo
import registration.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import ui.phone.PhoneVerification
import java.util.Timer
import java.util.TimerTask

/**
 * Implements Validator.ValidationListener for the Saripaar form check and SearchListener for the
 * country dialog; the host activity gets the result through the nested Listener, picked up in
 * onAttach.
 */
class CardSignUpFragment :
    SignInScreenFragment(),
    Validator.ValidationListener,
    SearchListener {

    /**
     * Created in onCreateView before setupFields adds rules to it; submitRegistration swaps the
     * phone rule on every submit.
     */
    private lateinit var validator: Validator
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives view recreation but
     * not the fragment itself.
     */
    private val viewModel: SignUpViewModel by lazy {
        ViewModelProvider(this).get(SignUpViewModel::class.java)
    }

    private var _binding: RegistrationFormBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; any access outside that window throws,
     * including from focus listeners and the timer task.
     */
    private val binding get() = _binding!!

    /**
     * Outcome of one validation pass: submitRegistration clears it, onValidationSucceeded may set
     * it during validate(), and onValidationFailed or setPhoneError clear it again.
     */
    private var submitPending = false
    /**
     * Blocks a second submit while one is in flight. It becomes true when the captcha check starts,
     * and is cleared by captcha failure, success, an error dialog or server errors.
     */
    private var submitting = false
    /**
     * Both flags hold the last password check from updatePasswordValidation; onValidationSucceeded
     * refuses to submit while either is true and moves focus to the failing field.
     */
    private var passwordInvalid = false
    private var confirmPasswordInvalid = false
    /**
     * Recreated on each tap of the country spinner; onSearchChanged feeds it the country list.
     */
    private var countryCodeDialog: SearchDialog? = null
    /**
     * Read from arguments in onCreate; it only picks the analytics screen name in onResume.
     */
    private var checkoutFlow = false

    private var retailUser: RetailUsers? = null

    private val validationType = "sign_up"

    /**
     * Parallel lists filled by loadCountryCodes: the spinner shows phoneCodes and the dialog shows
     * countries, so a position chosen in the dialog selects the matching prefix in the spinner.
     */
    private val countries = arrayListOf<SearchItem>()
    private val phoneCodes = arrayListOf<String>()
    private val phoneVerification = PhoneVerification()

    private val privacyConsent = InputHelper()
    private val termsHelper = CaptchaTermsHelper()
    private val phoneFieldHelper = PhoneFieldHelper()

    /**
     * Replaced rather than reused in restartDebounce, because a java.util.Timer that has been
     * cancelled cannot schedule new tasks.
     */
    private var debounceTimer = Timer()
    /**
     * Main-thread scope that brings timer callbacks back onto the UI thread; it is cancelled only
     * in onDestroy, so it outlives individual views.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private var listener: Listener? = null

    /**
     * A single-space error keeps the field's error row present with no message; focus switches
     * that row to the error style and blur switches it back to the info style. The three focus
     * listeners share this pattern.
     */
    private val phoneFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        binding.editTextPhoneNumber.parent.parent.run {
            val inputLayout = this as TextInputLayout
            inputLayout.error = " "
            inputLayout.setErrorTextAppearance(if (!hasFocus) StyleIds.InfoText else StyleIds.ErrorText)
        }
    }

    private val confirmFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        binding.confirmPasswordEdit.parent.parent.run {
            val inputLayout = this as TextInputLayout
            inputLayout.error = " "
            inputLayout.setErrorTextAppearance(if (!hasFocus) StyleIds.InfoText else StyleIds.ErrorText)
        }
    }

    private val passwordFocusListener = View.OnFocusChangeListener { _, hasFocus ->
        binding.passwordEdit.parent.parent.run {
            val inputLayout = this as TextInputLayout
            inputLayout.error = " "
            inputLayout.setErrorTextAppearance(if (!hasFocus) StyleIds.InfoText else StyleIds.ErrorText)
        }

        // Password focus also drives the rule list and, on gaining focus, an immediate password
        // check.
        updateRulesVisibility(hasFocus)
    }

    /**
     * Shared by both password fields. previous holds the text before the edit, so an edit that
     * leaves the text unchanged, such as replacing a character with itself, does not restart the
     * timer; an empty field always restarts it.
     */
    private val passwordTextWatcher = object : TextWatcher {
        private var previous: String? = null

        override fun afterTextChanged(s: Editable) {
            showErrorView(null)

            if (s.isEmpty() || s.toString() != previous) {
                restartDebounce()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            previous = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Returning true consumes every touch, so the spinner's own dropdown never opens; a choice
     * made in the dialog comes back through onItemSelected.
     */
    private var countryTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            countryCodeDialog = SearchDialog()
            countryCodeDialog?.setListener(this)
            countryCodeDialog?.show(
                childFragmentManager,
                "code"
            )

            view?.performClick()
        }

        true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCountrySpinner() {
        // The adapter wraps the phoneCodes list itself, so loadCountryCodes must fill it first, as
        // onCreateView does; the label row shows as an empty entry.
        val countryCodeAdapter = ArrayAdapter<String>(
            requireActivity(),
            ResourceIds2.spinner_item,
            phoneCodes
        )

        countryCodeAdapter.setDropDownViewResource(ResourceIds2.spinner_dropdown_item)
        binding.spinnerCountryCode.adapter = countryCodeAdapter
        binding.spinnerCountryCode.setOnTouchListener(countryTouchListener)
    }

    private fun setupPrivacyText() {
        // The formatted text must contain both labels: indexOf returns the first match, and a
        // missing label gives -1, which setSpan rejects with an exception. For a pattern "Agree to
        // %s and %s", the terms span starts at index 9.
        val tncAndPrivacyString = getString(StringResources.register_tnc_privacy_signup)
        val tncStr = getString(StringResources.beauty_pass_tnc)
        val privacyStr = getString(StringResources.privacy_policy)

        val formattedText = String.format(tncAndPrivacyString, tncStr, privacyStr)
        val idxTnC = formattedText.indexOf(tncStr)
        val idxPrivacy = formattedText.indexOf(privacyStr)
        val tncAndPrivacyLinkText = SpannableString(formattedText)

        val spanTnC = TermsSpan()

        tncAndPrivacyLinkText.setSpan(
            spanTnC,
            idxTnC,
            idxTnC + tncStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Opens help only while the activity is alive and not finishing; an exception from the
        // tracker is logged instead of escaping the click.
        val privacySpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                if (activity != null && !requireActivity().isFinishing) {
                    try {
                        UiTracker.getInstance().openHelp("TAG_PRIVACY")
                    } catch (e: Exception) {
                        CrashLog.logException(e)
                    }
                }
            }
        }

        tncAndPrivacyLinkText.setSpan(
            privacySpan,
            idxPrivacy,
            idxPrivacy + privacyStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.textViewTerms.text = tncAndPrivacyLinkText
        // Without LinkMovementMethod the text view would not pass taps to the ClickableSpans.
        binding.textViewTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupTermsText() {
        val recaptchaTextPattern = getString(StringResources.recaptcha_terms)
        val recaptchaTerms = getString(StringResources.terms_of_service)
        val recaptchaPrivacy = getString(StringResources.recaptcha_privacy_policy)

        // Arguments go privacy first and terms second, so the pattern's first placeholder gets the
        // privacy label; spans are placed by searching for the text, so both labels must appear.
        val formattedText = String.format(recaptchaTextPattern, recaptchaPrivacy, recaptchaTerms)
        val idxTnC = formattedText.indexOf(recaptchaTerms)
        val idxPrivacy = formattedText.indexOf(recaptchaPrivacy)
        val recaptchaLinkText = SpannableString(formattedText)

        val termsClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }

            // getString runs inside the try, so a failure while reading the URL is logged as well.
            override fun onClick(widget: View) {
                if (activity != null) {
                    try {
                        UiTracker.getInstance().openUrl(getString(StringResources.recaptcha_service_url))
                    } catch (e: Throwable) {
                        CrashLog.logException(e)
                    }
                }
            }
        }

        recaptchaLinkText.setSpan(
            termsClickableSpan,
            idxTnC,
            idxTnC + recaptchaTerms.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                if (activity != null) {
                    try {
                        UiTracker.getInstance().openUrl(getString(StringResources.recaptcha_privacy_url))
                    } catch (e: Throwable) {
                        CrashLog.logException(e)
                    }
                }
            }
        }

        recaptchaLinkText.setSpan(
            privacyClickableSpan,
            idxPrivacy,
            idxPrivacy + recaptchaPrivacy.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.recaptchaTermsText.text = recaptchaLinkText
        binding.recaptchaTermsText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Appends one more message under the confirmation field on each non-null call; null, a
     * detached activity or a finishing one do nothing. Old messages stay until
     * updatePasswordValidation clears the layout.
     */
    private fun showErrorView(error: String?) {
        error?.let {
            activity?.let { activityNotNull ->
                if (!activityNotNull.isFinishing) {
                    val errorTv = TextView(activityNotNull)

                    errorTv.text = error

                    // setTextAppearance(int) exists only from API 23; older devices use the
                    // deprecated overload that takes a context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        errorTv.setTextAppearance(StyleIds.ErrorText)
                    } else {
                        @Suppress("DEPRECATION")
                        errorTv.setTextAppearance(requireContext(), StyleIds.ErrorText)
                    }

                    binding.confirmPasswordErrorsLayout.addView(errorTv)
                    binding.confirmPasswordErrorsLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The isEnabled checks change the tint only on the empty/non-empty transition, not on every
     * keystroke. A disabled SMS box is sent as no consent in submitRegistration.
     */
    private fun updatePhoneFieldError(editable: Editable) {
        if (editable.toString().isEmpty()) {
            binding.editTextPhoneNumber.parent.parent.run {
                val inputLayout = this as TextInputLayout
                inputLayout.error = " "
            }

            if (binding.smsCheckBox.isEnabled) {
                binding.smsCheckBox.buttonTintList = AppCompatResources.getColorStateList(requireContext(), R.color.grey)
                binding.smsCheckBox.isEnabled = false
            }
        } else if (!binding.smsCheckBox.isEnabled) {
            binding.smsCheckBox.buttonTintList = AppCompatResources.getColorStateList(requireContext(), R.color.black)
            binding.smsCheckBox.isEnabled = true
        }
    }

    /**
     * Example: the user leaves the password field after the last check reported an error, so
     * passwordInvalid is true and the rule list stays visible; with no error it hides.
     */
    private fun updateRulesVisibility(focus: Boolean) {
        if (focus) {
            sendSmsCode()

            binding.passwordErrorsLayout.visibility = View.VISIBLE
        } else {
            if (passwordInvalid) {
                binding.passwordErrorsLayout.visibility = View.VISIBLE
            } else {
                binding.passwordErrorsLayout.visibility = View.GONE
            }
        }
    }

    // Asks the view model to validate the entered password and its confirmation
    private fun sendSmsCode() {
        // Both values are trimmed, and the email comes from the navigation argument; a null
        // retailUser sends a null email.
        viewModel.validatePassword(retailUser?.getEmail(), validationType, binding.passwordEdit.text.toString().trim(),
                                   binding.confirmPasswordEdit.text.toString().trim())
    }

    /**
     * Runs from the activate button and does nothing while a submit is in flight. Otherwise it
     * rebuilds the phone rule, validates, and, when onValidationSucceeded has set submitPending,
     * runs the captcha and then sign-up; the analytics click is logged either way.
     */
    private fun submitRegistration() {
        if (!submitting) {
            val phoneEntered = binding.editTextPhoneNumber.text.toString().isNotEmpty()

            if (phoneEntered) {
                // The prefix rule is rebuilt with the spinner's current code on every submit,
                // since the selected country can change; an empty phone gets no rule, so the phone
                // stays optional.
                validator.removeRules(binding.editTextPhoneNumber)

                val prefixedPhoneRule = PrefixedPhoneRule<EditText>(binding.spinnerCountryCode.selectedItem.toString())
                validator.put(binding.editTextPhoneNumber, prefixedPhoneRule)
            } else {
                validator.removeRules(binding.editTextPhoneNumber)
            }

            privacyConsent.isVisible()

            // Reset first so only this pass counts; the check below relies on validate() calling
            // its listener before it returns.
            submitPending = false
            validator.validate()

            hideKeyboard()

            if (submitPending) {
                // All values are captured now, before the captcha round trip, so edits made while
                // it runs are not sent.
                val email = retailUser?.getEmail().toString()
                val fName = retailUser?.getFirstName().toString()
                val lName = retailUser?.getLastName().toString()
                val password = binding.passwordEdit.text.toString()
                val countryCode = binding.spinnerCountryCode.selectedItem as String
                val phone = binding.editTextPhoneNumber.text.toString().trim()
                val dob = retailUser?.getDob().toString()

                val recaptchaVerifier = RecaptchaVerifier()

                // Set before verify starts so a second tap during the captcha is ignored;
                // onFailure, onSignUpSuccess, onCredentialsSaved and handleServerErrors are the
                // places that clear it.
                submitting = true

                recaptchaVerifier.verify(
                    requireActivity(),
                    object : RecaptchaVerifier.RecaptchaListener {
                        override fun onResponse(response: String) {
                            submitting = true

                            // The captcha response travels with the stored push token; phone and
                            // country code are sent as null when no phone was entered, and each
                            // marketing consent counts only if its box is enabled and checked.
                            viewModel.signUp(
                                UserDeviceInfo(
                                    PrefUtils.getString("FIREBASE_TOKEN"),
                                    response
                                ),
                                UserInfo(
                                    fName,
                                    lName,
                                    email,
                                    password,
                                    dob,
                                    if (phone.isNotEmpty()) phone.trim() else null,
                                    if (phone.isNotEmpty() && countryCode.isNotEmpty()) countryCode.trim() else null
                                ),
                                UserAgreementInfo(
                                    true,
                                    true,
                                    binding.smsCheckBox.isEnabled && binding.smsCheckBox.isChecked,
                                    binding.emailCheckBox.isEnabled && binding.emailCheckBox.isChecked,
                                    privacyConsent.getItems()
                                )
                            )
                        }

                        override fun onFailure() {
                            submitting = false
                        }
                    }
                )
            }

            AnalyticsTracker.trackAuthenticationClick(requireActivity(), "activate-my-account", screenName)
        }
    }

    /**
     * Each call cancels the pending check and schedules a new one 500 ms out, so typing abc
     * quickly gives one check, 500 ms after the c. The task runs on the timer's thread, so it hops
     * to the main scope and skips the check once the view is gone.
     */
    private fun restartDebounce() {
        debounceTimer.cancel()
        debounceTimer = Timer()

        debounceTimer.schedule(
            object : TimerTask() {
                override fun run() {
                    activity?.takeUnless { it.isFinishing }?.let {
                        scope.launch { if (_binding != null) sendSmsCode() }
                    }
                }
            },
            500L
        )
    }

    /**
     * Used for server errors that mention mobile; it puts the server text in the phone field's
     * error row with the error style.
     */
    private fun setPhoneError(error: String) {
        submitPending = false

        binding.editTextPhoneNumber.parent.parent.run {
            val inputLayout = this as TextInputLayout
            inputLayout.setErrorTextAppearance(StyleIds.ErrorText)
            inputLayout.error = error
        }
    }

    private fun setupFields() {
        binding.cardNumberText.text = retailUser?.getCardNumber()
        binding.emailText.text = retailUser?.getEmail()

        // Only the password fields get rules here; the phone rule is added per submit in
        // submitRegistration.
        validator.put(binding.passwordEdit, RequiredRule(getString(StringResources.error_empty_password), 1))
        validator.put(binding.confirmPasswordEdit, RequiredRule(getString(StringResources.error_confirm_password), 2))

        binding.editTextPhoneNumber.onFocusChangeListener = phoneFocusListener
        binding.passwordEdit.onFocusChangeListener = passwordFocusListener
        binding.confirmPasswordEdit.onFocusChangeListener = confirmFocusListener

        (binding.passwordEdit.parent.parent as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }

        (binding.confirmPasswordEdit.parent.parent as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }

        (binding.editTextPhoneNumber.parent.parent as TextInputLayout).run {
            error = " "
            setErrorTextAppearance(StyleIds.InfoText)
        }

        // Either password field restarts the same debounce, since each check sends both values.
        binding.passwordEdit.addTextChangedListener(passwordTextWatcher)
        binding.confirmPasswordEdit.addTextChangedListener(passwordTextWatcher)
        binding.editTextPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updatePhoneFieldError(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
        })


        // SearchDialog.getCountryId() is used as a spinner position, so it must index into
        // phoneCodes as loaded.
        binding.spinnerCountryCode.setSelection(SearchDialog.getCountryId())

        binding.ctaActivateButton.setOnClickListener {
            submitRegistration()
        }

        phoneFieldHelper.initViews(
            requireActivity(),
            binding.layoutMembershipNumberCheck,
            binding.spinnerCountryCode,
            binding.editTextPhoneNumber
        )

        phoneVerification.checkArguments(binding.editTextPhoneNumber, binding.layoutMobileInput, binding.layoutMobileTextInput, binding.smsInputLayout, requireActivity()) {
            hideKeyboard()
        }

        // The compulsory notice block is shown only when the notice text is non-empty.
        val compulsoryText = PrivacyNotices.getNoticeText()
        binding.compulsoryLayout.visibility = if (compulsoryText.isEmpty()) View.GONE else View.VISIBLE
        binding.compulsoryText.text = PrivacyNotices.getNoticeText()

        privacyConsent.attachToLayout(requireActivity(), binding.layoutPrivacyConsentList, binding.editTextPhoneNumber, binding.consentLayout)

        termsHelper.applyPolicyLayout(requireActivity(), binding.layoutPrivacyTAndC, binding.textViewTerms)

        phoneFieldHelper.bindForms(phoneVerification, privacyConsent)
    }

    /**
     * Reads the whole asset as UTF-8 in one read sized by available(). It returns null when no
     * activity is attached or on any failure; a null result makes the caller's JSONArray
     * construction fail, and its catch skips that list.
     */
    private fun readAssetFile(fileName: String): String? {
        var json: String? = null

        try {
            if (activity == null) return json

            val inputStream = requireActivity().assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        return json
    }

    /**
     * Fills countries and phoneCodes in parallel, so index i means the same entry in both. The
     * order is the Valnodor list, then a label row with an empty code, then the full list. With 3
     * Valnodor entries, the label sits at index 3 and the first full-list entry at index 4.
     */
    private fun loadCountryCodes() {
        // Cleared first so a recreated view does not append the lists a second time; the fragment
        // instance keeps them across views.
        this.countries.clear()
        this.phoneCodes.clear()

        try {
            val array = JSONArray(readAssetFile("country_codes_valnodor.json"))
            val arrSize = array.length()

            if (arrSize > 0) {
                var jsonObject: JSONObject
                var country: String
                var code: String
                var phoneCode: String

                for (i in 0 until arrSize) {
                    jsonObject = array.getJSONObject(i)

                    // optString gives an empty string for a missing key, so an entry without
                    // phone_code still takes a slot and keeps both lists aligned.
                    country = jsonObject.optString("name")
                    code = jsonObject.optString("code")
                    phoneCode = jsonObject.optString("phone_code")

                    this.countries.add(SearchItem(country, code, phoneCode, ItemType.VALNODOR))
                    this.phoneCodes.add(phoneCode)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        this.countries.add(SearchItem(getString(StringResources.all_country), "", "", ItemType.LABEL))
        this.phoneCodes.add("")

        try {
            val array = JSONArray(readAssetFile("country_codes_all.json"))
            val arrSize = array.length()

            if (arrSize > 0) {
                var jsonObject: JSONObject
                var country: String
                var code: String
                var phoneCode: String

                for (i in 0 until arrSize) {
                    jsonObject = array.getJSONObject(i)

                    country = jsonObject.optString("name")
                    code = jsonObject.optString("code")
                    phoneCode = jsonObject.optString("phone_code")

                    this.countries.add(SearchItem(country, code, phoneCode, ItemType.ALL))
                    this.phoneCodes.add(phoneCode)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun observeViewModel() {
        // All observers use viewLifecycleOwner, so they are removed at onDestroyView and added
        // again by the next onCreateView.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            updateProgress(loading)
        }

        // A title and message pair goes to onCredentialsSaved, which hands it to the base class
        // and clears submitting.
        viewModel.errorLiveData.observe(viewLifecycleOwner) { (title, message) ->
            onCredentialsSaved(title, message)
        }

        viewModel.errorsLiveData.observe(viewLifecycleOwner, this::handleServerErrors)

        viewModel.sessionLiveData.observe(viewLifecycleOwner) { (session, user) ->
            onSignUpSuccess(session, user)
        }

        viewModel.passwordValidatorLiveData.observe(viewLifecycleOwner) { passwordValidator ->
            updatePasswordValidation(passwordValidator)
        }

        viewModel.passwordErrorLiveData.observe(viewLifecycleOwner) { error ->
            showErrorView(error)
        }
    }

    /**
     * submitting is cleared so the button works again; if the host does not implement Listener,
     * success stops at the toast.
     */
    private fun onSignUpSuccess(session: Session?, user: User?) {
        showToast(getString(StringResources.txt_registration_success))

        submitting = false

        hideKeyboard()

        // notify about sign up success
        listener?.onSignUpComplete(session?.getToken(), user, "retail")
    }

    /**
     * Rebuilds both rule lists from scratch for each server result, which also removes messages
     * added by showErrorView. Example: two password rules with one failing give two bullet lines,
     * one in error style and one in success style, and passwordInvalid becomes true.
     */
    private fun updatePasswordValidation(passwordValidator: PasswordValidator) {
        binding.passwordErrorsLayout.removeAllViews()
        binding.passwordErrorsLayout.visibility = View.GONE
        binding.confirmPasswordErrorsLayout.removeAllViews()
        binding.confirmPasswordErrorsLayout.visibility = View.GONE

        passwordInvalid = false
        confirmPasswordInvalid = false

        val passwordValidations = passwordValidator.getPasswordValidations()

        if (passwordValidations != null && passwordValidations.size > 0) {
            passwordValidations.forEach {
                val errorTv = TextView(activity)

                val drawableText = if (TextUtils.isEmpty(it.getMessage())) {
                    ""
                } else {
                    "\u2022 ${it.getMessage()}"
                }

                errorTv.text = drawableText
                errorTv.setTextAppearance(requireContext(), if (it.isError) StyleIds.ErrorText else StyleIds.SuccessText)

                binding.passwordErrorsLayout.addView(errorTv)
                binding.passwordErrorsLayout.visibility = View.VISIBLE
            }

            passwordInvalid = passwordValidations.any { it.isError }
        }

        val confirmPassword = binding.confirmPasswordEdit.text.toString().trim()
        val confirmPasswordValidations = passwordValidator.getConfirmPasswordValidations()

        // The confirmation list is used only once a confirmation has been typed, and only failing
        // entries are drawn; with an empty confirmation, confirmPasswordInvalid stays false.
        if (confirmPassword.isNotEmpty() && confirmPasswordValidations != null && confirmPasswordValidations.size > 0) {
            confirmPasswordValidations.forEach {
                if (it.isError) {
                    val errorTv = TextView(activity)

                    val drawableText = if (TextUtils.isEmpty(it.getMessage())) {
                        ""
                    } else {
                        it.getMessage()
                    }

                    errorTv.text = drawableText
                    errorTv.setTextAppearance(requireContext(), if (it.isError) StyleIds.ErrorText else StyleIds.SuccessText)

                    binding.confirmPasswordErrorsLayout.addView(errorTv)
                    binding.confirmPasswordErrorsLayout.visibility = View.VISIBLE
                }
            }

            confirmPasswordInvalid = confirmPasswordValidations.any { it.isError }
        }
    }

    // Callback for receiving item selected event from dialog
    override fun onItemSelected(item: Any?, position: Int) {
        // Position -1 means nothing was chosen. The dialog position is applied straight to the
        // spinner, which lines up because the dialog was given countries, parallel to phoneCodes.
        if (position > -1) {
            binding.spinnerCountryCode.setSelection(position)

            phoneVerification.onCountrySelected(
                binding.editTextPhoneNumber.editableText.toString(),
                countries[binding.spinnerCountryCode.selectedItemPosition]
            )
        }
    }

    /**
     * Clears submitting after the base class has handled the title and message.
     */
    override fun onCredentialsSaved(title: String?, msg: String?) {
        super.onCredentialsSaved(title, msg)

        submitting = false
    }

    /**
     * Server messages containing mobile, in any case, go to the phone field; every other message
     * is shown on its own. submitting is cleared even for a null list.
     */
    fun handleServerErrors(errors: List<String>?) {
        errors?.forEach { error ->
            if (error.contains("mobile", ignoreCase = true)) {
                setPhoneError(error)
            } else {
                super.showMessage(error)
            }
        }

        submitting = false
    }

    /**
     * SearchListener implementation
     */
    override fun onSearchChanged(query: String?) {
        // The whole list is handed over on every query change; the query itself is not used here.
        countryCodeDialog?.setItems(countries)
        countryCodeDialog?.focusSearch()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read once here; retailUser supplies the card number, email, name and the
        // dob sent at sign-up.
        retailUser = CardSignUpFragmentArgs.fromBundle(requireArguments()).retailUser
        checkoutFlow = CardSignUpFragmentArgs.fromBundle(requireArguments()).isCheckout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Order matters: the validator must exist before setupFields adds rules, and the country
        // lists must be loaded before the spinner adapter and the initial selection in setupFields
        // use them.
        _binding = DataBindingUtil.inflate(inflater, ResourceIds2.fragment_card_sign_up, container, false)
        binding.setFragment(this)
        binding.setViewModel(viewModel.init(requireActivity()))

        validator = Validator(this)
        validator.setValidationListener(this)

        loadCountryCodes()
        setupCountrySpinner()

        setupFields()
        setupPrivacyText()
        setupTermsText()
        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views. binding throws from here until the next onCreateView, which is why
        // debounced work checks _binding first.
        debounceTimer.cancel()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // The scope lives as long as the fragment, not the view, so it is cancelled here rather
        // than in onDestroyView.
        scope.cancel()
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onResume() {
        // Set before showScreen and super.onResume() run, so both see the name for the current
        // flow. Each resume also resets the phone verification and consent helpers.
        screenName = if (!checkoutFlow) "Sign up - Card Number" else "Checkout Sign up - Card Number"

        showScreen(getString(StringResources.title_register))

        phoneVerification.onHidden()
        privacyConsent.reset()

        super.onResume()
    }

    /**
     * Focuses the first failing field, then shows each message in its field's layout. codeLine is
     * recoloured per error, so the last one decides: with errors for phone then password, it ends
     * grey.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>) {
        submitPending = false

        if (errors.isNotEmpty()) {
            val focusView = errors[0].view
            focusView?.requestFocus()
        }

        errors.forEach { validationError: ValidationError ->
            val fieldView = validationError.view
            val errorMessage = validationError.getCollatedErrorMessage(activity)
            // Every validated field must sit two levels under a TextInputLayout, or this cast
            // throws.
            val view = fieldView.parent.parent as TextInputLayout

            view.setErrorTextAppearance(StyleIds.ErrorText)
            view.error = errorMessage

            val codeColor = if (fieldView.id == binding.editTextPhoneNumber.id) {
                R.color.colorAccent
            } else {
                R.color.grey
            }

            binding.codeLine.setBackgroundColor(ContextCompat.getColor(requireActivity(), codeColor))
        }
    }

    /**
     * Runs during validate() once the field rules pass and applies more checks in order; only the
     * last branch sets submitPending, which lets submitRegistration go on to the captcha. Example:
     * a valid password with the phone not yet verified shows the verification step and submits
     * nothing.
     */
    override fun onValidationSucceeded() {
        if (passwordInvalid) {
            binding.passwordEdit.requestFocus()
        } else if (confirmPasswordInvalid) {
            binding.confirmPasswordEdit.requestFocus()
        } else if (!phoneVerification.canSubmit()) {
            phoneVerification.onShown()
        } else if (!privacyConsent.isVisible()) {
            return
        } else if (!privacyConsent.isEnabled() && !binding.tncCheckBox.isChecked) {
            binding.textViewTerms.setTextColor(ContextCompat.getColor(requireContext(), R.color.red_validation))
            binding.tncCheckBox.setButtonTintList(AppCompatResources.getColorStateList(requireContext(), R.color.red_validation))
        } else {
            submitPending = true
            binding.editTextPhoneNumber.error = null

            // Clearing the layout error also removes a server phone message left by setPhoneError;
            // a failure here is ignored.
            try {
                (binding.editTextPhoneNumber.parent.parent as TextInputLayout).error = null
            } catch (t: Throwable) { }
        }
    }

    /**
     * Implemented by the host activity and found in onAttach; it receives the session token, the
     * user and the fixed type retail.
     */
    interface Listener {
        fun onSignUpComplete(token: String?, user: User?, type: String)
    }
}
