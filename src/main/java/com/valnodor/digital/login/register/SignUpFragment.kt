/*
 * Runs an email sign-up form: it collects name, password, optional phone, birth date and consent
 * choices, checks them locally and with the view model, and then submits a registration after a
 * reCAPTCHA check. Saripaar rules registered in bindFields cover the required text fields and the
 * phone number, and the listener callbacks decide whether isValidated becomes true. Password
 * checks are server driven: typing schedules a debounced submitCredentials call, and the
 * PasswordValidator that comes back is drawn by showPasswordValidation, which also sets the error
 * flags read at submit time. attemptSignUp runs the whole chain, and the view model's LiveData
 * results flow back through observeViewModel to success, error and credential handlers. The view
 * state lives between onCreateView and onDestroyView, which cancels pending timer and coroutine
 * work before dropping the binding.
 */
package com.valnodor.digital.login.register

import com.valnodor.digital.R
import android.app.DatePickerDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.View.OnTouchListener
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import analytics.AnalyticsTracker
import app.auth.AuthViewModel
import app.auth.SignUpFragmentArgs
import app.common.CrashLog
import app.common.SessionPrefs as PrefUtils
import app.common.Validators
import app.consent.InputHelper
import app.ui.fragments.DatePickerFragment
import app.text.watcher.ChangeNotifyingTextWatcher
import app.resources4.PrivacyNotices
import app.resources4.RecaptchaVerifier
import app.search.SearchDialog
import app.signin.SignInScreenFragment
import app.ui.support.EditTextBinder
import app.ui.support.AnalyticsTracker as Navigator
import app.views.binding.AbstractSignUpBinding
import captcha.CaptchaTermsHelper
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.Validation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import registration.UserAgreementInfo
import registration.UserDeviceInfo
import registration.UserInfo
import ui.phone.PhoneVerification
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.json.JSONArray

/**
 * Acts as the Saripaar listener, as the date-set target for the picker it opens, as the receiver
 * of country picks from SearchDialog, and as the EditTextBinder used by the name field watchers.
 */
