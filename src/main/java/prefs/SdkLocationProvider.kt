package prefs

class SdkLocationProvider {
    companion object {
        /**
         * Returns locale, country code and preload-folder name for the
         * given country code.
         */
        fun forCountry(countryCode: String?): SdkLocation {
            // Matching ignores case; null or any other code gets the Singapore defaults.
            return when {
                countryCode.equals("id", ignoreCase = true) -> SdkLocation("en_ID", "ID", "preload_id")
                countryCode.equals("th", ignoreCase = true) -> SdkLocation("en_TH", "TH", "preload_th")
                // default: Singapore
                else -> SdkLocation()
            }
        }
    }
}
