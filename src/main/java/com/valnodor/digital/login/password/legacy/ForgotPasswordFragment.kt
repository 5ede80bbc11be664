package com.valnodor.digital.login.password.legacy

import com.valnodor.digital.R
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.views.binding.ForgotPasswordBinding
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import logging.Logger
import login.ForgotPasswordArgs
import login.LoginViewModel
import ui.navigation.NavigationDelegate
import app.signin.SignInScreenFragment
import app.ui.support.EditTextBinder
import app.common.Validators
import app.text.watcher.ChangeNotifyingTextWatcher
import java.lang.ref.WeakReference

class ForgotPasswordFragment : SignInScreenFragment(), Validator.ValidationListener, EditTextBinder {
    private var _binding: ForgotPasswordBinding? = null
    private var loading = false
    private var emailValid = false
    private lateinit var mValidator: Validator
    private var isCheckout = false

    private val viewModel: LoginViewModel by viewModels()

    private var email: String = ""

    /**
     * Valid only between onCreateView and onDestroyView. Any access outside that span throws.
     */
    private val binding: ForgotPasswordBinding
        get() = _binding!!

    private val passwordInfoHelper = NavigationDelegate()

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun onLoadingChanged(value: Boolean) {
        loading = value
    }

    /**
     * Any error puts back the send label and re-enables the button so the user can retry. The
     * error value itself is not shown here.
     */
    private fun onResetSent(errors: Any?) {
        binding.sendResetButton.text = getString(R.string.cta_send_password_reset_link)
        setButtonEnabled(true)
    }

    private fun onResetSuccess(successMessage: String?) {
        showSuccess(successMessage)
        setButtonEnabled(true)
    }

    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validateEmailField()
        }
    }

    private fun onSendClicked(v: View) {
        // The button label doubles as the screen state. It reads the send label before a request
        // and after an error, and the back-to-sign-in label after success, so a click submits or
        // leaves accordingly.
        if (binding.sendResetButton.text.toString() == getString(R.string.cta_send_password_reset_link)) {
            submitForm()
        } else {
            navigateBack()
        }
    }

    private fun sendResetEmail() {
        // Skips a second request while one is still loading.
        if (loading) return

        val emailValue = binding.emailEdit.text.toString()
        binding.sendResetButton.setText(R.string.sending_email)

        setButtonEnabled(false)
        viewModel.sendResetEmail(emailValue)
    }

    private fun setButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.sendResetButton.alpha = 1.0f
            binding.sendResetButton.isEnabled = true
            binding.sendResetButton.isClickable = true
        } else {
            binding.sendResetButton.alpha = 0.5f
            binding.sendResetButton.isEnabled = false
            binding.sendResetButton.isClickable = false
        }
    }

    /**
     * emailValid is read right after validate(), so this relies on the listener callbacks having
     * already run.
     */
    private fun submitForm() {
        mValidator.validate()
        hideKeyboard()

        if (emailValid) {
            sendResetEmail()

        } else {
            binding.emailEdit.requestFocus()
        }
    }

    private fun showSuccess(message: String?) {
        passwordInfoHelper.setActive(false)
        binding.formLayout.visibility = View.GONE

        binding.headerText.text = resources.getString(R.string.password_reset_success)
        // A null or empty message falls back to the default success description.
        binding.textViewSubHeader.text = if (TextUtils.isEmpty(message))
            resources.getString(R.string.password_reset_success_description) else message

        binding.sendResetButton.text = getString(R.string.cta_back_to_sign_in)
    }

    private fun validateEmailField() {
        if (isSafeToUpdate()) {
            binding.emailEdit.error = null
            try {
                // The edit text is expected to sit two levels below its TextInputLayout. If the
                // cast fails, it is logged, the layout error stays, and validation still runs.
                val textInputLayout = binding.emailEdit.parent.parent as TextInputLayout
                textInputLayout.error = null
            } catch (e: Exception) {
                Logger.logException(e)
            }
            mValidator.validate()
        }
    }

    override fun bind(editText: EditText?) {
        binding.emailEdit.error = null
        // Validation sits inside the try, so a failed cast also skips validate().
        try {
            val textInputLayout = binding.emailEdit.parent.parent as TextInputLayout
            textInputLayout.error = null
            mValidator.validate()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = ForgotPasswordArgs.parseBundle(requireArguments())
        email = args.email
        isCheckout = args.isCheckout
    }

    /**
     * Registered with viewLifecycleOwner so the observers stop when the view is destroyed and are
     * added again on each onCreateView, never after _binding has been cleared.
     */
    fun observeViewModel() {
        viewModel.loadingLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    onLoadingChanged(it)
                }
        )

        viewModel.errorLiveData.observe(
                viewLifecycleOwner,
                Observer { value ->
                    onResetSent(value)
                }
        )

        viewModel.messageLiveData.observe(
                viewLifecycleOwner,
                Observer { value ->
                    onResetSuccess(value)
                }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_forgot_password,
                        container,
                        false
                )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel.init(requireActivity())
        binding.emailEdit.setText(email)

        mValidator = Validator(this)
        mValidator.setValidationListener(this)
        mValidator.put(
        binding.emailEdit,
        Validators.RequiredRule(
        getString(R.string.error_empty_email), 0
        )
        )
        mValidator.put(
                binding.emailEdit,
                Validators.PatternRule(
                        "^\$|\\A([\\w\\.%\\+\\-'!\$]+)@([\\w\\-]+\\.)+([\\w]{2,})\\z",
                        getString(R.string.error_invalid_email), true
                )
        )

        // The fragment is passed weakly so the watcher, held by the EditText, keeps no strong
        // reference to it.
        binding.emailEdit.addTextChangedListener(ChangeNotifyingTextWatcher(binding.emailEdit, WeakReference(this)))
        binding.emailEdit.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(v, hasFocus) }
        binding.sendResetButton.setOnClickListener { v -> onSendClicked(v) }

        val passwordInfoHelper = this.passwordInfoHelper
        passwordInfoHelper.showFragment(requireActivity(), binding.layoutPasswordInfo, binding.textViewSubHeader)

        observeViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        // Set before showScreen and super.onResume() run.
        screenName = if (!isCheckout) "Forgot Password" else "Checkout Forgot Password"
        showScreen(getString(R.string.forgot_password))
        super.onResume()
    }

    override fun onValidationSucceeded() {
        emailValid = true
        binding.emailEdit.error = null
        try {
            val textInputLayout = binding.emailEdit.parent.parent as TextInputLayout
            textInputLayout.error = null
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onValidationFailed(errors: List<ValidationError>?) {
        emailValid = false
        // Only the email field shows its message. Errors for other views are dropped.
        for (error in errors!!) {
            val view = error.view
            val message = error.getCollatedErrorMessage(safeContext())

            if (view is EditText) {
                try {
                    val textInputLayout = view.parent.parent as TextInputLayout
                    if (view.id == binding.emailEdit.id) {
                        textInputLayout.error = message
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                }

            }
        }
    }
}
