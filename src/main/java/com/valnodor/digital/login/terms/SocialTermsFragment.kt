/*
 * Collects the extra sign-up details needed after a social login and hands them to the host
 * activity as a SocialRegisterGson through SocialTermsCallbacks. Those details are a phone number
 * with a country prefix, first and last name when the view model reports Apple login, SMS and
 * email opt-ins, privacy consents and terms acceptance. The calls run in a set order: onAttach
 * captures the callbacks, onCreate reads provider, token and the checkout flag, and onCreateView
 * loads the country lists before the spinner and the validator are set up. A Saripaar Validator
 * checks the fields and reports through onValidationFailed or onValidationSucceeded, which set
 * validationPassed for onRegisterClick to read. searchItems and phoneCodes are parallel lists
 * indexed by spinner position, shared with SearchDialog selections.
 */
package com.valnodor.digital.login.terms

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.gson.SocialRegisterGson
import com.valnodor.digital.network.models.gson.SocialRegisterGson.OptInRequest
import com.valnodor.digital.network.models.gson.SocialRegisterGson.SocialGson
import com.valnodor.digital.network.models.gson.SocialRegisterGson.SocialUserGson
import app.views.binding.AbstractSignUpMobileBinding
import captcha.CaptchaTermsHelper
import app.common.CrashLog
import app.common.Validators.PrefixedPhoneRule
import app.common.Validators.RequiredRule
import app.consent.InputHelper
import logging.Logger
import ui.phone.PhoneVerification
import com.valnodor.digital.R.color.black
import com.valnodor.digital.R.color.colorAccent
import com.valnodor.digital.R.color.grey
import com.valnodor.digital.R.color.red_validation
import com.valnodor.digital.R.layout.fragment_social_terms
import com.valnodor.digital.R.layout.spinner_dropdown_item
import com.valnodor.digital.R.layout.spinner_item
import app.resources4.PrivacyNotices
import app.resources4.StringResources
import app.resources4.StyleIds.ErrorText
import app.resources4.StyleIds.InfoText
import app.search.SearchDialog
import app.search.SearchDialog.ItemType.ALL
import app.search.SearchDialog.ItemType.LABEL
import app.search.SearchDialog.ItemType.VALNODOR
import app.search.SearchDialog.SearchItem
import app.signin.SignInScreenFragment
import app.login.social.SocialLoginViewModel
import app.ui.support.AnalyticsTracker
import app.ui.support.EditTextBinder
import app.terms.SocialTermsFragmentArgs
import app.text.watcher.ChangeNotifyingTextWatcher
import java.lang.ref.WeakReference
import org.json.JSONArray

class SocialTermsFragment : SignInScreenFragment(), EditTextBinder, Validator.ValidationListener, SearchDialog.SearchListener {
    /**
     * Implemented by the host activity; onAttach stores it only when the context implements this
     * interface, so otherwise neither call is made.
     */
    interface SocialTermsCallbacks {
        fun onTermsDismissed()
        fun onRegisterData(data: SocialRegisterGson)
    }

    /**
     * Set by validateField and bind to the field being checked; focusListener clears it on every
     * focus change before deciding whether to validate.
     */
    private var focusedEditText: EditText? = null
    private var callbacks: SocialTermsCallbacks? = null
    private val viewModel: SocialLoginViewModel by activityViewModels()
    private lateinit var validator: Validator
    private var _binding: AbstractSignUpMobileBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!
    private var searchDialog: SearchDialog? = null

    /**
     * Filled by loadCountryCodes in step with phoneCodes, so a spinner position also indexes this
     * list.
     */
    private val searchItems: MutableList<SearchItem> = ArrayList()
    private val phoneCodes: MutableList<String> = ArrayList()
    /**
     * Starts true and is rewritten by each validation callback, so it turns false only after a
     * failed pass.
     */
    private var validationPassed: Boolean = true
    private var isCheckout: Boolean = false
    private var provider: String? = null
    private var token: String? = null
    private val phoneFieldHelper = PhoneVerification()
    private val inputHelper = InputHelper()
    private val captchaTermsHelper = CaptchaTermsHelper()

