package com.valnodor.digital.login.identify

import com.valnodor.digital.R
import analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.login.SignInActivity
import app.explain.UrlOverlayDelegate
import login.identify.IdentifyUserFragmentDirections
import login.identify.IdentifyUserViewModel
import java.lang.ref.WeakReference
import logging.Logger
import app.signin.SignInScreenFragment
import app.login.social.SocialLoginViewModel
import app.ui.support.EditTextBinder
import validation.ValidationRules
import app.views.binding.SocialLoginBinding
import app.text.watcher.ChangeNotifyingTextWatcher

class IdentifyUserFragment : SignInScreenFragment(), Validator.ValidationListener, EditTextBinder {
    private var validationPassed = false
    private val socialViewModel: SocialLoginViewModel by activityViewModels()
    private val identifyUserViewModel: IdentifyUserViewModel by viewModels()
    private lateinit var mValidator: Validator
    private var _binding: SocialLoginBinding? = null
    private val preSocialExplainer = UrlOverlayDelegate()

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    private fun onContinueClicked() {
        hideKeyboard()
        // Only a validated email is sent. Otherwise validation runs and shows its errors, and the
        // user must tap again. The click is tracked in both cases.
        if (validationPassed) {
            val emailString = binding.emailEdit.text.toString().trim().toString()
            identifyUserViewModel.identifyUser(emailString)
        } else validateEmail()
        AnalyticsTracker.trackAuthenticationClick(requireActivity(), "continue-with-email", screenName)
    }

    private fun navigateTo(entryPoint: EntryPoint, email: String?) {
        Log.e(
            "navigateTo",
            "${findNavController().currentDestination?.id} == ${R.id.identifyUserFragment}"
        )
        // Navigates only while this fragment is the current destination, so a result arriving
        // after the controller has moved on does not navigate again.
        findNavController().currentDestination?.let { dest ->
            if (dest.id == R.id.identifyUserFragment) {
                when (entryPoint) {
                    // Every branch asserts the email is non-null, so a null email throws whatever
                    // the entry point.
                    EntryPoint.SIGN_IN ->
                        findNavController().navigate(
                            IdentifyUserFragmentDirections.actionToSignIn(
                                email!!,
                                binding.enabled
                            )
                        )

                    EntryPoint.SIGN_UP ->
                        findNavController().navigate(
                            IdentifyUserFragmentDirections.actionToPreSignUp(
                                email!!,
                                binding.enabled
                            )
                        )

                    EntryPoint.RETAIL_SIGN_UP ->
                        findNavController().navigate(
                            IdentifyUserFragmentDirections.actionToCardVerify(
                                email!!,
                                binding.enabled
                            )
                        )

                    EntryPoint.GUEST ->
                        findNavController().navigate(
                            IdentifyUserFragmentDirections.actionToGuestEmail(
                                email!!,
                                binding.enabled
                            )
                        )
                }
            }
        }
    }

    private fun observeViewModel() {
        identifyUserViewModel.apply {
            // Observers are bound to the view lifecycle, so they stop with the view and are
            // registered again on each onCreateView.
            loading.observe(viewLifecycleOwner) { isLoading -> updateProgress(isLoading) }
            identifyResult.observe(
                viewLifecycleOwner,
                { (first, second) ->
                    if (first == EntryPoint.GUEST) {
                        // For GUEST the typed email is passed only if the last validation passed;
                        // otherwise an empty string is sent and the result's own email is ignored.
                        navigateTo(
                            first, if (validationPassed) binding.emailEdit.text.toString() else ""
                        )
                    } else navigateTo(first, second)

                })
            errorMessage.observe(viewLifecycleOwner) { msg -> showMessage(msg) }
            apiErrors.observe(
                viewLifecycleOwner,
                { (email, password) -> onCredentialsSaved(email, password) })
        }
    }

    private fun validateEmail() {
        if (isSafeToUpdate()) {
            binding.emailEdit.error = null
            try {
                (binding.emailEdit.parent.parent as TextInputLayout).error = null
            } catch (e: Exception) {
                Logger.logError(e)
            }
            mValidator.validate()
        }
    }

    override fun onEditTextChanged(text: EditText) {
        binding.emailEdit.error = null
        try {
            (binding.emailEdit.parent.parent as TextInputLayout).error = null
            // Re-validating on every edit keeps validationPassed in step with the current text.
            mValidator.validate()
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun showMessage(message: String?) {
        showToastSafely(2, message)
    }

    enum class EntryPoint {
        SIGN_UP,
        SIGN_IN,
        RETAIL_SIGN_UP,
        GUEST
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_identify_user_new, container, false
        )
        binding.enabled = (requireActivity() as SignInActivity).isCheckout
        binding.isSeaEnabled = "productionSea".equals("sea", ignoreCase = true)

        binding.handler = this
        binding.viewModel = identifyUserViewModel.attach(requireActivity())
        // This name is also passed to the social buttons adapter and used for click tracking.
        screenName =
            if (!binding.enabled) "Email Validation" else "Checkout Email Validation"
        mValidator = Validator(this)
        mValidator.setValidationListener(this)
        // Empty input fails only this rule, because the pattern below also accepts an empty
        // string. With no text, only the empty-email message shows.
        mValidator.put(
            binding.emailEdit,
            ValidationRules.RequiredRule(
                getString(R.string.error_empty_email),
                0
            )
        )
        // Accepts an empty field or a basic email address
        mValidator.put(
            binding.emailEdit,
            ValidationRules.PatternRule(
                "^\$|\\A([\\w\\.%\\+\\-'!\$]+)@([\\w\\-]+\\.)+([\\w]{2,})\\z", getString(
                    R.string.error_invalid_email
                ), true
            )
        )

        binding.socialButtonsList.setupAdapter(
            requireActivity(),
            socialViewModel,
            binding.socialButtonsList.id,
            screenName ?: ""
        )

        binding.emailEdit.setOnFocusChangeListener { view: View?, gainFocus: Boolean ->
            if (!gainFocus) validateEmail()
        }
        // The watcher holds the fragment only weakly, so it does not keep the fragment reachable
        // after the view is gone.
        binding.emailEdit.addTextChangedListener(
            ChangeNotifyingTextWatcher(
                binding.emailEdit,
                WeakReference(this)
            )
        )
        binding.continueButton.setOnClickListener {
            onContinueClicked()
        }
        observeViewModel()

        preSocialExplainer.showOverlay(
            requireActivity(), binding.layoutExplainPreSocial, binding.dividerLayout, R.id.layout_explain_pre_social, binding.enabled
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not retained.
        _binding = null
    }

    override fun onResume() {
        showScreen(getString(R.string.title_sign_in_register))
        super.onResume()
    }

    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        validationPassed = false
        // A null error list throws here.
        for (error in errors!!) {
            val view: View = error.view
            val message: String = error.getCollatedErrorMessage(validationContext)
            if (view is EditText) {
                try {
                    (view.parent.parent as TextInputLayout).apply {
                        // Only the email field's layout shows a message; errors on other views are
                        // skipped.
                        if (view.id == binding.emailEdit.id) this.error = message
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }

    override fun onValidationSucceeded() {
        // Lets the next Continue tap send the email.
        validationPassed = true
        binding.emailEdit.error = null
        try {
            (binding.emailEdit.parent.parent as TextInputLayout).error = null
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }
}
