/*
 * Maps a region code to its international dialling prefix, matched case-insensitively: "PH" or
 * "ph" gives "+63".
 */
package app.shared

import java.util.Locale

class PhoneCodes {

    companion object {

        // Falls back to the Singapore prefix for unknown or missing regions
        fun getPhonePrefix(region: String?): String {
            // trim() drops the trailing space, so every prefix returned has no whitespace.
            val country = "+65 ".trim()
            if (region != null) {
                val locale = Locale.US
                when (region.lowercase(locale)) {
                    "ph" -> return "+63 ".trim()
                    "th" -> return "+66 ".trim()
                    "id" -> return "+62 ".trim()
                    "my" -> return "+60 ".trim()
                    "au" -> return "+61 ".trim()
                    "nz" -> return "+64 ".trim()
                    "hk" -> return "+852 ".trim()
                }
            }
            return country
        }
    }
}
