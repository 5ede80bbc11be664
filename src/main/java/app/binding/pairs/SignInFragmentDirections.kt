/*
 * Builds the navigation actions that leave the sign-in screen. Each companion factory wraps its
 * parameters in a private NavDirections data class that pairs a resource action id with a freshly
 * built Bundle. The Bundle keys written here must match the names the destination reads back;
 * SignInFragmentArgs reads the same "email" and "isCheckout" keys with the same types.
 */
package app.binding.pairs

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources4.ResourceIds

/**
 * The private constructor leaves the companion factories as the only entry points, and they hand
 * back the plain NavDirections type.
 */
class SignInFragmentDirections private constructor() {

    companion object {

        fun actionSignInFragmentToForgotPasswordFragment(email: String, isCheckout: Boolean): NavDirections =
            ActionSignInFragmentToForgotPasswordFragment(email, isCheckout)

        fun actionSignInFragmentToResetPasswordFragment(meta: String): NavDirections =
            ActionSignInFragmentToResetPasswordFragment(meta)

        fun actionSignInFragmentToSocialTermsFragment(
            isCheckout: Boolean,
            provider: String,
            token: String
        ): NavDirections =
            ActionSignInFragmentToSocialTermsFragment(isCheckout, provider, token)
    }

    /**
     * Being a data class gives value equality, so two actions built with the same email and flag
     * compare equal.
     */
    private data class ActionSignInFragmentToForgotPasswordFragment(
        val email: String,
        val isCheckout: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_signInFragment_to_forgotPasswordFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("email", this.email)
                result.putBoolean("isCheckout", this.isCheckout)
                return result
            }
    }

    private data class ActionSignInFragmentToResetPasswordFragment(
        val meta: String
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_signInFragment_to_resetPasswordFragment

        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("meta", this.meta)
                return result
            }
    }

    private data class ActionSignInFragmentToSocialTermsFragment(
        val isCheckout: Boolean,
        val provider: String,
        val token: String
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_signInFragment_to_socialTermsFragment

        /**
         * The provider and token strings are stored under their own keys next to the checkout
         * flag, so the social-terms target can read all three from one Bundle.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isCheckout", this.isCheckout)
                result.putString("provider", this.provider)
                result.putString("token", this.token)
                return result
            }
    }
}
