/*
 * Builds the NavDirections that leave the guest-email screen, either to sign-in or to card
 * verification; each direction pairs an action id from ResourceIds with a fresh Bundle carrying
 * the email and checkout flag under the same keys GuestEmailFragmentArgs.fromBundle reads.
 */
package app.di.injectors

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources4.ResourceIds

/**
 * The constructor is private, so callers use the companion factories, which hide the concrete
 * private action classes behind the NavDirections interface.
 */
class GuestEmailFragmentDirections private constructor() {
    private data class ActionGuestEmailFragmentToSignInFragment(
        private val email: String,
        private val isCheckout: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_guestEmailFragment_to_signInFragment
        /**
         * The qualified this selects the data class fields rather than Bundle members inside
         * apply.
         */
        override fun getArguments(): Bundle = Bundle().apply {
                putString("email", this@ActionGuestEmailFragmentToSignInFragment.email)
                putBoolean("isCheckout", this@ActionGuestEmailFragmentToSignInFragment.isCheckout)
            }
    }

    private data class ActionGuestEmailFragmentToCardVerifyFragment(
        private val email: String,
        private val isCheckout: Boolean
    ) : NavDirections {
        override fun getActionId(): Int = ResourceIds.action_guestEmailFragment_to_cardVerifyFragment
        override fun getArguments(): Bundle = Bundle().apply {
                putString("email", this@ActionGuestEmailFragmentToCardVerifyFragment.email)
                putBoolean("isCheckout", this@ActionGuestEmailFragmentToCardVerifyFragment.isCheckout)
            }
    }

    companion object {
        fun actionToSignInFragment(email: String, isCheckout: Boolean): NavDirections =
            ActionGuestEmailFragmentToSignInFragment(email, isCheckout)

        fun actionToCardVerifyFragment(email: String, isCheckout: Boolean): NavDirections =
            ActionGuestEmailFragmentToCardVerifyFragment(email, isCheckout)
    }
}
