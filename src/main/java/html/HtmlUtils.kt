package html

/**
 * Helpers for text that comes with HTML.
 */
object HtmlUtils {

    /**
     * The text with its tags removed, cut to at most maxLength characters.
     */
    @JvmStatic
    fun truncate(text: String?, maxLength: Int): String {
        val plain = (text ?: "").replace(Regex("<[^>]*>"), "").trim()
        return if (plain.length > maxLength) plain.substring(0, maxLength) else plain
    }

    /** The text with its tags removed. */
    @JvmStatic
    fun stripHtml(text: String): String = text.replace(Regex("<[^>]*>"), "").trim()
}
