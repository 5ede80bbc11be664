/*
 * Builds the navigation action from the reset-password screen to the social terms screen. create
 * wraps the checkout flag, provider and token in a private NavDirections whose action id comes
 * from ResourceIds and whose Bundle carries those three values.
 */
package app.account.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources4.ResourceIds

class SocialTermsNavDirections private constructor() {
    private data class ActionResetPasswordFragmentToSocialTermsFragment(
        private val isCheckout: Boolean,
        private val provider: String,
        private val token: String
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_resetPasswordFragment_to_socialTermsFragment

        /**
         * A new Bundle is built on each call, and its keys must match the argument names the
         * destination reads.
         */
        override fun getArguments(): Bundle = Bundle().apply {
            putBoolean("isCheckout", isCheckout)
            putString("provider", provider)
            putString("token", token)
        }
    }

    companion object Factory {
        fun create(
            isCheckout: Boolean,
            provider: String,
            token: String
        ):
                NavDirections = ActionResetPasswordFragmentToSocialTermsFragment(
            isCheckout,
            provider, token
        )
    }
}
