/*
 * Forwards tracking calls to the DYApi singleton, and each call returns immediately when DyManager
 * reports tracking disabled. A page view is sent with a DYPageContext built from a locale string
 * and a page type mapped from the screen title. It is then followed by a "<page> viewed" custom
 * event, plus a "Products List Viewed" event for product list screens. Status results are logged
 * under the "track" tag.
 */
package app.weldevex

import com.weldevex.dyapi.DYApi
import com.weldevex.dyapi.DYApiResults.DYTrackResult
import com.weldevex.engine.DYPageContext
import logging.Logger
import locale.ProductsStrings
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

object DyTracker {

    @JvmStatic
    fun trackEvent(event: String?, params: JSONObject? = null) {
        if (!DyManager.isEnabled()) return
        DYApi.getInstance().trackEvent(
            event,
            params,
            object : DYTrackResult {
                override fun onEnd(status: String?) {
                    Logger.log("track", status)
                }
            }
        )
    }


    @JvmStatic
    fun trackRecomItemClick(experienceId: String?, sku: String?) {
        if (!DyManager.isEnabled()) return
        DYApi.getInstance().trackRecomItemClick(
            experienceId,
            sku
        )
    }

    @JvmStatic
    fun trackRecomItemImpressions(
        experienceId: String?,
        impressions: Array<String?>?
    ) {
        if (!DyManager.isEnabled()) return
        DYApi.getInstance().trackRecomItemRealImpression(
            experienceId,
            impressions
        )
    }

    // Maps a screen title to a Dynamic Yield page type code.
    private fun pageTypeOf(
        page: String?
    ): Int {

        // This check runs before the when, so any title containing the products list title maps to
        // 2, even one that would otherwise match a later case.
        if (page != null && page.contains(ProductsStrings.productsListTitle)) {
            return 2
        }

        // Unlisted titles, including null, fall through to 8.
        return when (page) {

            "Product Details" -> 3
            "Order Details" -> 3

            "ValnoRen Content" -> 4

            "Home View" -> 1

            "Category Menu", "Products List - Category" -> 2

            "Bag" -> 5

            "Search Menu" -> 7

            "Brand Menu" -> 2

            else -> 8
        }
    }

    @JvmStatic
    fun trackPageView(page: String?,products: JSONArray? = null, countryCode:String,langCode:String) {
        if (!DyManager.isEnabled()) return
        // For langCode "EN" and countryCode "us" this yields "en_US", and if either is empty the
        // context gets an empty string.
        val fullLangCode = if (countryCode.isNotEmpty() && langCode.isNotEmpty()) {
            langCode.lowercase(Locale.getDefault()) + "_" + countryCode.uppercase(Locale.getDefault())
        } else ""
        val context = DYPageContext(fullLangCode, pageTypeOf(page), products)
        DYApi.getInstance().trackPageView(
            page,
            context,
            object : DYTrackResult {
                override fun onEnd(status: String?) {
                    Logger.log("track", status)
                }
            }
        )
        // For a null page, String.format produces "null viewed".
        trackEvent(String.format("%s viewed", page))
        if (page != null && page.contains("Products List -")) {
            trackEvent(String.format("Products List Viewed"))
        }
    }
}
