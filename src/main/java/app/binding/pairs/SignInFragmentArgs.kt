/*
 * Rebuilds the sign-in screen's arguments from a Bundle and demands both values. fromBundle throws
 * IllegalArgumentException when "email" or "isCheckout" is absent, or when "email" is stored as
 * null, so a caller gets a fully filled value or an exception.
 */
package app.binding.pairs

import android.os.Bundle

data class SignInFragmentArgs(
    val email: String,
    val isCheckout: Boolean
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInFragmentArgs {
            bundle.classLoader = SignInFragmentArgs::class.java.classLoader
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
            // The containsKey check is needed because getBoolean returns false for a missing key,
            // which would hide an absent argument.
            if (bundle.containsKey("isCheckout")) {
                __isCheckout = bundle.getBoolean("isCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return SignInFragmentArgs(__email, __isCheckout)
        }
    }
}
