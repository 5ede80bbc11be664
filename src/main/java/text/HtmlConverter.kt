package text

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * HTML text as styled text, for the screens that show server-written descriptions.
 */
object HtmlConverter {
    /**
     * flags are Html.fromHtml's (0 is HtmlCompat.FROM_HTML_MODE_LEGACY).
     */
    @JvmStatic
    fun fromHtml(source: String?, flags: Int): Spanned = HtmlCompat.fromHtml(source ?: "", flags)
}
