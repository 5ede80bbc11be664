package auth

/**
 * The provider token that a social sign-in hands over; for Apple the id token is the token sent to
 * the backend.
 */
class AuthToken(
    val idToken: String? = null,
    val token: String? = idToken,
    val signInResult: SignInResult? = null
) {
    /**
     * What the provider said about the user besides the token (Apple gives the name and email only
     * on the first sign-in).
     */
    class SignInResult(val email: String?, val firstName: String?, val lastName: String?) : SocialListener {
        override fun socialConfig() = SocialListener.SocialLoginConfig(email, firstName, lastName)
    }

    interface SocialListener {
        fun socialConfig(): SocialLoginConfig?

        class SocialLoginConfig(val email: String?, val firstName: String?, val lastName: String?)
    }
}
