package auth

/**
 * Outcome of the Sign in with Apple web flow, reported by the sign-in WebView client.
 */
interface AuthCallback {
    fun onSuccess(result: AuthToken)

    fun onCancel()

    fun onError(code: Int, message: String)
}
