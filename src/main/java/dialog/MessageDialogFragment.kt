/*
 * Builds the sign-in request from string resources when the view is created. It then loads that
 * request's URI in a JavaScript-enabled WebView whose client reports the result. Every result
 * (success, cancel or error) closes the dialog first and is then passed on to callback, if one is
 * set.
 */
package dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import auth.AuthCallback
import auth.AuthRequest
import auth.AuthToken
import com.valnodor.digital.R
import signin.apple.AppleSignInWebViewClient

/**
 * Shows the Sign in with Apple page in a WebView and hands its outcome to callback, then closes.
 * The page, client id and redirect URI are the string settings apple_auth_url, apple_client_id and
 * apple_redirect_uri.
 */
class MessageDialogFragment : DialogFragment() {

    /**
     * When callback is null, the result is dropped, but the dialog still closes.
     */
    var callback: AuthCallback? = null

    /**
     * This is set only in onCreateView. Reading it before the view exists throws, because it is
     * lateinit.
     */
    lateinit var request: AuthRequest
        private set

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        request = AuthRequest(
            getString(R.string.apple_auth_url),
            getString(R.string.apple_client_id),
            getString(R.string.apple_redirect_uri)
        )
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = AppleSignInWebViewClient(request, object : AuthCallback {
            override fun onSuccess(result: AuthToken) {
                // dismissAllowingStateLoss lets the dialog close even when the result arrives
                // after the host's state was saved.
                dismissAllowingStateLoss()
                callback?.onSuccess(result)
            }

            override fun onCancel() {
                dismissAllowingStateLoss()
                callback?.onCancel()
            }

            override fun onError(code: Int, message: String) {
                dismissAllowingStateLoss()
                callback?.onError(code, message)
            }
        })
        // The first page is the URI that the request builds from the auth URL, client id and
        // redirect URI.
        webView.loadUrl(request.buildUri().toString())
        return webView
    }
}