class SignUpFragment : SignInScreenFragment(), Validator.ValidationListener, EditTextBinder,
    DatePickerDialog.OnDateSetListener, SearchDialog.SearchListener {

    /**
     * Holds the inflated layout only while the view exists; set in onCreateView and cleared in
     * onDestroyView.
     */
    private var signUpBinding: AbstractSignUpBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, so every use has to happen while
     * the view is alive.
     */
    private val binding: AbstractSignUpBinding
        get() = signUpBinding!!

    /**
     * Assigned in onCreateView before bindFields registers rules on it, so no method that touches
     * it can run earlier.
     */
    private lateinit var validator: Validator

    private var listener: SignUpListener? = null

    /**
     * Last field handed to validateField or bind; validateTill stops at this field, and
     * attemptSignUp clears it before a full validation.
     */
    private var focusedField: EditText? = null

    private val viewModel: AuthViewModel by viewModels()

    private var countryPicker: SearchDialog? = null

    /**
     * Derived from the navigation arguments in onCreate, which runs before onCreateView reads it
     * to choose the analytics screen name.
     */
    private var isSignUpFlow = false
    /**
     * Becomes true only at the end of onValidationSucceeded, after every local and mobile check
     * passes; attemptSignUp needs it before it starts reCAPTCHA.
     */
    private var isValidated = false
    private var isSubmitting = false
    /**
     * Set from the latest server password result in showPasswordValidation; onValidationSucceeded
     * uses these two flags to move focus back to the offending field.
     */
    private var hasPasswordError = false
    private var hasConfirmError = false

    /**
     * Sent with every password check request so the view model can tell which screen is asking.
     */
    private val screenKey: String = "sign_up"

    /**
     * Kept index-aligned with countryCodes: both are appended together in loadCountryCodes, so a
     * spinner position also indexes the matching search item.
     */
    private val countryItems: MutableList<SearchDialog.SearchItem> =
        ArrayList<SearchDialog.SearchItem>()
    /**
     * Backing list of the spinner adapter; each entry is a phone code string, and the separator
     * row adds an empty one.
     */
    private val countryCodes: MutableList<String?> = ArrayList<String?>()

    /**
     * Replaced on every scheduleDebounce because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private var debounceTimer = Timer()

    /**
     * A value of -1 means no date has been picked yet; attemptSignUp only submits once all three
     * parts are above -1, and birthMonth is stored 1-based.
     */
    private var birthYear = -1
    private var birthMonth = -1
    private var birthDay = -1
    /**
     * Comes from the navigation arguments and is sent both with password checks and in the
     * registration payload.
     */
    private var email: String = ""
    private val mobileVerifier = PhoneVerification()
    private val privacyConsent = InputHelper()
    private val termsHandler = CaptchaTermsHelper()

    /**
     * Main-dispatcher scope used to move debounced work off the Timer thread; onDestroyView
     * cancels only its children, so the scope stays usable when a new view is created.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private fun onRegistrationSuccess(session: Session?, user: User?) {
        // Clears the submit guard as well, so a later tap can submit again after success.
        showToastSafely(1, getString(R.string.txt_registration_success))
        isSubmitting = false
        hideKeyboard()
        // Passes the session token, which may be null, and tags the sign-up method as "email".
        listener?.onSignUpComplete(session?.token, user, "email")
    }

    /**
     * Stored as fields so a single listener instance is shared, for example the date listener
     * across the day, month and year fields and the name listener across both name fields.
     */
    private val onDateClick =
        OnClickListener { this.onDateFieldClick(it) }
    private val onNameFocusChange = OnFocusChangeListener { view: View, hasFocus: Boolean ->
        this.onNameFocusChanged(view, hasFocus)
    }
    private val onPhoneFocusChange =
        OnFocusChangeListener { v: View, hasFocus: Boolean ->
            this.onPhoneFocusChanged(
                v,
                hasFocus
            )
        }
    private val onConfirmFocusChange =
        OnFocusChangeListener { v: View, hasFocus: Boolean ->
            this.onConfirmFocusChanged(
                v,
                hasFocus
            )
        }
    private val onPasswordFocusChange =
        OnFocusChangeListener { v: View, hasFocus: Boolean ->
            this.onPasswordFocusChanged(
                v,
                hasFocus
            )
        }


    /**
     * One watcher serves both password fields; lastText holds the field's text before each edit so
     * that a change event which leaves the text the same does not trigger a new server check.
     */
    private val passwordWatcher: TextWatcher = object : TextWatcher {
        private var lastText: String? = null

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            lastText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // showError ignores a null message, so this line adds no view.
            showError(null)
            // Clearing the field still schedules a check, so the server result for an empty
            // password replaces the old hints.
            if (s.isEmpty() || s.toString() != lastText) {
                scheduleDebounce()
            }
        }
    }

    private val countryTouchListener =
        OnTouchListener { v: View?, event: MotionEvent ->
            this.onCodePickerTouch(v, event)
        }

    /**
     * Observers are tied to viewLifecycleOwner, so they are removed with the view and added again
     * on each onCreateView.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(
            viewLifecycleOwner,
            Observer { value: Boolean -> this.updateProgress(value) })
        // A credentials result goes to onCredentialsSaved, which clears the submit guard.
        viewModel.credentials.observe(
            viewLifecycleOwner,
            Observer { data: Pair<String?, String?> -> onCredentialsSaved(data.first, data.second) }
        )
        // Server validation messages are split by onErrorsReceived between the phone field and
        // general messages.
        viewModel.validationErrors.observe(viewLifecycleOwner
        ) { messages: List<String>? -> this.onErrorsReceived(messages) }
        viewModel.sessionAndUser.observe(viewLifecycleOwner,
            Observer { data: Pair<Session?, User?> ->
                onRegistrationSuccess(data.first, data.second)
            })
        viewModel.passwordValidator.observe(viewLifecycleOwner,
            Observer { data: PasswordValidator -> showPasswordValidation(data) })
        // Error messages are appended under the confirm password field by showError.
        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            Observer { message: String? -> this.showError(message) })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager attaches the returned
        // root itself.
        signUpBinding = DataBindingUtil.inflate<AbstractSignUpBinding>(
            inflater,
            R.layout.fragment_sign_up,
            container,
            false
        )
        viewModel.init(requireActivity())
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        // isSignUpFlow is false when the arguments mark a checkout, so that path reports the
        // checkout screen name.
        this.screenName =
            if (isSignUpFlow) "Sign up - Email" else "Checkout Sign up - Email"
        this.validator = Validator(this)
        // The subclass refreshes the birth date label and error text before each full validate
        // call, since the birth date is kept in plain int fields outside the Saripaar rules.
        this.validator = object : Validator(this) {
            override fun validate() {
                this@SignUpFragment.updateDobColors()
                super.validate()
            }
        }
        this.validator.setValidationListener(this)
        // Country lists are filled before the spinner adapter is built, and bindFields needs the
        // populated spinner because it selects a default country and reads its code.
        this.loadCountryCodes()
        this.setupCountrySpinner()
        this.bindFields()
        this.setupTermsText()
        setupRecaptchaText()
        observeViewModel()
        return binding.getRoot()
    }

    private fun onDateFieldClick(view: View?) {
        if (activity != null) {
            val calendar = Calendar.getInstance()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            // Opens the picker on today's day and month with the year 18 back; on return Android
            // calls onDateSet on this fragment.
            DatePickerFragment.newInstance(this, day, month, year - 18).show(
                childFragmentManager,
                "datePicker"
            )
        }
    }


    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months are 0-based, so 1 is added here; for example index 2 is stored as
        // month 3 and shown as 03.
        setBirthDate(year, month + 1, dayOfMonth)
    }


    /**
     * Both hint areas are cleared and both error flags reset first, so each server result fully
     * replaces the previous one instead of adding to it.
     */
    private fun showPasswordValidation(validator: PasswordValidator) {
        this.binding.passwordErrorsLayout.removeAllViews()
        this.binding.passwordErrorsLayout.setVisibility(View.GONE)

        this.binding.confirmPasswordErrorsLayout.removeAllViews()
        this.binding.confirmPasswordErrorsLayout.setVisibility(View.GONE)

        hasPasswordError = false
        hasConfirmError = false


        val validations: List<Validation>? = validator.passwordValidations
        if (validations != null && validations.size > 0) {
            for (item in validations) {
                val v = TextView(activity)
                // Each password rule shows as a bullet line, styled as error or success, so
                // passing rules remain visible next to failing ones.
                v.setText(if (TextUtils.isEmpty(item.message)) "" else "\u2022 " + item.message)
                v.setTextAppearance(
                    requireContext(),
                    if (item.isError) R.style.ErrorText else R.style.SuccessText
                )
                this.binding.passwordErrorsLayout.addView(v)
                this.binding.passwordErrorsLayout.setVisibility(View.VISIBLE)
            }
            // One failing rule is enough to set hasPasswordError, which later keeps the hints open
            // on blur and blocks submission.
            for (validation in validations) {
                if (validation.isError) {
                    hasPasswordError = true
                    break
                }
            }
        }


        val confirmText: String =
            this.binding.confirmPasswordField.getText().toString().trim()
        // Confirm results are drawn only when the confirm field has text; with it empty,
        // hasConfirmError stays false from the reset above.
        if (confirmText.isNotEmpty() && validator.confirmPasswordValidations != null && validator.confirmPasswordValidations.size > 0) {
            val confirmValidations: List<Validation> =
                validator.confirmPasswordValidations
            for (item in confirmValidations) {
                if (item.isError) {
                    // Only failing confirm rules get a line here, unlike the password list, which
                    // also shows passing rules.
                    val v = TextView(activity)

                    v.setText(if (TextUtils.isEmpty(item.message)) "" else item.message)
                    v.setTextAppearance(
                        requireContext(),
                        if (item.isError) R.style.ErrorText else R.style.SuccessText
                    )
                    this.binding.confirmPasswordErrorsLayout.addView(v)
                    this.binding.confirmPasswordErrorsLayout.setVisibility(View.VISIBLE)
                }
            }
            // Check if there are any errors
            for (validation in confirmValidations) {
                if (validation.isError) {
                    hasConfirmError = true
                    break
                }
            }
        }
    }

    /**
     * The TextInputLayout is two levels up because Material wraps its EditText in an inner frame;
     * parent.parent therefore reaches the layout.
     */
    private fun onPasswordFocusChanged(view: View?, hasFocus: Boolean) {
        if (activity != null) {
            val layout = binding.passwordField.getParent()
                .parent as TextInputLayout
            // A single space keeps the layout's error area present so the style swap below shows
            // as helper text without the field jumping in height.
            layout.error = " "
            layout.setErrorTextAppearance(if (hasFocus) R.style.ErrorText else R.style.InfoText)
            // Gaining focus also asks the server for a fresh password check through
            // updatePasswordHints.
            updatePasswordHints(hasFocus)
        }
    }

    private fun setupCountrySpinner() {
        val codeAdapter: ArrayAdapter<String?> = ArrayAdapter<String?>(
            requireActivity(), R.layout.spinner_item, countryCodes
        )
        codeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        this.binding.countrySpinner.setAdapter(codeAdapter)
        // The touch listener opens the searchable country dialog instead of letting the spinner
        // handle the tap.
        this.binding.countrySpinner.setOnTouchListener(this.countryTouchListener)
    }

    private fun setupTermsText() {
        val termsText: String = getString(R.string.register_tnc_privacy_signup)
        val termsStr: String = getString(R.string.beauty_pass_tnc)
        val privacyStr: String = getString(R.string.privacy_policy)
        // The template must contain both inserted strings; indexOf finds their first occurrence
        // and those ranges become the two links.
        val fullText: String = String.format(termsText, termsStr, privacyStr)

        val tpos: Int = fullText.indexOf(termsStr)
        val ppos: Int = fullText.indexOf(privacyStr)

        val spanText = SpannableString(fullText)

        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    try {
                        // Opening the terms page is wrapped so any failure is logged to the crash
                        // log and does not reach the click handler.
                        Navigator.getInstance().openHelp(
                            "TAG_TERMS"
                        )
                    } catch (e: Exception) {
                        CrashLog.logException(e)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Underline keeps the link looking like a link while the base span draws the rest.
                ds.setUnderlineText(true)
            }
        }, tpos, tpos + termsStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Same pattern as the terms link above, pointing to the privacy help page.
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    runCatching {
                        Navigator.getInstance().openHelp(
                            "TAG_PRIVACY"
                        )
                    }.onFailure {
                        CrashLog.logException(
                            it
                        )
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(true)
            }
        }, ppos, ppos + privacyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        this.binding.textViewPrivacy.setText(spanText)
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        this.binding.textViewPrivacy.setMovementMethod(LinkMovementMethod.getInstance())
    }

    private fun setupRecaptchaText() {
        val termsText: String = getString(R.string.recaptcha_terms)
        val serviceStr: String = getString(R.string.terms_of_service)
        val privacyStr: String = getString(R.string.recaptcha_privacy_policy)

        // The template's first placeholder gets the privacy text and the second the terms of
        // service text, so the span positions are found by search, not by order.
        val fullText: String = java.lang.String.format(termsText, privacyStr, serviceStr)

        val spos: Int = fullText.indexOf(serviceStr)
        val ppos: Int = fullText.indexOf(privacyStr)

        val spanText = SpannableString(fullText)

        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    runCatching {
                        // The URL is read inside runCatching, so a failed lookup or open is logged
                        // like any other failure.
                        val url: String = getString(R.string.recaptcha_service_url)
                        Navigator.getInstance().openUrl(
                            url
                        )
                    }.onFailure {
                        CrashLog.logException(
                            it
                        )
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(true)
            }
        }, spos, spos + serviceStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity != null) {
                    runCatching {
                        val url: String = getString(R.string.recaptcha_privacy_url)
                        Navigator.getInstance().openUrl(
                            url
                        )
                    }.onFailure {
                        CrashLog.logException(
                            it
                        )
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setUnderlineText(true)
            }
        }, ppos, ppos + privacyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        this.binding.recaptchaText.setText(spanText)
        this.binding.recaptchaText.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Messages are added as extra lines under the confirm password field; the next
     * showPasswordValidation call removes them with the rest.
     */
    private fun showError(message: String?) {
        if (message != null) {
            val activity = activity
            if (activity != null && !activity.isFinishing()) {
                val textView = TextView(activity)
                textView.setText(message)
                // The single-argument setTextAppearance exists only from API 23; older devices use
                // the deprecated context overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.ErrorText)
                } else {
                    textView.setTextAppearance(requireContext(), R.style.ErrorText)
                }
                this.binding.confirmPasswordErrorsLayout.addView(textView)
                this.binding.confirmPasswordErrorsLayout.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * The SMS checkbox follows whether a phone number is present: empty turns it grey and
     * disabled, text turns it black and enabled, and each branch acts only when the state actually
     * changes.
     */
    private fun onPhoneTextChanged(s: Editable) {
        val len: Int = s.toString().length
        if (len == 0) {
            val mobileLayout =
                this.binding.editTextPhoneNumber.parent.parent as TextInputLayout
            mobileLayout.error = " "
            if (this.binding.smsCheckBox.isEnabled()) {
                this.binding.smsCheckBox.setButtonTintList(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.grey
                    )
                )
                this.binding.smsCheckBox.setEnabled(false)
            }
        } else {
            if (!this.binding.smsCheckBox.isEnabled()) {
                this.binding.smsCheckBox.setButtonTintList(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.black
                    )
                )
                this.binding.smsCheckBox.setEnabled(true)
            }
        }
        // The selected spinner position indexes countryItems, which matches because both lists
        // were built in step.
        mobileVerifier.onCountrySelected(
            s.toString(),
            this.countryItems.get(this.binding.countrySpinner.getSelectedItemPosition())
        )
        // The privacy consent area expands only while the phone field has text.
        this.privacyConsent.setExpanded(s.toString().isNotEmpty())
    }

    /**
     * Focus requests a new server check and shows the hints; blur hides them unless the last
     * result had a failing password rule.
     */
    private fun updatePasswordHints(hasFocus: Boolean) {
        if (hasFocus) {
            this.submitCredentials()
            this.binding.passwordErrorsLayout.setVisibility(View.VISIBLE)
        } else {
            if (this.hasPasswordError) {
                this.binding.passwordErrorsLayout.setVisibility(View.VISIBLE)
            } else {
                this.binding.passwordErrorsLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Any empty day, month or year field shows the birth date error text and turns the label red;
     * INVISIBLE rather than GONE keeps the layout from shifting when it clears.
     */
    private fun updateDobColors() {
        val d = binding.dateField.text.toString()
        val m = binding.monthField.text.toString()
        val y = binding.yearField.text.toString()

        // Show the date-of-birth error while any part is missing
        if (d.isEmpty() || m.isEmpty() || y.isEmpty()) {
            binding.dobErrorText.visibility = View.VISIBLE
            binding.dobLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.holo_red_dark
                )
            )
        } else {
            binding.dobErrorText.visibility = View.INVISIBLE
            binding.dobLabel.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.black
                )
            )
        }
        this.privacyConsent.isEnabled()
    }

    /**
     * Used when a name field loses focus: it resets that field's error to helper style and
     * validates the rules up to it.
     */
    private fun validateField(editText: EditText?) {
        this.focusedField = editText
        editText?.setError(null)
        try {
            // A field outside a TextInputLayout fails the cast; the catch prints the trace and
            // skips validation for that field.
            val layout = this.focusedField!!.parent.parent as TextInputLayout
            layout.setErrorTextAppearance(R.style.InfoText)
            layout.error = null
            this.validator.validateTill(this.focusedField)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the email, screen key and both trimmed passwords; the PasswordValidator that comes
     * back is drawn by showPasswordValidation.
     */
    private fun submitCredentials() {
        viewModel.validatePassword(
            this.email, screenKey,
            binding.passwordField.text.toString().trim(),
            binding.confirmPasswordField.text.toString().trim())
    }

    /**
     * Focus goes to the first failing field, then each error is written into its field's
     * TextInputLayout.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>) {
        isValidated = false
        if (errors.isNotEmpty()) {
            errors.get(0).view?.requestFocus()
        }
        val errorsIterator: MutableIterator<ValidationError> = errors.iterator()

        while (errorsIterator.hasNext()) {
            val error = errorsIterator.next()
            val view = error.getView()
            val message: String? = error.getCollatedErrorMessage(this.context)
            val layout = view.parent.parent as TextInputLayout
            layout.setErrorTextAppearance(R.style.ErrorText)
            layout.error = message
            // Runs once per error, so the last error in the list decides the line colour: accent
            // when it belongs to the phone field, grey otherwise.
            this.binding.codeLine.setBackgroundColor(
                ContextCompat.getColor(
                    this.requireActivity(),
                    (if ((view.id == this.binding.editTextPhoneNumber.id)) R.color.colorAccent else R.color.grey)
                )
            )
        }
    }

    /**
     * The flag starts false and is set true only after server password results, mobile
     * verification and the privacy consent state all allow submitting.
     */
    override fun onValidationSucceeded() {
        this.isValidated = false
        if (hasPasswordError) {
            this.binding.passwordField.requestFocus()
            return
        }
        if (hasConfirmError) {
            this.binding.confirmPasswordField.requestFocus()
            return
        }
        // mobileVerifier.onShown is called when the phone step cannot submit yet, and the method
        // ends without marking the form valid.
        if (!mobileVerifier.canSubmit()) {
            mobileVerifier.onShown()
            return
        }
        if (!privacyConsent.isVisible()) return
        this.isValidated = true
    }

    /**
     * isSubmitting blocks repeat taps while a request is in flight. It is set as reCAPTCHA
     * verification starts, and cleared on reCAPTCHA failure, success, saved credentials or server errors.
     */
    private fun attemptSignUp() {
        // The keyboard is hidden before the guard, so a repeat tap during a request still hides
        // it.
        this.hideKeyboard()
        if (this.isSubmitting) return

        // A phone rule is registered only when the field has text, so an empty phone number passes
        // validation; the rule carries the selected country code.
        if (!TextUtils.isEmpty(this.binding.editTextPhoneNumber.getText().toString())) {
            this.validator.removeRules(this.binding.editTextPhoneNumber)
            this.validator.put(
                this.binding.editTextPhoneNumber,
                Validators.PrefixedPhoneRule(this.binding.countrySpinner.getSelectedItem().toString())
            )
        } else {
            this.validator.removeRules(this.binding.editTextPhoneNumber)
        }
        // Clearing the stop field makes this a full validation rather than one that ends at the
        // last focused field.
        this.focusedField = null

        this.validator.validate()

        // Repeats the mobile and consent checks here because the failure path of validation does
        // not run them.
        if (!mobileVerifier.canSubmit()) {
            mobileVerifier.onShown()
            return
        }
        if (!privacyConsent.isVisible()) return

        // The terms checkbox is required unless the consent list is enabled. When it is
        // unchecked, the text and box turn red and submission stops.
        if (!privacyConsent.isEnabled() && !binding.tncCheckBox.isChecked) {
            binding.textViewPrivacy.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red_validation
                )
            )
            binding.tncCheckBox.buttonTintList = AppCompatResources.getColorStateList(
                requireContext(),
                R.color.red_validation
            )
            return
        }

        // The birth date is checked here and not by a Saripaar rule; with any part still -1 no
        // request starts, although the analytics event below still fires.
        if (this.isValidated && this.birthDay > -1 && this.birthMonth > -1 && this.birthYear > -1) {
            val firstName: String =
                this.binding.nameInclude.firstNameField.getText().toString()
            val lastName: String =
                this.binding.nameInclude.lastNameField.getText().toString()
            val password: String = this.binding.passwordField.getText().toString()
            // The selected spinner item is the phone code string from countryCodes, and the
            // non-null assertion expects a selection.
            val countryCode: String =
                (this.binding.countrySpinner.getSelectedItem() as String?)!!
            var mobile: String = this.binding.editTextPhoneNumber.getText().toString()
            mobile = mobile.trim()

            // Set before the reCAPTCHA call so taps made while verification runs are ignored.
            isSubmitting = true
            RecaptchaVerifier().verify(this.requireActivity(), object : RecaptchaVerifier.RecaptchaListener {
                override fun onResponse(recaptchaToken: String) {
                    val deviceInfo = UserDeviceInfo(
                        PrefUtils.getString("FIREBASE_TOKEN"),
                        recaptchaToken
                    )
                    val userInfo = UserInfo(
                        firstName,
                        lastName,
                        email,
                        password,
                        String.format(
                            Locale.US,
                            "%04d%02d%02d",
                            birthYear,
                            birthMonth,
                            birthDay
                        ),
                        if ((!TextUtils.isEmpty(mobile))) mobile.trim() else null,
                        if ((!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCode)))
                            countryCode.trim()
                        else null
                    )

                    // A channel counts as opted in only if its checkbox is both enabled and
                    // checked; a checked but disabled SMS box, as with an empty phone field, sends
                    // false.
                    val smsEnabled: Boolean =
                        binding.smsCheckBox.isEnabled && binding.smsCheckBox.isChecked
                    val emailEnabled: Boolean =
                        binding.emailCheckBox.isEnabled && binding.emailCheckBox.isChecked

                    val agreement = UserAgreementInfo(
                        true, true,
                        smsEnabled, emailEnabled, privacyConsent.getItems()
                    )
                    viewModel.registerDevice(deviceInfo, userInfo, agreement)
                }

                override fun onFailure() {
                    // Failure clears the guard so the user can try again.
                    isSubmitting = false
                }
            })
        }

        // Recorded for every tap that reaches this point, whether or not a request was started.
        AnalyticsTracker.trackAuthenticationClick(
            requireActivity(),
            "create-my-account", screenName
        )
    }

    private fun onConfirmFocusChanged(view: View?, hasFocus: Boolean) {
        if (activity != null) {
            val layout = binding.confirmPasswordField.parent.parent as TextInputLayout
            layout.error = " "
            layout.setErrorTextAppearance(if (hasFocus) R.style.ErrorText else R.style.InfoText)
        }
    }

    /**
     * Each edit cancels the pending check and starts a new 500 ms wait; typing three characters
     * 100 ms apart gives a single request 500 ms after the last one.
     */
    private fun scheduleDebounce() {
        this.debounceTimer.cancel()
        this.debounceTimer = Timer()
        this.debounceTimer.schedule(object : TimerTask() {
            override fun run() {
                val activity = this@SignUpFragment.activity
                // The task runs on the Timer thread, so it checks the activity and launches on the
                // main scope before touching views through submitCredentials.
                if (activity != null && !activity.isFinishing) {
                    scope.launch {
                        submitCredentials()
                    }
                }
            }
        }, 500)
    }


    /**
     * Clearing isValidated means the next submit must pass local validation again.
     */
    private fun showMobileError(message: String?) {
        isValidated = false
        val mobileLayout = binding.editTextPhoneNumber.getParent().getParent() as TextInputLayout
        mobileLayout.setErrorTextAppearance(R.style.ErrorText)
        mobileLayout.setError(
            message
        )
    }

    private fun onNameFocusChanged(view: View?, hasFocus: Boolean) {
        this.focusedField = null
        // Only blur triggers validation, so typing in a name field does not show errors mid-entry.
        if (activity != null && !hasFocus) validateField(view as EditText)
    }

    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (activity != null) {
            val mobileLayout = binding.editTextPhoneNumber.getParent().getParent() as TextInputLayout
            mobileLayout.setError(" ")
            mobileLayout.setErrorTextAppearance(if (hasFocus) R.style.ErrorText else R.style.InfoText)
        }
    }

    /**
     * Called by the search dialog; a negative position means nothing was picked and the current
     * country stays.
     */
    override fun onItemSelected(item: Any?, position: Int) {
        if (position > -1) {
            this.binding.countrySpinner.setSelection(position)
            // The phone rule is rebuilt so validation uses the newly selected country's code.
            this.validator.removeRules(this.binding.editTextPhoneNumber)
            this.validator.put(
                this.binding.editTextPhoneNumber,
                Validators.PrefixedPhoneRule(this.binding.countrySpinner.getSelectedItem().toString())
            )
            mobileVerifier.onCountrySelected(
                this.binding.editTextPhoneNumber.getEditableText()
                    .toString(), this.countryItems.get(this.binding.countrySpinner.getSelectedItemPosition())
            )
        }
    }

    /**
     * Same steps as validateField for the EditTextBinder callback, but any failure, including a
     * field without a TextInputLayout, is swallowed by runCatching.
     */
    override fun bind(editText: EditText?) {
        this.focusedField = editText
        editText?.setError(null)
        runCatching {
            val layout = this.focusedField?.getParent()?.getParent() as TextInputLayout
            layout.setErrorTextAppearance(R.style.InfoText)
            layout.setError(null)
            this.validator.validateTill(this.focusedField)
        }
    }

    /**
     * The superclass handles the saved credentials first, then the submit guard is released.
     */
    override fun onCredentialsSaved(email: String?, password: String?) {
        super.onCredentialsSaved(email, password)
        this.isSubmitting = false
    }

    fun onErrorsReceived(errors: List<String>?) {
        if (errors != null) {
            for (error in errors) {
                // Server messages that mention mobile in any letter case are shown on the phone
                // field; all others go to showMessage.
                if (error.contains("mobile",
                        ignoreCase = true)
                ) {
                    showMobileError(error)
                } else {
                    showMessage(error)
                }
            }
        }
        // Cleared even for a null list, so any server error response re-enables the create account
        // button.
        this.isSubmitting = false
    }


    /**
     * Every search change hands the full country list back to the dialog and returns focus to its
     * search box.
     */
    override fun onSearchChanged(query: String?) {
        this.countryPicker?.setItems(this.countryItems)
        this.countryPicker?.focusSearch()
    }

    /**
     * Builds one list from the brand file, then a label row with an empty code, then the full
     * country file; with 3 and 200 entries the lists hold 204 items and the label sits at index 3.
     */
    private fun loadCountryCodes() {
        this.countryItems.clear()
        this.countryCodes.clear()
        try {
            val json = JSONArray(
                this.readAssetFile(
                    "country_codes_valnodor.json"
                )!!
            )
            for (i in 0..<json.length()) {
                val `object` = json.getJSONObject(i)
                // Missing keys become empty strings, so an entry without a phone code still takes
                // a row and keeps both lists aligned.
                val name = if (`object`.has("name")) `object`.getString("name") else ""
                val iso = if (`object`.has("code")) `object`.getString("code") else ""
                val code = if (`object`.has("phone_code")) `object`.getString("phone_code") else ""
                this.countryItems.add(
                    SearchDialog.SearchItem(
                        name,
                        iso,
                        code,
                        SearchDialog.ItemType.VALNODOR
                    )
                )
                this.countryCodes.add(code)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        this.countryItems.add(
            SearchDialog.SearchItem(
                getString(R.string.all_country),
                "",
                "",
                SearchDialog.ItemType.LABEL
            )
        )
        this.countryCodes.add("")
        try {
            val json = JSONArray(
                this.readAssetFile(
                    "country_codes_all.json"
                )!!
            )
            for (i in 0..<json.length()) {
                val `object` = json.getJSONObject(i)
                val name = if (`object`.has("name")) `object`.getString("name") else ""
                val iso = if (`object`.has("code")) `object`.getString("code") else ""
                val code = if (`object`.has("phone_code")) `object`.getString("phone_code") else ""
                this.countryItems.add(
                    SearchDialog.SearchItem(
                        name,
                        iso,
                        code,
                        SearchDialog.ItemType.ALL
                    )
                )
                this.countryCodes.add(code)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the fragment has no activity or the read throws; callers treat null as a
     * failure of their block.
     */
    private fun readAssetFile(fileName: String): String? {
        try {
            if (this.activity == null) return null
            val inputStream = this.requireActivity()
                .getAssets()
                .open(fileName)
            // The file is read in a single call sized by available().
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            return String(buffer, Charsets.UTF_8)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returning true consumes every touch so the spinner does not handle it; the dialog opens on
     * finger lift, and a fresh dialog is created each time.
     */
    private fun onCodePickerTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            this.countryPicker = SearchDialog()
            this.countryPicker!!.setListener(this)
            this.countryPicker?.show(this.getChildFragmentManager(), "code")
            // performClick on the root view pairs the custom touch handling with a click event for
            // accessibility services.
            this.view?.performClick()
        }
        return true
    }

    /**
     * Stores the 1-based date and shows zero-padded parts, then refreshes the label so a previous
     * error clears at once.
     */
    private fun setBirthDate(year: Int, month: Int, day: Int) {
        this.birthYear = year
        this.birthMonth = month
        this.birthDay = day
        this.binding.dateField.setText(String.format("%02d", day))
        this.binding.monthField.setText(String.format("%02d", month))
        this.binding.yearField.setText(String.format("%04d", year))
        this.updateDobColors()
    }

    private fun bindFields() {
        // The email comes from the arguments and is shown only when it is non-empty.
        if (!TextUtils.isEmpty(this.email)) {
            this.binding.emailText.setText(this.email)
        }
        // Required rules for the four text fields; the phone field gets its own rule further down
        // once a country is selected.
        this.validator.put(
            this.binding.nameInclude.firstNameField,
            Validators.RequiredRule(
                getString(R.string.error_empty_first_name),
                1
            )
        )
        this.validator.put(
            this.binding.nameInclude.lastNameField,
            Validators.RequiredRule(
                getString(R.string.error_empty_last_name),
                2
            )
        )
        this.validator.put(
            this.binding.passwordField,
            Validators.RequiredRule(getString(R.string.error_empty_password), 3)
        )
        this.validator.put(
            this.binding.confirmPasswordField,
            Validators.RequiredRule(
                getString(R.string.error_confirm_password),
                4
            )
        )

        // The name watchers hold the fragment through a weak reference rather than a strong one.
        val reference = WeakReference<SignUpFragment?>(
            this
        )
        this.binding.nameInclude.firstNameField.onFocusChangeListener =
            this.onNameFocusChange
        this.binding.nameInclude.lastNameField.onFocusChangeListener =
            this.onNameFocusChange
        this.binding.editTextPhoneNumber.onFocusChangeListener =
            this.onPhoneFocusChange
        this.binding.passwordField.onFocusChangeListener =
            this.onPasswordFocusChange
        this.binding.confirmPasswordField.onFocusChangeListener =
            this.onConfirmFocusChange
        // Each field's layout starts with a single-space error in helper style so error space is
        // reserved from the beginning.
        var layout =
            binding.nameInclude.firstNameField.parent.parent as TextInputLayout
        layout.setError(" ")
        layout.setErrorTextAppearance(R.style.InfoText)
        layout =
            binding.nameInclude.lastNameField.parent.parent as TextInputLayout
        layout.setError(" ")
        layout.setErrorTextAppearance(R.style.InfoText)
        layout =
            binding.passwordField.parent.parent as TextInputLayout
        layout.setError(" ")
        layout.setErrorTextAppearance(R.style.InfoText)
        layout =
            binding.confirmPasswordField.parent.parent as TextInputLayout
        layout.setError(" ")
        layout.setErrorTextAppearance(R.style.InfoText)
        layout = binding.editTextPhoneNumber.parent.parent as TextInputLayout
        layout.setError(" ")
        layout.setErrorTextAppearance(R.style.InfoText)
        this.binding.nameInclude.firstNameField.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                this.binding.nameInclude.firstNameField,
                reference
            )
        )
        this.binding.nameInclude.lastNameField.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                this.binding.nameInclude.lastNameField,
                reference
            )
        )
        this.binding.passwordField.addTextChangedListener(this.passwordWatcher)
        this.binding.confirmPasswordField.addTextChangedListener(this.passwordWatcher)

        this.binding.editTextPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                this@SignUpFragment.onPhoneTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // The default country comes from SearchDialog, and the phone rule is built from that
        // selection's code.
        this.binding.countrySpinner.setSelection(SearchDialog.getCountryId())
        this.validator.removeRules(this.binding.editTextPhoneNumber)
        this.validator.put(
            this.binding.editTextPhoneNumber,
            Validators.PrefixedPhoneRule(this.binding.countrySpinner.getSelectedItem().toString())
        )
        this.binding.dateField.setOnClickListener(this.onDateClick)
        this.binding.monthField.setOnClickListener(this.onDateClick)
        this.binding.yearField.setOnClickListener(this.onDateClick)
        this.binding.createAccountButton.setOnClickListener { this.attemptSignUp() }
        // The callback lets the mobile verification hide the keyboard through this fragment.
        mobileVerifier.checkArguments(
            this.binding.editTextPhoneNumber,
            this.binding.layoutMobileInput,
            this.binding.layoutMobileTextInput,
            this.binding.smsInputLayout,
            this.requireActivity(),
            {
                this.hideKeyboard()
            })

        val privacyText: CharSequence = PrivacyNotices.Companion.getNoticeText()
        // The compulsory notice block is hidden when the notice text is empty.
        this.binding.compulsoryLayout.setVisibility(if ((privacyText.length == 0)) View.GONE else View.VISIBLE)
        this.binding.compulsoryText.setText(PrivacyNotices.Companion.getNoticeText())
        this.privacyConsent.attachToLayout(
            this.requireActivity(),
            this.binding.layoutPrivacyConsentList,
            this.binding.editTextPhoneNumber,
            this.binding.consentLayout,
        )
        this.termsHandler.applyPolicyLayout(
            this.requireActivity(),
            this.binding.layoutPrivacyTAndC,
            this.binding.textViewPrivacy
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host activity implements SignUpListener; otherwise
        // success is reported to no one.
        if (context is SignUpListener) listener = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: SignUpFragmentArgs =
            SignUpFragmentArgs.Companion.fromBundle(requireArguments())
        // Read here because onCreateView and bindFields use these values once the view is built.
        this.email = args.email
        this.isSignUpFlow = !args.isCheckout
    }

    override fun onResume() {
        val title: String = getString(R.string.title_register)
        this.showScreen(title)
        // Each resume resets the mobile verification display and the consent state before the base
        // class resumes.
        mobileVerifier.onHidden()
        privacyConsent.reset()
        super.onResume()
    }

    override fun onDestroyView() {
        // Pending debounce work is cancelled before the binding is dropped, so a late task cannot
        // read the released binding.
        this.debounceTimer.cancel()
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
        signUpBinding = null
    }

    /**
     * Implemented by the host activity to receive the token, user and sign-up type after
     * registration succeeds.
     */
    interface SignUpListener {
        fun onSignUpComplete(token: String?, user: User?, type: String)
    }
}
