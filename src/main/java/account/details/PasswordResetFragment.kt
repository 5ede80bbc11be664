/*
 * Lets a user set a new password in one of two flows, chosen by whether a non-empty reset token
 * was passed in. With a token it hides the current-password field, checks the token and submits a
 * reset; without one it requires the current password and submits an update. Each edit to the new
 * or confirm field restarts a 500 ms timer, whose task asks the view model to validate both
 * values, and the validator result redraws the rule messages and sets whether the save button is
 * enabled. Results come back through view-model events observed with the view lifecycle. A
 * successful reset stores the session and restarts the process at the splash screen.
 */
package account.details

import com.valnodor.digital.R
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import app.base2.LogoutAwareActivity
import app.base2.ScreenTrackingActivity
import app.common.SessionPrefs
import app.common.Validators
import app.binding3.ChangePasswordBinding
import app.resources6.StyleIds
import app.session.UserSession
import com.valnodor.digital.myaccount.user.PasswordTokenExpiredActivity
import com.valnodor.digital.network.models.PasswordValidator
import com.valnodor.digital.network.models.User
import com.valnodor.digital.network.models.gson.PasswordGson
import com.valnodor.digital.views.activities.SplashActivity
import java.util.Timer
import java.util.TimerTask
import kotlin.system.exitProcess

class PasswordResetFragment : ScreenTrackingActivity() {

    companion object {
        /**
         * Either value may be null; a null or empty token selects the logged-in change flow, so
         * passing only an email opens that mode.
         */
        fun newInstance(email: String?, token: String?): PasswordResetFragment {
            val fragment = PasswordResetFragment()
            val args = Bundle()
            args.putString("ARG_EMAIL", email)
            args.putString("ARG_TOKEN", token)
            fragment.arguments = args
            return fragment
        }
    }

    private var token: String? = null
    private var email: String? = null
    private var _binding: ChangePasswordBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and throws outside that window; this is
     * why the timer task checks _binding before submitting.
     */
    private val binding get() = _binding!!
    /**
     * Set only by onValidatorUpdated from the last server result; the save button enables only
     * when both flags are false and both new fields are non-empty.
     */
    private var newPasswordInvalid: Boolean = false
    private var confirmPasswordInvalid: Boolean = false
    private val viewModel: PasswordViewModel by viewModels()
    /**
     * Replaced on every reschedule because a cancelled Timer cannot accept new tasks.
     */
    private var timer = Timer()
    /**
     * Used only as the number inserted into the current-password length error message.
     */
    private var minPasswordLength: Int = 6