    // **************************************************
    // Private
    // **************************************************
    private val focusListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        focusedEditText = null
        // Validation runs only when a field loses focus while the fragment is attached; gaining
        // focus only clears focusedEditText.
        if (activity != null && !hasFocus) {
            validateField(view as EditText)
        }
    }

    /**
     * Returning true consumes every touch, so the spinner's own dropdown never opens; on finger
     * lift a SearchDialog opens instead and its choice returns through onItemSelected.
     */
    private var touchListener: View.OnTouchListener = View.OnTouchListener { view: View?, event: MotionEvent ->
        if (event.action == MotionEvent.ACTION_UP) {
            // A new dialog is made on each tap, and this field keeps only the latest one for
            // onSearchChanged.
            searchDialog = SearchDialog()
            searchDialog?.setListener(this)
            searchDialog?.show(childFragmentManager, "code")
            view?.performClick()
        }
        true
    }

    private fun setupValidation() {
        validator = Validator(this)
        validator.setValidationListener(this)
        // Name fields get rules and listeners and are shown only for Apple login; otherwise the
        // section below the name is hidden and no name rules exist.
        if (viewModel.isAppleLogin()) {
            validator.put(binding.nameInclude.firstNameField,
                    RequiredRule(getString(StringResources.error_empty_first_name), 1))
            validator.put(binding.nameInclude.lastNameField,
                    RequiredRule(getString(StringResources.error_empty_last_name), 2))
            binding.nameInclude.firstNameField.onFocusChangeListener = focusListener
            binding.nameInclude.lastNameField.onFocusChangeListener = focusListener

            val firstNameLayout = binding.nameInclude.firstNameField.parent.parent as TextInputLayout
            // A single-space error keeps the layout's error row enabled but visually blank, so
            // later messages appear in a row that already exists; InfoText styles it neutrally.
            firstNameLayout.error = " "
            firstNameLayout.setErrorTextAppearance(InfoText)

            val lastNameLayout = binding.nameInclude.lastNameField.parent.parent as TextInputLayout
            lastNameLayout.error = " "
            lastNameLayout.setErrorTextAppearance(InfoText)

            // Both watchers receive the fragment only through one shared weak reference.
            val dataWeakReference = WeakReference(this)
            binding.nameInclude.firstNameField.addTextChangedListener(ChangeNotifyingTextWatcher(binding.nameInclude.firstNameField, dataWeakReference))
            binding.nameInclude.lastNameField.addTextChangedListener(ChangeNotifyingTextWatcher(binding.nameInclude.lastNameField, dataWeakReference))
            binding.layoutBelowName.visibility = View.VISIBLE

            // Names are prefilled from socialConfig only when non-empty, so a blank provider value
            // leaves the field as it was.
            val config = viewModel.socialConfig
            config?.let {
                if (!it.firstName.isNullOrEmpty()) {
                    binding.nameInclude.firstNameField.setText(it.firstName)
                }
                if (!it.lastName.isNullOrEmpty()) {
                    binding.nameInclude.lastNameField.setText(it.lastName)
                }
            }
        } else {
            binding.layoutBelowName.visibility = View.GONE
        }
        // The rule captures the prefix the spinner shows now, which is why onCreateView fills the
        // lists and adapter first; the getCountryId selection is applied only below, and
        // onRegisterClick rebuilds this rule at click time.
        validator.put(binding.editTextPhoneNumber, PrefixedPhoneRule(binding.countrySpinner.selectedItem.toString()))
        // The phone field uses fieldFocusListener, which restyles its row but does not call
        // validateField.
        binding.editTextPhoneNumber.onFocusChangeListener = fieldFocusListener
        val phoneLayout = binding.editTextPhoneNumber.parent.parent as TextInputLayout
        phoneLayout.error = " "
        phoneLayout.setErrorTextAppearance(InfoText)

        binding.editTextPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) = onPhoneTextChanged(editable)
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // getCountryId() is used as a spinner position, so it also indexes searchItems.
        binding.countrySpinner.setSelection(SearchDialog.getCountryId())
        binding.createAccountButton.setOnClickListener { onRegisterClick() }

        phoneFieldHelper.checkArguments(
                binding.editTextPhoneNumber, binding.layoutMobileInput, binding.layoutMobileTextInput, binding.smsInputLayout, requireActivity()) {
            hideKeyboard()
        }

        // The consent notice container is shown only when the notice text is non-empty.
        binding.compulsoryContainer.isVisible = PrivacyNotices.getNoticeText().isNotEmpty()
        binding.compulsoryText.text = PrivacyNotices.getNoticeText()
        inputHelper.attachToLayout(requireActivity(), binding.layoutPrivacyConsentList, binding.editTextPhoneNumber, binding.consentLayout)
        captchaTermsHelper.applyPolicyLayout(requireActivity(), binding.layoutPrivacyTAndC, binding.textViewTerms)
        captchaTermsHelper.applyRecaptchaTerms(requireActivity(), binding.textViewRecaptchaTerms)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SocialTermsCallbacks) {
            callbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The checkout flag only switches the screen name in onResume; provider and token are sent
        // back unchanged in the register payload.
        val args = SocialTermsFragmentArgs.parse(requireArguments())
        isCheckout = args.isCheckout
        provider = args.provider
        token = args.token
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, fragment_social_terms, container, false)

        // Order matters: phoneCodes must be filled before setupSpinner wraps it, and the spinner
        // needs its adapter before setupValidation reads selectedItem.
        loadCountryCodes()
        setupSpinner()
        setupTermsText()
        setupValidation()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Dismissal is reported on every detach, including one that follows a successful
        // onRegisterData.
        callbacks?.onTermsDismissed()
        callbacks = null
    }

    override fun onResume() {
        screenName = if (!isCheckout) "Sign up - Social" else "Checkout Sign up - Social"
        showScreen(getString(StringResources.title_register))
        phoneFieldHelper.onHidden()
        // Helper state is reset each time the screen resumes.
        inputHelper.reset()
        super.onResume()
    }

    /**
     * Each error's view is expected two levels inside a TextInputLayout, matching the
     * parent.parent casts elsewhere.
     */
    override fun onValidationFailed(errors: List<ValidationError>) {
        validationPassed = false
        for (error in errors) {
            val view = error.view
            val message = error.getCollatedErrorMessage(context)
            // Display error messages ;)
            val inputLayout = view.parent.parent as TextInputLayout
            inputLayout.setErrorTextAppearance(ErrorText)
            inputLayout.error = message
            // The divider is recoloured once per error, so the last error decides it: errors for
            // first name then phone give colorAccent, phone then last name give grey.
            binding.mobileDivider.setBackgroundColor(ContextCompat.getColor(requireActivity(),
                    if (view.getId() == binding.editTextPhoneNumber.getId()) colorAccent else grey))
        }
        // Focus moves to the first failing field in a posted task, so it runs after the current UI
        // work; a failure here, such as a view that is not an EditText, is only printed.
        if (errors.isNotEmpty()) {
            runCatching {
                (errors[0].view as EditText).apply {
                    post {
                        isFocusableInTouchMode = true
                        requestFocus()
                    }
                }
            }.onFailure { it.printStackTrace() }
        }
        inputHelper.isVisible()
    }

    override fun onValidationSucceeded() {
        validationPassed = true
        inputHelper.isVisible()
    }

    private fun setupSpinner() {
        val spinnerArrayAdapter = ArrayAdapter(requireActivity(), spinner_item, phoneCodes)
        spinnerArrayAdapter.setDropDownViewResource(spinner_dropdown_item)
        binding.countrySpinner.adapter = spinnerArrayAdapter
        binding.countrySpinner.setOnTouchListener(touchListener)
    }


    /**
     * Formats both link labels into the template and finds each with indexOf to place its span.
     * Example: template "Accept %s and %s" with "Terms" and "Privacy" gives "Accept Terms and
     * Privacy", so Terms spans 7 to 12 and Privacy 17 to 24. A label missing from the result gives
     * -1, which setSpan rejects.
     */
    private fun setupTermsText() {
        val termsText = getString(StringResources.register_tnc_privacy_signup)
        val termsConditions = getString(StringResources.beauty_pass_tnc)
        val privacyPolicy = getString(StringResources.privacy_policy)
        val finalText = String.format(termsText, termsConditions, privacyPolicy)
        val termsConditionsIndex = finalText.indexOf(termsConditions)
        val privacyPolicyIndex = finalText.indexOf(privacyPolicy)
        val spannableString = SpannableString(finalText)
        spannableString.setSpan(TermsClickableSpan(), termsConditionsIndex, termsConditionsIndex + termsConditions.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Behaves like TermsClickableSpan for the privacy link, but first checks that the host
        // activity is usable.
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                val hostActivity = activity
                // Nothing opens while the host activity is absent or finishing.
                if (hostActivity != null && !hostActivity.isFinishing) {
                    runCatching {
                        AnalyticsTracker.getInstance().openHelp("TAG_PRIVACY")
                    }.onFailure { CrashLog.logException(it) }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }, privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textViewTerms.text = spannableString
        // Without LinkMovementMethod the clickable spans would not receive taps.
        binding.textViewTerms.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Both lists gain one entry per row so spinner positions index searchItems. Example: with 3
     * VALNODOR rows, positions 0–2 are VALNODOR, 3 is the LABEL row with an empty prefix, and 4
     * onward are ALL.
     */
    private fun loadCountryCodes() {
        searchItems.clear()
        phoneCodes.clear()
        // Each asset is parsed in its own runCatching, so a missing or malformed file leaves only
        // its section empty while the LABEL row is still added.
        runCatching {
            val jsonArray = JSONArray(readAsset("country_codes_valnodor.json"))
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i)
                val name = json.optString("name")
                val code = json.optString("code")
                val prefix = json.optString("phone_code")
                // optString yields an empty string for a missing key, so an incomplete entry still
                // adds a row and keeps both lists aligned.
                searchItems.add(SearchItem(name, code, prefix, VALNODOR))
                phoneCodes.add(prefix)
            }
        }.onFailure { it.printStackTrace() }
        searchItems.add(SearchItem(getString(StringResources.all_country), "", "", LABEL))
        phoneCodes.add("")
        runCatching {
            val jsonArray = JSONArray(readAsset("country_codes_all.json"))
            for (i in 0 until jsonArray.length()) {
                val json = jsonArray.getJSONObject(i)
                val name = json.optString("name")
                val code = json.optString("code")
                val prefix = json.optString("phone_code")
                searchItems.add(SearchItem(name, code, prefix, ALL))
                phoneCodes.add(prefix)
            }
        }.onFailure { it.printStackTrace() }
    }

    private fun readAsset(fileName: String): String? {
        // Returns null when detached; JSONArray then throws inside the caller's runCatching.
        activity ?: return null
        var content: String? = null
        runCatching {
            val inputStream = requireActivity().assets.open(fileName)
            // The buffer is sized from available() and filled with one read, then decoded as UTF-8
            // by Kotlin's String(ByteArray).
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            content = String(buffer)
        }.onFailure { it.printStackTrace() }
        return content
    }

    private fun onRegisterClick() {
        // An empty phone drops the phone rule so validation skips it; otherwise the rule is
        // rebuilt with the current spinner prefix, replacing the one captured in setupValidation.
        val phoneLength = binding.editTextPhoneNumber.text.toString().length
        if (phoneLength == 0) {
            validator.removeRules(binding.editTextPhoneNumber)
        } else {
            validator.removeRules(binding.editTextPhoneNumber)
            validator.put(binding.editTextPhoneNumber, PrefixedPhoneRule(binding.countrySpinner.selectedItem.toString()))
        }
        runCatching {
            // The listener callbacks set validationPassed, which is read further down; an
            // exception thrown here is only logged and leaves the previous value.
            validator.validate()
        }.onFailure {
            Logger.d("register: ", it)
        }
        // Three gates run in order: the phone helper, consent visibility, then the terms checkbox.
        // Any early return sends nothing.
        if (!phoneFieldHelper.canSubmit()) {
            phoneFieldHelper.onShown()
            return
        }
        val showPrivacies = inputHelper.isVisible()
        if (!showPrivacies) {
            return
        }
        // The terms checkbox is required only when inputHelper.isEnabled() is false; if it is
        // unchecked, the terms text and the checkbox tint turn red.
        if (!inputHelper.isEnabled() && !binding.tncCheckBox.isChecked) {
            binding.textViewTerms.setTextColor(ContextCompat.getColor(requireContext(), red_validation))
            binding.tncCheckBox.buttonTintList = AppCompatResources.getColorStateList(requireContext(), red_validation)
            return
        }
        hideKeyboard()
        if (validationPassed) {
            val country = binding.countrySpinner.selectedItem as String
            val phone = binding.editTextPhoneNumber.text.toString().trim()
            // An opt-in counts only while its checkbox is enabled; onPhoneTextChanged disables SMS
            // for an empty phone, so an empty phone always sends SMS as false.
            var user = SocialUserGson(phone, country,
                    OptInRequest(if (binding.smsCheckBox.isEnabled) binding.smsCheckBox.isChecked else false,
                            if (binding.emailCheckBox.isEnabled) binding.emailCheckBox.isChecked else false),
                    inputHelper.getItems())
            // For Apple login, the user is rebuilt with the typed names in front of the same
            // phone, country, opt-ins and consent items.
            if (viewModel.isAppleLogin()) {
                val firstName: String = binding.nameInclude.firstNameField.text.toString()
                val lastName: String = binding.nameInclude.lastNameField.text.toString()
                user = SocialUserGson(firstName, lastName, phone, country,
                    OptInRequest(if (binding.smsCheckBox.isEnabled) binding.smsCheckBox.isChecked else false,
                        if (binding.emailCheckBox.isEnabled) binding.emailCheckBox.isChecked else false),
                    inputHelper.getItems())
            }
            // Provider and token from the fragment arguments go out together with the user.
            callbacks?.onRegisterData(SocialRegisterGson(SocialGson(provider, token), user))
        }
    }

    private fun onPhoneTextChanged(s: Editable) {
        val length = s.toString().length
        // An empty phone blanks the error and greys out and disables SMS; the first typed
        // character enables it again with a black tint.
        if (length == 0) {
            val smsTopicInputLayout = binding.editTextPhoneNumber.parent.parent as TextInputLayout
            smsTopicInputLayout.error = " "
            if (binding.smsCheckBox.isEnabled) {
                binding.smsCheckBox.buttonTintList = AppCompatResources.getColorStateList(requireContext(), grey)
                binding.smsCheckBox.isEnabled = false
            }
        } else if (!binding.smsCheckBox.isEnabled) {
            binding.smsCheckBox.buttonTintList = AppCompatResources.getColorStateList(requireContext(), black)
            binding.smsCheckBox.isEnabled = true
        }
        // selectedItemPosition indexes searchItems directly, which depends on the parallel lists
        // built in loadCountryCodes.
        phoneFieldHelper.onCountrySelected(s.toString(), searchItems[binding.countrySpinner.selectedItemPosition])
        inputHelper.setExpanded(s.toString().isNotEmpty())
    }

    override fun onItemSelected(item: Any?, selectedPosition: Int) {
        // A negative position means nothing was chosen, and it is ignored.
        if (selectedPosition > -1) {
            binding.countrySpinner.setSelection(selectedPosition)
            phoneFieldHelper.onCountrySelected(binding.editTextPhoneNumber.editableText.toString(), searchItems[binding.countrySpinner.selectedItemPosition])
        }
    }

    override fun onSearchChanged(query: String?) {
        // The query is ignored; the full list is passed each time.
        searchDialog?.setItems(searchItems)
        searchDialog?.focusSearch()
    }

    /**
     * As a property initializer this is assigned when the fragment is constructed, before
     * setupValidation attaches it.
     */
    private val fieldFocusListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        if (activity != null) {
            val phoneTextInputLayout = binding.editTextPhoneNumber.parent.parent as TextInputLayout
            phoneTextInputLayout.error = " "
            // The focused phone row uses ErrorText and an unfocused one InfoText; the message
            // itself stays blank.
            phoneTextInputLayout.setErrorTextAppearance(if (hasFocus) ErrorText else InfoText)
        }
    }

    /**
     * Clears the field's own error and its layout's, then runs validateTill for this field;
     * failures, such as a grandparent that is not a TextInputLayout, are printed.
     */
    private fun validateField(editText: EditText?) {
        focusedEditText = editText
        editText?.error = null
        runCatching {
            val inputLayout = focusedEditText!!.parent.parent as TextInputLayout
            inputLayout.setErrorTextAppearance(InfoText)
            inputLayout.error = null
            validator.validateTill(focusedEditText)
        }.onFailure { it.printStackTrace() }
    }

    /**
     * Follows the same steps as validateField, with safe calls, and drops any failure silently.
     */
    override fun bind(view: EditText?) {
        focusedEditText = view
        view?.error = null
        runCatching {
            val inputLayout = focusedEditText?.parent?.parent as TextInputLayout
            inputLayout.setErrorTextAppearance(InfoText)
            inputLayout.error = null
            validator.validateTill(focusedEditText)
        }
    }
}
