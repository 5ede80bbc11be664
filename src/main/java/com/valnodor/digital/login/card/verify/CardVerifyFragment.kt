/*
 * Lets the user type or scan a member ID, validates it, and asks CardVerifyPresenter to check
 * membership using that ID, the email from the navigation arguments and the phone values held by a
 * DefaultDialogDelegate. The required rule on emailEdit reports back to this fragment as
 * Validator.ValidationListener, and the resulting isValid flag gates the presenter call in
 * onSubmit. The presenter replies through the UserView callbacks: onUserLoaded moves on to card
 * sign-up, while showMessage and onCredentialsSaved put an error on the field. onCreate must read
 * the arguments before onCreateView uses email and isCheckout.
 */
package com.valnodor.digital.login.card.verify

import com.valnodor.digital.R
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker as EventTracker
import app.views.binding.MembershipEmailBinding
import app.cardverify.CardVerifyFragmentArgs
import app.cardverify.CardVerifyFragmentDirections
import app.cardverify.CardVerifyPresenter
import app.cardverify.UserView
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.RetailUsers
import app.common.CrashLog
import app.common.Validators
import app.dialog.DefaultDialogDelegate
import java.lang.ref.WeakReference
import registration.MemberShipInfo
import app.signin.SignInScreenFragment
import app.ui.support.AnalyticsTracker
import app.ui.support.EditTextBinder
import app.text.watcher.ChangeNotifyingTextWatcher
import com.valnodor.digital.views.activities.BarcodeScanActivity

class CardVerifyFragment : SignInScreenFragment(), UserView, Validator.ValidationListener, EditTextBinder {
    /**
     * Holds the views only between onCreateView and onDestroyView; getBinding() throws a
     * NullPointerException outside that window.
     */
    private var binding: MembershipEmailBinding? = null
    private lateinit var mValidator: Validator
    /**
     * Written only by the validation callbacks and by the two error callbacks; onSubmit reads it
     * straight after validate(), so it relies on the listener having already run.
     */
    private var isValid: Boolean = false
    private lateinit var cardVerifyPresenter: CardVerifyPresenter
    private val helper = DefaultDialogDelegate()
    private var isCheckout = false
    /**
     * Comes from the navigation arguments, not from the input field; the member ID is what
     * emailEdit holds.
     */
    private var email: String = ""

    private fun getBinding(): MembershipEmailBinding = binding!!

    private fun setupViews() {
        // With a non-empty email, e.g. one passed from the guest email screen, the address is
        // shown read-only and its input layout is hidden; with an empty one the input layout is
        // shown instead.
        if (!TextUtils.isEmpty(email)) {
            getBinding().emailText.setText(email)
            getBinding().emailInputLayout.visibility = View.GONE
            getBinding().emailLayout.visibility = View.VISIBLE
        } else {
            getBinding().emailInputLayout.visibility = View.VISIBLE
            getBinding().emailLayout.visibility = View.GONE
        }
        getBinding().continueButton.setOnClickListener(::handleContinueClick)
        getBinding().scanButton.setOnClickListener(::handleHelpClick)
        // Called last, once the click listeners are set, because it needs the two phone and
        // member-number layouts from the inflated binding.
        helper.show(requireActivity(), getBinding().layoutMembershipMobilePhone, getBinding().layoutMembershipNumber)
    }

    private fun handleContinueClick(view: View) {
        onSubmit()
    }

    private fun handleHelpClick(view: View) {
        openBarcodeScanner()
    }

    private fun handleFocusChange(view: View, focus: Boolean) {
        if (!focus) {
            validateField(view as EditText)
        }
    }

