package app.helpcenter

import android.content.Context
import app.common.AuthHeaders
import zendesk.core.Zendesk
import zendesk.support.HelpCenterProvider
import zendesk.support.Support

/**
 * The support SDK's help centre provider for the FAQ screens. The SDK is set up on first use, with
 * the help centre of the API domain setting ("<domain>zendesk/") when one is set.
 */
object HelpCenter {
    private const val ZENDESK_URL = "https://help.shop.example/"
    private const val APP_ID = "valnodor_android"
    private const val CLIENT_ID = "mobile_sdk_client"

    private var zendeskUrl: String? = null

    fun provider(context: Context): HelpCenterProvider? {
        val domain = AuthHeaders.passThrough(context, "")
        val url = if (domain.isEmpty()) ZENDESK_URL else domain + "zendesk/"
        // Set up again when the domain setting has changed since.
        if (!Support.INSTANCE.isInitialized || url != zendeskUrl) {
            Zendesk.INSTANCE.init(context.applicationContext, url, APP_ID, CLIENT_ID)
            Support.INSTANCE.init(Zendesk.INSTANCE)
            zendeskUrl = url
        }
        return Support.INSTANCE.provider()?.helpCenterProvider()
    }

    /** The message a failed call shows: the SDK's reason, or the generic error text. */
    fun message(context: Context, reason: String?): String =
        if (reason.isNullOrEmpty()) context.getString(com.valnodor.digital.R.string.error_general_occurs) else reason
}
