/*
 * Rebuilds the pre-sign-up screen's arguments from a Bundle. It requires both the "email" string
 * and the "isCheckout" flag, and throws IllegalArgumentException when either key is absent or when
 * the email is stored as null.
 */
package app.auth

import android.os.Bundle

data class PreSignUpFragmentArgs(
    val email: String,
    val isCheckout: Boolean
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreSignUpFragmentArgs {
            bundle.classLoader = PreSignUpFragmentArgs::class.java.classLoader
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val __isCheckout : Boolean
            if (bundle.containsKey("isCheckout")) {
                // getBoolean is only reached after containsKey succeeds, so an absent flag fails
                // loudly instead of silently reading as false.
                __isCheckout = bundle.getBoolean("isCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return PreSignUpFragmentArgs(__email, __isCheckout)
        }
    }
}
