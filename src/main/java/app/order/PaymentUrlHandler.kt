/*
 * Stateless helpers that a payment WebView uses to send certain URLs out of the page to other
 * apps.
 */
package app.order

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.checkout.payment2.ExternalIntents

object PaymentUrlHandler {

    @JvmStatic
    fun handleApaylaterUrl(activity: Activity, view: WebView, url: String): Boolean {
        // Only URLs with this exact prefix are handed to an ACTION_VIEW intent; true means the
        // intent was started, false leaves the URL untouched.
        if (url.startsWith("https://apaylater.onelink.me")) {
            val detailsIntent = Intent(Intent.ACTION_VIEW)
            detailsIntent.data = Uri.parse(url)
            activity.startActivity(detailsIntent)
            return true
        }
        return false
    }

    @JvmStatic
    fun openExternalLink(activity: Activity, url: String?): Boolean {
        if (ExternalIntents.canOpen(activity)) {
            // The url is unwrapped only after canOpen succeeds, so a null url throws only when
            // opening is possible.
            ExternalIntents.open(url!!)
            return true
        }
        return false
    }

    @JvmStatic
    fun onPageFinished(view: WebView) {}
}
