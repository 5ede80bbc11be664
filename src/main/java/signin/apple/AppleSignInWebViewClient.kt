/*
 * Watches every page navigation inside a sign-in WebView and steps in only when the page reaches
 * the request's redirect URI. Both shouldOverrideUrlLoading overloads pass the URL to
 * handleRedirect, which returns false to let the WebView load the page or true to stop it. At the
 * redirect, it reads id_token, code, state and error from the URL and reports the result to the
 * AuthCallback.
 */
package signin.apple

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import auth.AuthCallback
import auth.AuthRequest
import auth.AuthToken
import java.net.HttpURLConnection

class AppleSignInWebViewClient(val request: AuthRequest, val callback: AuthCallback) : WebViewClient() {

    /**
     * Entry point on older API levels, which supply the URL as a string, so it is parsed here
     * before reaching the same handler.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        return handleRedirect(view, uri)
    }
    /**
     * On API 24 and later the URL arrives already parsed inside the request.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleRedirect(view, request.url)
    }

    /**
     * Any page on the sign-in host or anywhere else that is not the redirect returns false, so the
     * WebView loads it normally. Reaching the redirect returns true, so the redirect page itself
     * is never loaded.
     */
    private fun handleRedirect(view: WebView, uri: Uri): Boolean {
        if ("appleid.apple.com".equals(uri.host, ignoreCase = true)) {
            // We're still on apple's domain, so do nothing.
            return false
        } else if (!matchesRedirectUri(uri)) {
            // We've left apple's domain, but haven't arrived at the redirect yet.
            return false
        }

        // We only ever get this far once we've reached the redirect URI. This is the target of the redirect.
        var postRedirect = uri

        // Parameters delivered in the fragment are re-read as a query string.
        val fragment = postRedirect.fragment
        if (null != fragment) {
            try {
                postRedirect = Uri.parse(request.redirectUri + "?" + fragment)
            } catch (e: Exception) {
                callback.onError(HttpURLConnection.HTTP_NOT_FOUND, "uri parse exception")
            }

        }

        val idToken = postRedirect.getQueryParameter("id_token")
        val code = postRedirect.getQueryParameter("code")
        val state = postRedirect.getQueryParameter("state")
        val error = postRedirect.getQueryParameter("error")

        // The first matching case decides the single callback: cancellation, then a missing
        // required id_token, then a missing required code, then a state mismatch. A missing state
        // parameter only passes when request.state is also null.
        if ("user_cancelled_authorize" == error) {
            callback.onCancel()
        } else if (request.requiresIdToken && null == idToken) {
            callback.onError(HttpURLConnection.HTTP_NOT_FOUND, "token not found")
        } else if (request.requiresCode && null == code) {
            callback.onError(HttpURLConnection.HTTP_NOT_FOUND, "code not found")
        } else if (state != request.state) {
            callback.onError(HttpURLConnection.HTTP_INTERNAL_ERROR, "state didn't match")
        } else {
            // Only idToken is placed in the token; code is checked above but not passed on.
            val token = AuthToken(
                idToken = idToken
            )
            callback.onSuccess(token)
        }
        return true
    }

    private fun matchesRedirectUri(uri: Uri): Boolean {
        val expected = Uri.parse(request.redirectUri)
        return uri.scheme.equals(expected.scheme, ignoreCase = true) &&
            uri.host.equals(expected.host, ignoreCase = true) &&
            uri.port == expected.port &&
            (uri.path ?: "").trimEnd('/') == (expected.path ?: "").trimEnd('/')
    }
}
