/*
 * Reads the card verification screen's two required arguments from a Bundle into an immutable
 * value: the email string and the isCheckout flag. A missing key for either argument throws
 * IllegalArgumentException.
 */
package app.cardverify

import android.os.Bundle

data class CardVerifyFragmentArgs(
    val email: String,
    val isCheckout: Boolean
) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardVerifyFragmentArgs {
            bundle.classLoader = CardVerifyFragmentArgs::class.java.classLoader
            val __email : String?
            if (bundle.containsKey("email")) {
                __email = bundle.getString("email")
                // A key that is present but holds null is rejected in the same way as a missing
                // key, so email is never null.
                if (__email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val __isCheckout : Boolean
            if (bundle.containsKey("isCheckout")) {
                // containsKey is checked first because getBoolean returns false for a missing key,
                // which could not be told apart from a real false.
                __isCheckout = bundle.getBoolean("isCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return CardVerifyFragmentArgs(__email, __isCheckout)
        }
    }

}
