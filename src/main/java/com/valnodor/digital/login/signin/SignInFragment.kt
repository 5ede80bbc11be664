/*
 * Runs the email-and-password sign-in screen: the email comes from the navigation arguments, and
 * the user types the password. A Saripaar Validator checks the password field, and its callbacks
 * set formValid and the field's error text. Tapping sign in validates first and only then calls
 * signInViewModel.signIn. Results return through the LiveData registered in observeViewModel. A
 * session reaches the host Listener, a JSON error opens the reset-password screen, and messages or
 * error pairs appear as the password error. The host activity must implement Listener to be told
 * about a completed sign-in.
 */
package com.valnodor.digital.login.signin

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import app.signin.SignInScreenFragment
import app.views.binding.AbstractSignInBinding
import com.google.android.material.textfield.TextInputLayout
import com.mobsandgeeks.saripaar.ValidationError
import com.mobsandgeeks.saripaar.Validator
import com.valnodor.digital.network.models.Session
import com.valnodor.digital.network.models.User
import app.common.CrashLog
import app.common.Validators
import app.explain.UrlOverlayDelegate
import app.ui.support.EditTextBinder
import logging.Logger
import java.lang.ref.WeakReference
import org.json.JSONObject
import app.resources4.ResourceIds
import app.resources4.ResourceIds2
import app.resources4.StringResources
import app.binding.pairs.SignInFragmentArgs
import app.binding.pairs.SignInFragmentDirections
import app.binding.pairs.SignInViewModel
import app.login.social.SocialLoginViewModel
import app.text.watcher.ChangeNotifyingTextWatcher

class SignInFragment : SignInScreenFragment(), Validator.ValidationListener, EditTextBinder {

    private var _binding: AbstractSignInBinding? = null
    private lateinit var mValidator: Validator
    private var listener: Listener? = null
    /**
     * Written by the validation callbacks and by showPasswordError; attemptSignIn reads it right
     * after calling validate().
     */
    private var formValid = false
    /**
     * Checkout flag from the arguments; it chooses screenName and is passed to the overlay and the
     * forgot-password screen.
     */
    private var fromCheckout = false

    private val socialViewModel: SocialLoginViewModel by activityViewModels()
    private val signInViewModel: SignInViewModel by viewModels()
    /**
     * Shown only when non-empty; the same value is sent to signIn and to the forgot-password
     * screen.
     */
    private var email: String? = ""

    private val preSocialExplainer = UrlOverlayDelegate()

    private val binding
        get() = _binding!!

    /**
     * Implemented by the host activity, which onAttach picks up as listener.
     */
    interface Listener {
        fun onSignedIn(token: String?, user: User?, socialVendor: String?)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signInFragmentArgs = SignInFragmentArgs.fromBundle(requireArguments())
        email = signInFragmentArgs.email
        fromCheckout = signInFragmentArgs.isCheckout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate<AbstractSignInBinding>(getLayoutInflater(), ResourceIds2.fragment_sign_in, container, false)
        // screenName labels analytics events and the social button adapter.
        screenName = if (!fromCheckout) "Sign in - Email" else "Checkout Sign in - Email"
        binding.setLifecycleOwner(this)
        binding.setViewModel(signInViewModel.init(requireActivity()))
        mValidator = Validator(this)
        mValidator.setValidationListener(this)
        binding.socialButtonsList.setupAdapter(requireActivity(), socialViewModel, binding.socialButtonsList.getId(), screenName ?: "")
        // Only the password has a rule, and the email is never validated here.
        mValidator.put(binding.editTextPassword, Validators.RequiredRule(getString(StringResources.error_empty_password), 0))

        if (!TextUtils.isEmpty(email)) {
            binding.emailLayout.setVisibility(View.VISIBLE)
            binding.emailTextView.setText(email)
        }

        // The watcher gets the fragment only through a WeakReference.
        val refSignInFragment: WeakReference<SignInFragment> = WeakReference<SignInFragment>(this)
        binding.editTextPassword.addTextChangedListener(ChangeNotifyingTextWatcher(binding.editTextPassword, refSignInFragment))
        // Losing focus revalidates the form, so errors appear as the user leaves the field.
        binding.editTextPassword.setOnFocusChangeListener(this::onPasswordFocusChanged)

        binding.forgotPasswordLink.setOnClickListener(this::onForgotPasswordClick)
        binding.signInButton.setOnClickListener(this::onSignInClick)
        preSocialExplainer.showOverlay(requireActivity(), binding.layoutExplainPreSocial, binding.dividerLayout, ResourceIds.layout_explain_pre_social, fromCheckout)
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and are
        // registered again on the next onCreateView.
        observeViewModel()
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener leaves listener null, and sign-in results are
        // then dropped.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        // The title is shown before super.onResume runs.
        showScreen(getString(StringResources.title_sign_in))
        super.onResume()
    }

