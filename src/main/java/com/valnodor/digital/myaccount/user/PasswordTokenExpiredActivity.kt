/*
 * Takes an email address and, once it passes validation, hands it to
 * EmailCheckViewModel.checkEmail to start a password reset. The send button is enabled only while
 * the field has text and is disabled during a request. LiveData from the view model drives the
 * outcome: the reset event marks the form submitted, a result message swaps in the success texts
 * and hides the form, and an email result shows any message and re-enables the button.
 */
package com.valnodor.digital.myaccount.user

import com.valnodor.digital.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import account.details.EmailCheckViewModel
import app.base2.LogoutAwareActivity
import app.binding3.ActivityPasswordTokenExpiredBinding
import app.common.Validators
import logging.Logger

class PasswordTokenExpiredActivity : LogoutAwareActivity() {

    private lateinit var binding: ActivityPasswordTokenExpiredBinding
    private var submitted = false
    private val viewModel: EmailCheckViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordTokenExpiredBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(); setToolbarTitleRes(R.string.password_reset)
        setFormEnabled(false)

        binding.editTextEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // Toggles only when the field crosses between empty and non-empty, not on
                    // every keystroke.
                    if (length > 0 && !binding.ctaSendLink.isEnabled) setFormEnabled(true)
                    else if (length == 0 && binding.ctaSendLink.isEnabled) {
                        setFormEnabled(false)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        binding.ctaSendLink.setOnClickListener {
            validateAndSubmit()
        }

        observeViewModel()
    }

    private fun validateAndSubmit() {
        // Set by markSubmitted and cleared by either result, this blocks a second request while
        // the first awaits a reply.
        if (submitted) return
        binding.tilEmail.error = null
        var focusView: EditText? = null
        val email = binding.editTextEmail.text.toString()

        // Only one error is shown: empty text gets the mandatory message, and only non-empty text
        // reaches the format check.
        if (email.isEmpty()) {
            binding.tilEmail.error = getString(R.string.error_field_mandatory)
            focusView = binding.editTextEmail

        } else if (!Validators.isValidEmail(email)) {
            binding.tilEmail.error = getString(R.string.error_invalid_email)
            focusView = binding.editTextEmail

        }

        // A null focusView means both checks passed; the button is disabled before the request and
        // re-enabled only by onResetFailure.
        if (focusView == null) {
            hideKeyboard()

            setFormEnabled(false)
            viewModel.checkEmail(this, email)
        } else {
            Logger.log("cancel")
            focusView.requestFocus()
        }
    }

    private fun observeViewModel() {
        viewModel.getResetEvent().observe(this, {
            markSubmitted()
        })

        viewModel.getResultMessage().observe(this, { onResetSuccess(it) })
        // The pair carries the message first and the status code second.
        viewModel.getEmailResult().observe(this, { onResetFailure(it.first, it.second) })
    }

    private fun setFormEnabled(enabled: Boolean) {
        binding.ctaSendLink.apply {
            alpha = if (enabled) 1.0f else 0.5f
            isEnabled = enabled
            isClickable = enabled
        }
    }

    fun markSubmitted() {
        submitted = true
    }

    fun onResetFailure(message: String?, statusCode: String?) {
        Logger.log("failure")
        submitted = false
        if (!message.isNullOrEmpty()) {
            showDialog(null, message)
        }
        setFormEnabled(true)
    }

    /**
     * The button stays hidden and disabled afterward, so the screen remains on the confirmation
     * text.
     */
    fun onResetSuccess(message: String?) {
        Logger.log("onForgotPasswordRequested")
        submitted = false
        binding.textViewHeader.setText(R.string.password_reset_success)
        binding.textViewSubheader.setText(R.string.password_reset_success_description)
        binding.tilEmail.visibility = View.GONE
        binding.editTextEmail.visibility = View.GONE
        binding.ctaSendLink.visibility = View.GONE

    }
}
