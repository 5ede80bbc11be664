/*
 * Carries the email and checkout flag passed to the forgot-password screen, with value equality
 * over both fields. fromBundle rebuilds it from a Bundle and rejects a missing or null argument.
 */
package login

import android.os.Bundle

class ForgotPasswordArgs(
    val email: String, val isCheckout: Boolean
) {
    /**
     * Equal only to an instance of exactly the same class with an equal email and the same
     * isCheckout.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        val that = other as ForgotPasswordArgs
        if (email != that.email) {
            return false
        }
        return isCheckout == that.isCheckout
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        // For example, isCheckout true gives 31 times the email's hash plus 1.
        result = 31 * result + if (isCheckout) 1 else 0
        return result
    }

    override fun toString(): String {
        return "ForgotPasswordFragmentArgs(" +
                "email=" + email +
                ", isCheckout=" + isCheckout +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgotPasswordArgs {
            bundle.classLoader = ForgotPasswordArgs::class.java.classLoader
            val email: String?
            if (bundle.containsKey("email")) {
                email = bundle.getString("email")
                if (email == null) {
                    throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val isCheckout: Boolean
            isCheckout = if (bundle.containsKey("isCheckout")) {
                bundle.getBoolean("isCheckout")
            } else {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return ForgotPasswordArgs(email, isCheckout)
        }
    }
}
