/*
 * Holds locale, country code and preload folder, defaulting to Singapore's values.
 */
package prefs

data class SdkLocation(
    val locale: String = "en_SG",
    val finalCountry: String = "SG",
    val preloadFolder: String = "preload_reg",
) {
    override fun toString(): String = "SdkLoc(locale=$locale, finalCountry=$finalCountry, preloadFolder=$preloadFolder)"
}
