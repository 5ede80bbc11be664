/*
 * Builds Navigation-component NavDirections for each destination reachable from the identify-user
 * screen. Each private data class pairs an action id from ResourceIds with a Bundle of its
 * arguments. Because those classes are private, the companion ActionFactory is the only way to
 * create them. The Bundle keys are string literals that must match the argument names declared for
 * each destination. Four actions carry email and isCheckout, while the social-terms action carries
 * isCheckout, provider and token.
 */
package login.identify

import app.resources4.ResourceIds

class IdentifyUserFragmentDirections {

  /**
   * Because it is a data class, two instances with the same email and isCheckout are equal.
   */
  private data class ActionIdentifyUserFragmentToCardVerifyFragment(
      val email: String,
      val isCheckout: Boolean
  ) : androidx.navigation.NavDirections {
    override fun getActionId() = ResourceIds.action_identifyUserFragment_to_cardVerifyFragment
     override fun getArguments(): android.os.Bundle {
            val result = android.os.Bundle()
            result.putString("email", this.email)
            result.putBoolean("isCheckout", this.isCheckout)
          return result
          }
  }

  private data class ActionIdentifyUserFragmentToSignInFragment(
      val email: String,
      val isCheckout: Boolean
  ) : androidx.navigation.NavDirections {
    override fun getActionId() = ResourceIds.action_identifyUserFragment_to_signInFragment
     override fun getArguments(): android.os.Bundle {
            val result = android.os.Bundle()
            result.putString("email", this.email)
            result.putBoolean("isCheckout", this.isCheckout)
          return result
          }
  }

  /**
   * This is the only action with no email, since the destination gets the provider name and its
   * token instead.
   */
  private data class ActionIdentifyUserFragmentToSocialTermsFragment(
      val isCheckout: Boolean,
      val provider: String,
      val token: String
  ) : androidx.navigation.NavDirections {
    override fun getActionId() = ResourceIds.action_identifyUserFragment_to_socialTermsFragment
     /**
      * The keys here are "isCheckout", "provider" and "token", and renaming any of them breaks the
      * argument lookup on the destination.
      */
     override fun getArguments(): android.os.Bundle {
            val result = android.os.Bundle()
            result.putBoolean("isCheckout", this.isCheckout)
            result.putString("provider", this.provider)
            result.putString("token", this.token)
          return result
          }
  }

  private data class ActionIdentifyUserFragmentToPreSignUpFragment(
      val email: String,
      val isCheckout: Boolean
  ) : androidx.navigation.NavDirections {
    override fun getActionId() = ResourceIds.action_identifyUserFragment_to_preSignUpFragment
     override fun getArguments(): android.os.Bundle {
            val result = android.os.Bundle()
            result.putString("email", this.email)
            result.putBoolean("isCheckout", this.isCheckout)
          return result
          }
  }

  private data class ActionIdentifyUserFragmentToGuestEmailFragment(
      val email: String,
      val isCheckout: Boolean
  ) : androidx.navigation.NavDirections {
    override fun getActionId() = ResourceIds.action_identifyUserFragment_to_guestEmailFragment
     override fun getArguments(): android.os.Bundle {
            val result = android.os.Bundle()
            result.putString("email", this.email)
            result.putBoolean("isCheckout", this.isCheckout)
          return result
          }
  }

  /**
   * Each factory method returns the NavDirections interface, which hides the private class and
   * passes its parameters through by name.
   */
  companion object ActionFactory {
    fun actionToCardVerify(email: String, isCheckout: Boolean): androidx.navigation.NavDirections = ActionIdentifyUserFragmentToCardVerifyFragment(email = email, isCheckout = isCheckout)

    fun actionToSignIn(email: String, isCheckout: Boolean): androidx.navigation.NavDirections = ActionIdentifyUserFragmentToSignInFragment(email = email, isCheckout = isCheckout)

    /**
     * Arguments are passed by name, so the isCheckout-first parameter order cannot mix up provider
     * and token.
     */
    fun actionToSocialTerms(
        isCheckout: Boolean,
        provider: String,
        token: String
    ): androidx.navigation.NavDirections = ActionIdentifyUserFragmentToSocialTermsFragment(isCheckout = isCheckout, provider = provider, token = token)

    fun actionToPreSignUp(email: String, isCheckout: Boolean): androidx.navigation.NavDirections = ActionIdentifyUserFragmentToPreSignUpFragment(email = email, isCheckout = isCheckout)

    /**
     * This builds the guest action with the same email and isCheckout arguments as the sign-in
     * route.
     */
    fun actionToGuestEmail(email: String, isCheckout: Boolean): androidx.navigation.NavDirections = ActionIdentifyUserFragmentToGuestEmailFragment(email = email, isCheckout = isCheckout)
  }
}
