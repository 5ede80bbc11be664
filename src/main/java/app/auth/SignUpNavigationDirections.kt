/*
 * Builds the navigation actions that leave the pre-sign-up screen. One goes to the sign-up form
 * and carries the email and checkout flag; the other goes to the social terms screen and carries
 * the checkout flag, provider and token. The private data classes reach callers only as
 * NavDirections through the companion factories, and each pairs a navigation action id with a
 * freshly built argument Bundle.
 */
package app.auth

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources4.ResourceIds

class SignUpNavigationDirections {
    private data class ActionPreSignUpFragmentToSignUpFragment(
        val email: String,
        val isCheckout: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_preSignUpFragment_to_signUpFragment

        /**
         * The "email" and "isCheckout" keys written here must match the ones
         * SignUpFragmentArgs.fromBundle requires; renaming a key on either side makes that call
         * throw.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("email", this.email)
                result.putBoolean("isCheckout", this.isCheckout)
                return result
            }
    }

    private data class ActionPreSignUpFragmentToSocialTermsFragment(
        val isCheckout: Boolean,
        val provider: String,
        val token: String
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_preSignUpFragment_to_socialTermsFragment

        /**
         * A new Bundle is built on every call, so changes a caller makes to it do not affect later
         * navigations.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isCheckout", this.isCheckout)
                result.putString("provider", this.provider)
                result.putString("token", this.token)
                return result
            }
    }

    companion object {
        fun actionToSignUp(email: String, isCheckout: Boolean): NavDirections =
                ActionPreSignUpFragmentToSignUpFragment(email, isCheckout)

        fun actionToSocialTerms(
            isCheckout: Boolean,
            provider: String,
            token: String
        ): NavDirections = ActionPreSignUpFragmentToSocialTermsFragment(isCheckout, provider, token)
    }
}
