/*
 * Reads a per-country gift-card on/off flag from Firebase Remote Config for the session's current
 * country; a missing country, blank config, absent key or parse error all give false.
 */
package app.shared

import android.text.TextUtils
import app.common.SessionPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale
import org.json.JSONObject

object GiftCardConfig {

    // The remote config value is a JSON object mapping lower-case country codes to flags
    @JvmStatic
    fun isGiftCardsEnabled(): Boolean {
        val countryCode = SessionPrefs.getCurrentCountryCode()
        val config = FirebaseRemoteConfig.getInstance().getString("gift_cards_enabled")
        // A null country code or empty config string skips parsing entirely and falls through to
        // false.
        if (countryCode != null && !TextUtils.isEmpty(config)) {
            try {
                val json = JSONObject(config)
                // The code is lower-cased so "PH" finds key "ph"; a value that is not a boolean
                // throws into the catch.
                if (json.has(countryCode.lowercase(Locale.US))) return json.getBoolean(countryCode.lowercase(Locale.US))
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }
        return false
    }
}