    /**
     * The error goes on the TextInputLayout two parents above the EditText and clears formValid.
     */
    private fun showPasswordError(error: String?) {
        formValid = false
        (binding.editTextPassword.parent.parent as TextInputLayout).setError(error)
    }

    private fun onPasswordFocusChanged(v: View, hasFocus: Boolean) {
        if (!hasFocus) {
            validatePasswordField(binding.editTextPassword)
        }
    }

    /**
     * Old errors are cleared before the whole form is revalidated; a failed cast is logged, and
     * validation still runs.
     */
    private fun validatePasswordField(editText: EditText) {
        editText.setError(null)
        try {
            val parent = editText.parent.parent
            (parent as TextInputLayout).setError(null)
        } catch (ex: Exception) {
            Logger.b(ex)
        }
        mValidator.validate()
    }

    /**
     * signIn is called only for a valid form, while the analytics click is tracked on both paths.
     */
    private fun attemptSignIn() {
        CrashLog.logMessage("User tries to sign using credentials.")
        mValidator.validate()
        if (formValid) {
            hideKeyboard()
            CrashLog.logMessage("Sign in form is valid: API is called to create a session.")
            signInViewModel.signIn(email, binding.editTextPassword.text.toString())
        } else {
            CrashLog.logMessage("Sign in form validation failed.")
        }
        AnalyticsTracker.trackAuthenticationClick(requireActivity(), "sign-in", screenName)
    }

    private fun onForgotPasswordClick(view: View) {
        AnalyticsTracker.trackAuthenticationClick(requireActivity(), "forgot-password", screenName)
        // Opens the forgot-password screen with the email and the checkout flag.
        findNavController().navigate(SignInFragmentDirections.actionSignInFragmentToForgotPasswordFragment(email!!, fromCheckout))
    }

    private fun onSignInClick(view: View) {
        attemptSignIn()
    }

    /**
     * Each failing view's collated message is set on its grandparent TextInputLayout.
     */
    override fun onValidationFailed(errors: MutableList<ValidationError>?) {
        formValid = false
        for (error in errors!!) {
            val view = error.getView()
            val message = error.getCollatedErrorMessage(context)

            // Display error messages;
            val parent = view.parent.parent
            (parent as TextInputLayout).setError(message)
        }
    }

    /**
     * Receives the pairs from errorLiveData: the second value is shown as the password error, and
     * the first is ignored.
     */
    override fun onCredentialsSaved(
        email: String?,
        password: String?
    ) {
        showPasswordError(password)
    }

    /**
     * Marks the form valid and clears both the EditText error and its layout's error, ignoring a
     * failed cast.
     */
    override fun onValidationSucceeded() {
        formValid = true
        binding.editTextPassword.setError(null)
        try {
            val parent = binding.editTextPassword.parent.parent
            (parent as TextInputLayout).setError(null)
        } catch (ex: Exception) {
            // ignored
        }
    }

    private fun observeViewModel() {
        // Each value is a pair of session and user, passed on unchanged.
        signInViewModel.userLiveData.observe(viewLifecycleOwner, Observer { userResult -> handleSessionCreated(userResult.first, userResult.second) })
        // A JSON error payload sends the user to reset password.
        signInViewModel.jsonErrorLiveData.observe(viewLifecycleOwner, Observer { json -> navigateToNextStep(json) })
        signInViewModel.messageLiveData.observe(viewLifecycleOwner, Observer { message -> showMessage(message) })
        signInViewModel.errorLiveData.observe(viewLifecycleOwner, Observer { error -> onCredentialsSaved(error.first, error.second) })
        signInViewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { loading -> updateProgress(loading) })
    }

    private fun navigateToNextStep(json: JSONObject) {
        // The JSON is passed as a string argument, which ResetPasswordFragment reads as meta.
        findNavController().navigate(SignInFragmentDirections.actionSignInFragmentToResetPasswordFragment(json.toString()))
    }

    /**
     * The listener hears only of sessions with a non-empty token and always gets "email" as the
     * vendor.
     */
    private fun handleSessionCreated(session: Session?, user: User?) {
        val token = session!!.token
        if (!TextUtils.isEmpty(token)) {
            hideKeyboard()
            listener?.onSignedIn(token, user, "email")
        }
    }

    /**
     * Clears the field's errors and reruns validation; a failed cast is logged, and validation is
     * then skipped.
     */
    override fun bind(editText: EditText?) {
        editText!!.setError(null)
        try {
            val parent = editText.parent.parent
            (parent as TextInputLayout).setError(null)
            mValidator.validate()
        } catch (ex: Exception) {
            Logger.b(ex)
        }
    }

    /**
     * Messages are shown as the password field's error, which also marks the form invalid.
     */
    override fun showMessage(message: String?) {
        showPasswordError(message)
    }

}