    /**
     * Debounces validation: each call cancels the pending task and starts a fresh 500 ms
     * countdown, so typing three characters quickly sends one request after the last key. The task
     * runs on the timer thread, so it moves to the UI thread and skips submitting when the
     * activity is finishing or the view is gone.
     */
    private fun scheduleAutoSubmit() {
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.takeIf { !it.isFinishing }?.runOnUiThread { if (_binding != null) submitPassword() }
            }
        }, 500)
    }

    /**
     * A disabled button is also dimmed to half opacity and made unclickable.
     */
    private fun setButtonEnabled (enable: Boolean) {
        binding.saveButton.isEnabled = enable
        binding.saveButton.alpha = if (enable) 1f else .5f
        binding.saveButton.isClickable = enable
    }

    private fun setupListeners() {

        // The label reflects the flow: any non-empty token means the reset flow.
        if (token != null && token.orEmpty().isNotEmpty()) {
            binding.saveButton.setText(R.string.save_password)
        } else {
            binding.saveButton.setText(R.string.change_password)
        }
        // Starts disabled; only an edit of the current password or a validator result can enable
        // it.
        setButtonEnabled(false)
        binding.currentPasswordEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (activity == null) return
                // Re-applies the same enable rule as onValidatorUpdated, using the flags from the
                // last validation, and clears a stale error once the user types.
                setButtonEnabled(binding.newPasswordEdit.text.isNotEmpty() && binding.confirmPasswordEdit.text.isNotEmpty() && !newPasswordInvalid && !confirmPasswordInvalid)
                binding.currentPasswordEdit.error = null
            }
        })
        
        // With a non-empty token the token is checked with the server, and the current-password
        // field is hidden because a reset does not ask for it.
        token?.let {
            if (it.isNotEmpty()) {
                fetchPasswordRules()
                binding.currentPasswordLayout.visibility = View.GONE
            }
        }
        
        // New password field listeners
        binding.newPasswordEdit.addTextChangedListener(object: TextWatcher {
            // Snapshot of the text before each edit; an edit that leaves the text unchanged does
            // not trigger validation, while an emptied field does.
            private var previousText = ""
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(input: Editable?) {
                if (input.isNullOrEmpty() || input.toString() != previousText) {
                    scheduleAutoSubmit()
                }
            }
        })
        // Keeps the rule list visible while the field has focus, or after focus leaves if the last
        // result marked the password invalid.
        binding.newPasswordEdit.setOnFocusChangeListener { _, hasFocus ->
            updateConfirmHint(hasFocus)
        }
        binding.confirmPasswordEdit.addTextChangedListener(object: TextWatcher {
            private var previousText = ""
            
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s.toString()
            }
            
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            
            override fun afterTextChanged(input: Editable?) {
                if (input.isNullOrEmpty() || input.toString() != previousText) {
                    scheduleAutoSubmit()
                }
            }
        })
    }
    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they stop delivering once onDestroyView has cleared
        // the binding.
        viewModel.getPasswordValidator().observe(viewLifecycleOwner, ::onValidatorUpdated)
        viewModel.getError().observe(viewLifecycleOwner, ::onTokenError)
        viewModel.getUser().observe(viewLifecycleOwner, ::onUpdateSuccess)
        viewModel.getUpdateError().observe(viewLifecycleOwner, ::onUpdateError)
        // The reset result is unpacked as message, auth token and user, in the order the view
        // model builds it.
        viewModel.getResetResult().observe(viewLifecycleOwner) {
            showResetDialog(it.first, it.second, it.third)
        }
        viewModel.getResetError().observe(viewLifecycleOwner, ::onResetError)
        viewModel.isTokenValid().observe(viewLifecycleOwner, ::onTokenChecked)
        viewModel.getTokenError().observe(viewLifecycleOwner, ::onEmptyError)
    }
    /**
     * Builds a task-clearing launch of SplashActivity, records the restart both as an extra and in
     * SessionPrefs, then ends the process so the app starts over with the newly saved session;
     * nothing after exitProcess runs.
     */
    private fun restartApp() {
        val context = activity
        val i = Intent.makeRestartActivityTask(Intent(context, SplashActivity::class.java).getComponent())
        i.putExtra("app_restarting", true)
        SessionPrefs.putBoolean("app_restarting", true)
        startActivity(i)
        exitProcess(0)
    }

    /**
     * Current-password checks run only without a token; a failure sets an error and focus on that
     * field and sends nothing. The button is disabled before the request, and the error and
     * update-success handlers enable it again.
     */
    private fun validateAndSubmit() {

        // Validate current password only when this screen is opened for
        // logged-in user flow (no reset token).
        if (token.isNullOrEmpty()) {
            val currentPassword = binding.currentPasswordEdit.text.toString()
            if (currentPassword.isEmpty()) {
                binding.currentPasswordEdit.error = getString(R.string.error_field_mandatory)
                binding.currentPasswordEdit.requestFocus()
                return
            }
            // A non-empty password can still fail here; the message names the field and inserts
            // minPasswordLength.
            if (!Validators.isValidPassword(currentPassword)) {
                binding.currentPasswordEdit.error = getString(
                    R.string.field_missing_length,
                    getString(R.string.current_password),
                    minPasswordLength
                )
                binding.currentPasswordEdit.requestFocus()
                return
            }
            binding.currentPasswordEdit.error = null
        }
        hideKeyboard()
        setButtonEnabled(false)
        if (token.isNullOrEmpty()) {
            viewModel.updatePassword(
                requireActivity(),
                email,
                binding.currentPasswordEdit.text.toString(),
                binding.newPasswordEdit.text.toString(),
                binding.confirmPasswordEdit.text.toString()
            )
        } else {
            // The reset request sends the token with the new and confirmation text untrimmed,
            // whereas submitPassword trims them before validation.
            viewModel.resetPassword(
                requireActivity(),
                PasswordGson(
                    token,
                    binding.newPasswordEdit.text.toString(),
                    binding.confirmPasswordEdit.text.toString()
                )
            )
        }
    }

    private fun showResourceError(@StringRes resource: Int) {
        showError(resources.getString(resource))
    }

    /**
     * Replaces whatever the confirm-password error area holds with a single line; a null message
     * shows an empty line. Nothing is shown once the activity is finishing.
     */
    private fun showError(error: String?) {
        activity?.takeIf { !it.isFinishing }?.also { act ->
            binding.confirmPasswordErrors.removeAllViews()
            val errorView = TextView(act)
            errorView.text = error ?: ""
            TextViewCompat.setTextAppearance(errorView, StyleIds.ErrorText)
            binding.confirmPasswordErrors.addView(errorView)
            binding.confirmPasswordErrors.visibility = View.VISIBLE
        }
    }

    /**
     * Despite the name, this toggles the new-password rule list, not the confirm messages.
     */
    private fun updateConfirmHint(hasFocus: Boolean) {
        binding.passwordErrors.visibility = if (hasFocus || newPasswordInvalid) View.VISIBLE else View.GONE
    }

    // When token present, it is the password reset flow.
    // When token absent, it is the logged-in change password flow.
    private fun submitPassword() {
        // Both branches trim the fields; the change flow sends type sign_up with the email, and
        // the reset flow sends type reset_password with the token and no email.
        if (token.isNullOrEmpty()) {
            val password = binding.newPasswordEdit.text.toString().trim()
            val confirmPassword = binding.confirmPasswordEdit.text.toString().trim()
            viewModel.validatePassword(requireActivity(), "sign_up", null, email, password, confirmPassword)
        } else {
            val password = binding.newPasswordEdit.text.toString().trim()
            val confirmPassword = binding.confirmPasswordEdit.text.toString().trim()
            viewModel.validatePassword(requireActivity(), "reset_password", token, null, password, confirmPassword)
        }
    }

    private fun fetchPasswordRules() { // check token if exists
        // The answer arrives in onTokenChecked, or in onEmptyError on failure.
        viewModel.checkToken(requireActivity(), token)
    }

    // This is for update password
    fun onUpdateError(error: String) {
        showError(error)
        setButtonEnabled(true)
    }

    // This is for update password
    fun onUpdateSuccess(user: User?) {
        // A null user is treated as a wrong current password; otherwise a non-cancelable dialog
        // confirms the change and its button closes the activity.
        setButtonEnabled(true)
        if (user == null) {
            showResourceError(R.string.password_old_mismatch)
        } else {
            activity?.takeIf { !it.isFinishing }?.also { act ->
                showDialog("", getString(R.string.password_changed_success), { _, _ ->
                    act.finish()
                })?.apply {
                    this.setCancelable(false)
                }
            }
        }
    }

    // This is for reset password
    fun onResetError(s: String?) {
        setButtonEnabled(true)
        showError(s)
    }

    // This is for reset password
    fun showResetDialog(title: String?, authToken: String?, user: User?) {
        // The dialog appears only when the host is a LogoutAwareActivity that is not finishing;
        // otherwise the result is dropped. Confirming saves the profile and records a login event
        // when a user came back, passes the auth token to SessionPrefs, then restarts the app.
        val logoutActivity =
            activity?.takeIf { it is LogoutAwareActivity && !it.isFinishing }?.let { it as LogoutAwareActivity }
        logoutActivity?.showOkDialog(
            "",
            title ?: "",
            { _, _ ->
                user?.let {
                    UserSession.saveUserProfile(logoutActivity, it)
                    AnalyticsTracker.trackLogin(
                        logoutActivity,
                        "email",
                        it.email,
                        it.crmId,
                        "Reset Password"
                    )
                }
                SessionPrefs.setAuthToken(authToken)
                restartApp()
            })
    }

    /**
     * Receives failures of the validation request, not of the token check, and enables the button
     * again so the user can still submit.
     */
    fun onTokenError(error: String) {
        showError(error)
        setButtonEnabled(true)
    }

    // Token check errors are ignored
    fun onEmptyError(errorMsg: String) {
    }

    /**
     * Rebuilds both message lists from scratch: it clears them, resets both flags, lists every
     * new-password rule styled by isError, and marks the password invalid if any rule failed. For
     * example, rules [met, failed] show two lines, set newPasswordInvalid and keep the button
     * disabled.
     */
    fun onValidatorUpdated(passwordValidator: PasswordValidator) {
        binding.passwordErrors.removeAllViews()
        binding.passwordErrors.visibility = View.GONE
        binding.confirmPasswordErrors.removeAllViews()
        binding.confirmPasswordErrors.visibility = View.GONE
        newPasswordInvalid = false
        confirmPasswordInvalid = false
        passwordValidator.passwordValidations?.takeIf { it.isNotEmpty() }?.let {
            it.forEach { validation ->
                val validationTextView = TextView(activity)
                validationTextView.text = validation.message
                val style = if(validation.isError) R.style.ErrorText else R.style.SuccessText
                TextViewCompat.setTextAppearance(validationTextView, style)
                binding.passwordErrors.addView(validationTextView)
                binding.passwordErrors.visibility = View.VISIBLE
            }
            newPasswordInvalid = it.any { v -> v.isError }
        }
        // While the confirm field is blank, confirmPasswordInvalid stays false from the reset
        // above, and only failing confirm rules are listed once text is present.
        if (binding.confirmPasswordEdit.text.isNotBlank()) {
            passwordValidator.confirmPasswordValidations?.takeIf { it.isNotEmpty() }?.let {
                it.filter { v -> v.isError }.forEach { validation ->
                    val validationTextView = TextView(activity)
                    validationTextView.text = validation.message
                    TextViewCompat.setTextAppearance(validationTextView, R.style.ErrorText)
                    binding.confirmPasswordErrors.addView(validationTextView)
                    binding.confirmPasswordErrors.visibility = View.VISIBLE
                }
                confirmPasswordInvalid = it.any { v -> v.isError }
            }
        }
        setButtonEnabled(binding.newPasswordEdit.text.isNotEmpty() && binding.confirmPasswordEdit.text.isNotEmpty() && !newPasswordInvalid && !confirmPasswordInvalid)
    }

    /**
     * An invalid token opens the expired-token screen and closes this one; a valid token changes
     * nothing.
     */
    fun onTokenChecked(isValid: Boolean) {
        if (!isValid) {
            startActivity(Intent(requireActivity(), PasswordTokenExpiredActivity::class.java))
            requireActivity().finish()
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Read with the same keys that newInstance writes.
            token = getString("ARG_TOKEN")
            email = getString("ARG_EMAIL")
        }
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = ChangePasswordBinding.inflate(inflater, container, false)
        binding.saveButton.setOnClickListener {
            validateAndSubmit()
        }
        // Observers are registered each time the view is created, with the view's lifecycle as
        // owner.
        observeViewModel()
        return binding.root
    }
    override
    fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending validation from firing after the binding is cleared.
        timer.cancel()
        _binding = null
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached only once the view exists, because setupListeners reads the
        // binding and may start the token check.
        setupListeners()
    }
}
