package app.resources4

/**
 * The compulsory privacy notice that the sign-up forms show above their consents. No market
 * served here requires one, so the text is empty and the forms hide the notice block.
 */
class PrivacyNotices {
    companion object {
        @JvmStatic
        fun getNoticeText(): CharSequence = ""
    }
}