    private fun setupNeedHelpText() {
        val helpString = getString(R.string.need_help_desc)
        val contactString = getString(R.string.need_help_contact_us)
        val finalHelpString = String.format(helpString, contactString)

        // For a format such as "Need help? %s" and a link text of 10 characters, startIndex is 11
        // and the span covers indices 11 to 21, so only the inserted link text is clickable.
        val startIndex = finalHelpString.indexOf(contactString)
        val spannableString = SpannableString(finalHelpString)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                if (context != null) {
                    try {
                        // Failures to open it are logged and swallowed so tapping the link never
                        // crashes the screen.
                        AnalyticsTracker.getInstance().openHelp("TAG_CUSTOMER_SERVICE")
                    } catch (e: Exception) {
                        CrashLog.logException(e)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }, startIndex, startIndex + contactString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        getBinding().contactText.text = spannableString
        // Without LinkMovementMethod the ClickableSpan would be drawn but taps on it would not
        // reach onClick.
        getBinding().contactText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openBarcodeScanner() {
        if (!requireActivity().isFinishing) {
            try {
                // Request code 1001 must match the branch in onActivityResult that reads the
                // scanned value.
                startActivityForResult(Intent(requireContext(), BarcodeScanActivity::class.java), 1001)
            } catch (e: Exception) {
                CrashLog.logException(e)
            }
        }
    }

    private fun validateField(field: EditText) {
        field.error = null
        try {
            // Material places the EditText inside an inner layout, so the TextInputLayout is two
            // parents up; a failed cast is swallowed and validation still runs.
            val inputLayout = field.parent.parent as TextInputLayout
            inputLayout.error = null
        } catch (e: Exception) {
        }
        // Runs every rule, not just the one for this field, and the result comes back through
        // onValidationSucceeded or onValidationFailed.
        mValidator.validate()
    }

    override fun onUserLoaded(user: RetailUsers?) {
        // Navigate only while this fragment is still the current destination
        val current = findNavController().currentDestination
        if (current != null && current.id == R.id.cardVerifyFragment) {
            // The user must be non-null here, and isCheckout is forwarded so the sign-up screen
            // knows which flow it belongs to.
            val action = CardVerifyFragmentDirections.ActionCardVerifyToCardSignUp(user!!, isCheckout)
            findNavController().navigate(action)
        }
    }

    /**
     * Called by the text watcher attached in onCreateView; unlike validateField, validate() sits
     * inside the try, so a failed cast also skips validation.
     */
    override fun bind(editText: EditText?) {
        editText!!.error = null
        try {
            val inputLayout = editText.parent.parent as TextInputLayout
            inputLayout.error = null
            mValidator.validate()
        } catch (e: Exception) {
        }
    }

    fun onSubmit() {
        mValidator.validate()
        helper.hide()
        hideKeyboard()
        // Each tap revalidates first, so a stale true from an earlier pass cannot let an emptied
        // field through.
        if (isValid && helper.isVisible()) {
            val memberId = getBinding().emailEdit.text?.toString()
            // getName() is passed as the phone code and getLabel() as the phone number.
            val phoneCode = helper.getName()
            val phoneNumber = helper.getLabel()
            cardVerifyPresenter.checkMembership(MemberShipInfo(email, memberId, phoneNumber, phoneCode))
        }
        // Tracked on every tap, whether or not the presenter was called.
        EventTracker.trackAuthenticationClick(requireActivity(), "continue", screenName)
    }

    override fun onCredentialsSaved(email: String?, message: String?) {
        // Clearing the flag means the next submit needs a fresh successful validation, and a null
        // message shows as an empty string in the helper.
        isValid = false
        (getBinding().emailEdit.parent.parent as TextInputLayout).error = message
        helper.setMessage(message?:"")
    }

    override fun showLoading() {
        updateProgress(false)
    }

    override fun hideLoading() {
        updateProgress(true)
    }

    override fun showMessage(message: String?) {
        isValid = false
        (getBinding().emailEdit.parent.parent as TextInputLayout).error = message
        helper.setMessage(message?:"")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the scan started with request code 1001
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val barcode = data?.getStringExtra("barcode")
                    // A missing extra becomes an empty string, so the following onSubmit fails the
                    // required rule and shows the empty-ID error.
                    getBinding().emailEdit.setText(barcode ?: "")
                    onSubmit()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = CardVerifyFragmentArgs.fromBundle(requireArguments())
        email = arg.email
        isCheckout = arg.isCheckout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_card_verify, container, false)
        // Depends on isCheckout having been read in onCreate.
        screenName = if (!isCheckout) "Sign up - Card Number Validation" else "Checkout Sign up - Card Number Validation"
        mValidator = Validator(this)
        mValidator.setValidationListener(this)
        cardVerifyPresenter = CardVerifyPresenter(requireActivity(), this)

        // The validator must exist before this rule is added and before the watcher or focus
        // listener can call validate().
        mValidator.put(getBinding().emailEdit, Validators.RequiredRule(getString(R.string.error_empty_member_id), 0))

        getBinding().emailEdit.addTextChangedListener(
                ChangeNotifyingTextWatcher(getBinding().emailEdit, WeakReference<EditTextBinder>(this))
        )
        getBinding().emailEdit.onFocusChangeListener = View.OnFocusChangeListener { v, b -> handleFocusChange(v, b) }

        setupViews()
        setupNeedHelpText()
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        showScreen(getString(R.string.title_register))
        super.onResume()
    }

    /**
     * Each error is shown on the TextInputLayout two parents above the failing view rather than on
     * the EditText itself.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        isValid = false
        for (error in errors!!) {
            val view = error.view
            val message = error.getCollatedErrorMessage(context)
            val inputLayout = view.parent.parent as TextInputLayout
            inputLayout.error = message
        }
    }

    override fun onValidationSucceeded() {
        isValid = true
        getBinding().emailEdit.error = null
        try {
            val inputLayout = getBinding().emailEdit.parent.parent as TextInputLayout
            inputLayout.error = null
        } catch (e: Exception) {
        }
    }
}
