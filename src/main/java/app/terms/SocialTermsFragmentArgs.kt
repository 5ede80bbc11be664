package app.terms

import android.os.Bundle

/**
 * The social terms screen's arguments: the checkout flag, and the provider and its token that the
 * registration is sent with (the keys the social terms directions write).
 */
data class SocialTermsFragmentArgs(
    val isCheckout: Boolean,
    val provider: String?,
    val token: String?
) {
    companion object {
        @JvmStatic
        fun parse(bundle: Bundle): SocialTermsFragmentArgs {
            bundle.classLoader = SocialTermsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("isCheckout")) {
                throw IllegalArgumentException("Required argument \"isCheckout\" is missing and does not have an android:defaultValue")
            }
            return SocialTermsFragmentArgs(bundle.getBoolean("isCheckout"), bundle.getString("provider"), bundle.getString("token"))
        }
    }
}
