/*
 * Builds the typed arguments for the reset-password screen from its navigation Bundle, keeping the
 * single required string "meta".
 */
package app.account.nav

import android.os.Bundle

data class ResetPasswordFragmentArgs(
    val meta: kotlin.String
) {
    companion object Factory {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("meta")) {
                throw IllegalArgumentException("Required argument \"meta\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but null is rejected separately from a missing key, so meta is
            // never null.
            return ResetPasswordFragmentArgs(
                bundle.getString("meta")
                    ?: throw IllegalArgumentException("Argument \"meta\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
