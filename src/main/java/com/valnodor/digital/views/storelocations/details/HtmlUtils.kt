package com.valnodor.digital.views.storelocations.details

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * Turns HTML text from the backend (store messages, review texts, promo texts) into styled text.
 * A null text gives empty text. The flags are HtmlCompat's FROM_HTML_* flags.
 */
object HtmlUtils {

    @JvmStatic
    fun toSpanned(context: Context?, html: String?, flags: Int): Spanned =
        HtmlCompat.fromHtml(html ?: "", flags)

    @JvmStatic
    fun toSpannedLegacy(context: Context?, html: String?): Spanned =
        toSpanned(context, html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun fromHtml(context: Context?, html: String?): Spanned = toSpannedLegacy(context, html)

    @JvmStatic
    fun fromHtml(context: Context?, html: String?, flags: Int): Spanned = toSpanned(context, html, flags)

    @JvmStatic
    fun fromHtmlWithFlags(context: Context?, html: String?, flags: Int): Spanned = toSpanned(context, html, flags)
}
