package app.api

import java.util.Locale

/**
 * The UGC gallery accounts of each market. A market's customer holds its photos, streams and
 * categories (regionCode, code and storeId all name it), key authorises its calls, handle is the
 * social account shown in the gallery, and links are the widget instances its beacons report to.
 * Countries without a gallery of their own use the regional (Singapore) one.
 */
object Regions {

    class Links(val all: String, val eyes: String, val face: String, val lips: String, val instanceId: String)

    class Market(val regionCode: String, val key: String, val handle: String, val links: Links) {
        val code: String get() = regionCode
        val storeId: String get() = regionCode
    }

    private fun market(code: String, handle: String) = Market(
        code, "key-$code", handle,
        Links("$code-all", "$code-eyes", "$code-face", "$code-lips", "$code-widget")
    )

    private val regional = market("sea", "@valnodor_sea")

    private val markets = mapOf(
        "au" to market("au", "@valnodor_au"),
        "nz" to market("au", "@valnodor_au"),
        "hk" to market("hk", "@valnodor_hk"),
        "id" to market("id", "@valnodor_id"),
        "my" to market("my", "@valnodor_my"),
        "ph" to market("ph", "@valnodor_ph"),
        "th" to market("th", "@valnodor_th")
    )

    @JvmStatic
    fun forCountry(countryCode: String?): Market =
        markets[countryCode.orEmpty().lowercase(Locale.US)] ?: regional
}
