package app.checkout.payment2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.lang.ref.WeakReference

/**
 * Hands a pay-later link to the app that handles it, when one is installed.
 */
object ExternalIntents {
    private const val APP_LINK = "https://apaylater.onelink.me"
    private var activity: WeakReference<Activity>? = null

    fun canOpen(activity: Activity): Boolean {
        this.activity = WeakReference(activity)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(APP_LINK))
        return intent.resolveActivity(activity.packageManager) != null
    }

    fun open(url: String) {
        activity?.get()?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
