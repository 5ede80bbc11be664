/*
 * Collects a guest email address and hands validation and submission to GuestEmailViewModel, then
 * reacts to what the view model publishes. Its LiveData streams drive the screen: loading toggles
 * progress, signInEmail and cardVerifyEmail navigate on with the email and the checkout flag,
 * guestEmail goes to the host's EmailListener, and errors become a toast or a field message.
 * onCreateView initialises the view model with the binding and starts observing, and onViewCreated
 * then adds the required and pattern rules to the view model's validator and wires the field and
 * button.
 */
package com.valnodor.digital.login.guest

import com.valnodor.digital.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.views.binding.EmailContinueBinding
import app.common.Validators
import app.di.injectors.GuestEmailFragmentArgs
import app.di.injectors.GuestEmailFragmentDirections
import app.di.injectors.GuestEmailViewModel
import java.lang.ref.WeakReference
import app.signin.SignInScreenFragment
import app.text.watcher.ChangeNotifyingTextWatcher

class GuestEmailFragment : SignInScreenFragment() {
    private val viewModelLazy = lazy { ViewModelProvider(this).get(GuestEmailViewModel::class.java) }
    private var binding: EmailContinueBinding? = null

    private fun getBinding(): EmailContinueBinding = binding!!

    /**
     * The view model is created on first use and scoped to this fragment.
     */
    private fun getViewModel(): GuestEmailViewModel = viewModelLazy.value

    private fun submitEmail() {
        hideKeyboard()
        // An invalid form only reruns validation so the errors appear; nothing is submitted.
        if (!getViewModel().isValid()) {
            getViewModel().clearErrorsAndValidate()
        } else {
            val email = getBinding().emailEdit.text.toString()
            getViewModel().submitEmail(email.trim())
        }
    }

    private fun observeViewModel() {
        getViewModel().loading.observe(viewLifecycleOwner, Observer {
            updateProgress(it)
        })

        getViewModel().signInEmail.observe(viewLifecycleOwner, Observer {
            // The checkout flag is read from the arguments again and passed on unchanged, as it is
            // in the card verify branch.
            val action = GuestEmailFragmentDirections.actionToSignInFragment(it, GuestEmailFragmentArgs.fromBundle(requireArguments()).isCheckout)
            findNavController().navigate(action)
        })

        getViewModel().cardVerifyEmail.observe(viewLifecycleOwner, Observer {
            val action = GuestEmailFragmentDirections.actionToCardVerifyFragment(it, GuestEmailFragmentArgs.fromBundle(requireArguments()).isCheckout)
            findNavController().navigate(action)
        })

        getViewModel().guestEmail.observe(viewLifecycleOwner, Observer {
            // Assumes the host implements EmailListener, because this field is only assigned in
            // onAttach.
            listener.onEmailEntered(it)
        })

        getViewModel().errorMessage.observe(viewLifecycleOwner, Observer {
            showMessage(it)
        })

        getViewModel().failure.observe(viewLifecycleOwner, Observer {
            onCredentialsSaved(it.first, it.second)
        })
    }

    override fun showMessage(message: String?) {
        showToastSafely(2, message)
    }

    /**
     * Left unset when the hosting context does not implement EmailListener.
     */
    private lateinit var listener: EmailListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EmailListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_guest_email, container, false)
        getBinding().lifecycleOwner = this
        // init() returns the view model, which is then set on the binding for the layout's
        // expressions.
        getBinding().setViewModel(getViewModel().init(requireActivity(), getBinding()))

        val args = GuestEmailFragmentArgs.fromBundle(requireArguments())
        if (args.email.isNotEmpty()) {
            getBinding().emailEdit.setText(args.email)
        }
        val isCheckout = args.isCheckout

        observeViewModel()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val validator = getViewModel().validator
        validator.put(getBinding().emailEdit, Validators.RequiredRule(getString(R.string.error_empty_email), 0))
        // The "^$" alternative lets an empty field pass this rule, so an empty email gets only the
        // required-field message; "a@b" fails because a dot and a suffix of at least two word
        // characters are needed.
        validator.put(getBinding().emailEdit, Validators.PatternRule("^$|\\A([\\w\\.%\\+\\-'!$]+)@([\\w\\-]+\\.)+([\\w]{2,})\\z", getString(R.string.error_invalid_email), true))
        getBinding().emailEdit.apply {
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && isSafeToUpdate()) {
                    getViewModel().clearErrorsAndValidate()
                }
            }

            // Text changes are reported to the view model through a weak reference, so the view
            // does not keep it reachable.
            addTextChangedListener(ChangeNotifyingTextWatcher(getBinding().emailEdit, WeakReference(getViewModel())))
        }

        // cta tap handler
        getBinding().continueButton.setOnClickListener {
            submitEmail()
        }
    }

    interface EmailListener {
        fun onEmailEntered(email: String)
    }
}
