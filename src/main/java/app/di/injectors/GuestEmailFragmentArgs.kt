/*
 * Rebuilds the email and checkout-flag navigation arguments from a Bundle; fromBundle rejects a
 * missing key or a null email with IllegalArgumentException, so a built instance always holds a
 * non-null email.
 */
package app.di.injectors

import android.os.Bundle

data class GuestEmailFragmentArgs(
    val email: String,
    val isCheckout: Boolean
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GuestEmailFragmentArgs {
            bundle.classLoader = GuestEmailFragmentArgs::class.java.classLoader
            val email: String
            if (bundle.containsKey("email")) {
                email = bundle.getString("email") ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val isCheckout: Boolean
            if (bundle.containsKey("isCheckout")) {
                // Key presence is checked first because getBoolean would otherwise quietly return
                // false for a missing key.
                isCheckout = bundle.getBoolean("isCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return GuestEmailFragmentArgs(email, isCheckout)
        }
    }
}
