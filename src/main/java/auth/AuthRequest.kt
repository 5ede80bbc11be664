package auth

import android.net.Uri

/**
 * One Sign in with Apple authorization: the page to open and what its redirect must carry. The
 * redirect is accepted only with this request's state.
 */
class AuthRequest(
    val authorizeUrl: String,
    val clientId: String,
    val redirectUri: String,
    val scope: String = "name email",
    val state: String = java.util.UUID.randomUUID().toString(),
    val requiresIdToken: Boolean = true,
    val requiresCode: Boolean = true
) {
    /**
     * The authorization page with the request's parameters; the answer comes back in the redirect
     * URI's fragment.
     */
    fun buildUri(): Uri = Uri.parse(authorizeUrl).buildUpon()
        .appendQueryParameter("response_type", "code id_token")
        .appendQueryParameter("response_mode", "fragment")
        .appendQueryParameter("client_id", clientId)
        .appendQueryParameter("redirect_uri", redirectUri)
        .appendQueryParameter("scope", scope)
        .appendQueryParameter("state", state)
        .build()
}
