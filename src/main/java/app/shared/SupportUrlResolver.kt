/*
 * Chooses the support site from the session's country and sets the Zendesk Help Center locale from
 * the session's language. The two choices are made independently of each other.
 */
package app.shared

import app.common.SessionPrefs
import java.util.Locale
import zendesk.support.Support

class SupportUrlResolver {

    companion object {

        fun getSupportUrl(): String {
            // The country is lower-cased before matching, so "SG" and "sg" both resolve; any other
            // country gets the generic site.
            when (SessionPrefs.getCurrentCountryCode().lowercase(Locale.US)) {
                "ph" -> return "https://helpdesk-ph.example"
                "au" -> return "https://helpdesk-au.example"
                "sg" -> return "https://helpdesk-sg.example"
                "th" -> return "https://helpdesk-th.example"
                "id" -> return "https://helpdesk-id.example"
                "my" -> return "https://helpdesk-my.example"
                "hk" -> return "https://helpdesk-hk.example"
                "nz" -> return "https://helpdesk-nz.example"
                else -> return "https://helpdesk.example"
            }
        }

        fun applyHelpCenterLocale() {
            // The language code is matched exactly, with no lower-casing. "zh" maps to Chinese
            // with country "tw", which Locale stores as "TW". Any other value falls back to
            // English (US).
            when (SessionPrefs.getLanguageCode()) {
                "th" -> {
                    Support.INSTANCE.setHelpCenterLocaleOverride(Locale("th"))
                }
                "id" -> {
                    Support.INSTANCE.setHelpCenterLocaleOverride(Locale("id"))
                }
                "zh" -> {
                    Support.INSTANCE.setHelpCenterLocaleOverride(Locale("zh", "tw"))
                }
                else -> {
                    Support.INSTANCE.setHelpCenterLocaleOverride(Locale("en", "us"))
                }
            }
        }
    }
}
