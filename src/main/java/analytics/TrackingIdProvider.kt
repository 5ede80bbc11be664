package analytics

import app.common.SessionPrefs
import java.util.Locale

/**
 * The conversion tracker id of the stored country: one tracker per market, as the promo and
 * personalisation ids are (see app.weldevex.CountryConfig). Empty before a country is chosen, so
 * nothing is tracked until then.
 */
object TrackingIdProvider {

    @JvmStatic
    fun getTrackingId(): String {
        val country = SessionPrefs.getCountryCode()
        return if (country.isNullOrEmpty()) "" else "YOUR_DELTAX_TRACKER_ID_" + country.uppercase(Locale.US)
    }
}
