/*
 * Rebuilds the sign-up form's arguments from a Bundle. A missing "email" or "isCheckout" key
 * throws IllegalArgumentException, as does a stored null email. The keys are the same ones
 * SignUpNavigationDirections writes when navigating here.
 */
package app.auth

import android.os.Bundle

data class SignUpFragmentArgs(
    val email: String,
    val isCheckout: Boolean
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpFragmentArgs {
            bundle.classLoader = SignUpFragmentArgs::class.java.classLoader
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
            // Checking the key first makes a missing flag an error rather than a default of false
            // from getBoolean.
            if (bundle.containsKey("isCheckout")) {
                __isCheckout = bundle.getBoolean("isCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return SignUpFragmentArgs(__email, __isCheckout)
        }
    }
}
