package com.valnodor.digital.login.register

import com.valnodor.digital.R
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import analytics.AnalyticsTracker
import app.views.binding.AbstractSocialSignUpBinding
import com.valnodor.digital.login.SignInActivity
import app.explain.UrlOverlayDelegate
import app.signin.SignInScreenFragment
import app.auth.PreSignUpFragmentArgs
import app.auth.SignUpNavigationDirections
import app.login.social.SocialLoginViewModel

class PreSignUpFragment : SignInScreenFragment() {
    private var listener: GuestContinueListener? = null

    private var _binding: AbstractSocialSignUpBinding? = null
    private var isCheckout = false

    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity.
     */
    private val viewModel: SocialLoginViewModel by activityViewModels()
    private var email: String? = ""

    private val layoutExplainer = UrlOverlayDelegate()

    private val binding: AbstractSocialSignUpBinding
        get() = _binding!!

    private fun errorPopup(message: String) {
        showPopup(2, message)
    }

    private fun onEmailSignUpClicked(v: View) {
        // Navigation happens only when handleUrl returns true. errorPopup is passed as its error
        // callback.
        if (layoutExplainer.handleUrl(context, ::errorPopup)) {
            AnalyticsTracker.instance.trackAuthenticationClick(
                    requireActivity(),
                    "sign-up-with-email",
                    screenName
            )
            findNavController().navigate(
                    SignUpNavigationDirections.actionToSignUp(email!!, isCheckout)
            )
        }
    }

    private fun onContinueAsGuestClicked(v: View) {
        AnalyticsTracker.instance.trackAuthenticationClick(
                requireActivity(),
                "continue-as-guest",
                screenName
        )
        listener?.onEmailEntered(email!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is kept only when the host implements GuestContinueListener. Otherwise the
        // guest button only records analytics.
        if (context is GuestContinueListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = PreSignUpFragmentArgs.parseBundle(requireArguments())
        email = args.email
        isCheckout = args.isCheckout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding =
                DataBindingUtil.inflate(
                        inflater,
                        R.layout.fragment_pre_sign_up,
                        container,
                        false
                )
        // Must be set before setupAdapter below, which receives it.
        screenName = if (!isCheckout) "Sign up - Email Confirmation" else "Checkout Sign up - Email Confirmation"

        binding.socialButtonsList.setupAdapter(
                requireActivity(),
                viewModel,
                binding.socialButtonsList.id,
                screenName ?: ""
        )

        // A null or empty email leaves the layout's own text.
        if (!TextUtils.isEmpty(email)) {
            binding.emailTextView.text = email
        }
        binding.signUpButton.setOnClickListener { v -> onEmailSignUpClicked(v) }

        // Shown only in checkout mode and when the overlay reports it is shown.
        binding.guestCheckoutLayout.visibility =
                if ((requireActivity() as SignInActivity).checkoutMode && layoutExplainer.isOverlayShown) View.VISIBLE else View.GONE
        binding.guestCheckoutButton.setOnClickListener { v -> onContinueAsGuestClicked(v) }

        layoutExplainer.showOverlay(
                requireActivity(),
                binding.layoutExplainPreSocial,
                binding.dividerLayout,
                R.id.layout_explain_pre_social,
                isCheckout
        )

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached host is no longer referenced.
        listener = null
    }

    override fun onResume() {
        showScreen(getString(R.string.title_register))
        super.onResume()
    }

    interface GuestContinueListener {
        fun onEmailEntered(email: String)
    }
}
