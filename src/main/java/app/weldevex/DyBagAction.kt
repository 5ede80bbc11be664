/*
 * Reads remote smart variables for the bag screen and hands each result to a caller's callback. It
 * also turns "Countdown Timer" events into a BagTimer that is posted to countdownLiveData. Each
 * load method waits for WeldeVexManager.runWhenReady, does its reads on Dispatchers.IO inside
 * scope, and then calls the callback back on the main dispatcher. The event subscription is set up
 * in init, so it starts the first time the object is touched and is never removed. Countdown data
 * comes from two places: the event's variationData and the Firebase Remote Config key
 * countdown_timer_config.
 */
package app.weldevex

import android.text.TextUtils
import app.bag3.BagTimer
import app.bag3.DyWidgetModel
import app.bag3.InventoryInfo
import app.checkout2.SingleLiveEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.common.SessionPrefs
import app.json.ModelParser
import logging.Logger
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object DyBagAction {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others in this shared scope, and
     * Dispatchers.Main makes every callback run on the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmStatic
    val countdownLiveData = SingleLiveEvent<BagTimer>()

    init {
        // The listener is registered once per process, because a Kotlin object's init runs only on
        // first access.
        subscribeToEvents()
    }

    @JvmStatic
    fun loadCartRecommendations(data: JSONArray, callback: (DyWidgetModel) -> Unit) {
        // The model is built only after the manager is ready, so the callback may fire well after
        // this call returns.
        WeldeVexManager.runWhenReady {
            val dataMap = DyWidgetModel()
            scope.launch {
                withContext(Dispatchers.IO) {
                    dataMap.widgetLayout =
                        DyManager.getSmartVariableString("Cart Page Recommendation Widget Layout", "")
                    dataMap.widgetTitle =
                        DyManager.getSmartVariableString("Cart Page Recommendation Widget Title", "")
                    dataMap.widgetId =
                        DyManager.getSmartVariableString("Cart Page Recommendation Widget Id", "")

                    // Both missing values and the literal text "null" in any letter case count as
                    // absent. The early return leaves only withContext, so the callback still gets
                    // the model, with the layout and title read but no products.
                    if (TextUtils.isEmpty(dataMap.widgetId) || TextUtils.isEmpty(dataMap.widgetTitle) ||
                        dataMap.widgetId.equals("null", true) || dataMap.widgetTitle.equals("null", true)
                    ) {
                        return@withContext
                    }
                    // If fetchType5 returns null, recommendedProducts is left as DyWidgetModel
                    // sets it by default.
                    DyRecommendations.fetchType5(dataMap.widgetId, data)?.let {
                        Logger.debug("getCartRecommendations", it.toString())
                        dataMap.recommendedProducts = ModelParser.parseProducts(it)
                    }
                }
                // This runs only after the IO block has fully finished, so every field set above
                // is visible here.
                callback(dataMap)
            }
        }
    }

    @JvmStatic
    fun loadInventoryWidget(callback: (InventoryInfo) -> Unit) {
        WeldeVexManager.runWhenReady {
            val inventoryInfo = InventoryInfo()
            scope.launch {
                withContext(Dispatchers.IO) {
                    inventoryInfo.showInventoryText =
                        DyManager.getSmartVariableInt("low-in-stock-enabled", 0) == 1
                    inventoryInfo.maxInventory =
                        DyManager.getSmartVariableInt("max-inventory-count", 6)
                    inventoryInfo.textLabel = DyManager.getSmartVariableString("text-label", "")
                    inventoryInfo.textInventory = DyManager.getSmartVariableString("text-inventory", "")
                    inventoryInfo.campaignName = DyManager.getSmartVariableString("low-in-stock-campaign-name", "")
                    inventoryInfo.experienceName = DyManager.getSmartVariableString("low-in-stock-experience-name", "")
                    // "Control" is the fallback variation name, the same one
                    // parseCountdownVariation uses.
                    inventoryInfo.variationName = DyManager.getSmartVariableString("low-in-stock-variation-name", "Control")
                }
                callback(inventoryInfo)
            }
        }
    }

    @JvmStatic
    fun loadTopBrandsForCart(callback: (String) -> Unit) {
        // Unlike the other loaders, this one does not wrap the call in runWhenReady here; it
        // delegates straight to DySmartVariables.
        DySmartVariables.getSmartVariable("Top Brands For Cart", "", callback)
    }

    @JvmStatic
    fun loadTierUpgradeVariation(callback: (Int?, Int?, Int?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                var tierUpgradeVariation: Int? = null
                var averageBasketSize: Int? = null
                var tierUpgradeThreshold: Int? = null
                // The three locals are assigned inside the suspending IO block, and the callback
                // on the next step reads them only after that block returns.
                withContext(Dispatchers.IO) {
                    tierUpgradeVariation =
                        DyManager.getSmartVariableInt("Tier Upgrade Variation", 0)
                    averageBasketSize =
                        DyManager.getSmartVariableInt("Average Basket Size", 0)
                    tierUpgradeThreshold =
                        DyManager.getSmartVariableInt("Tier Upgrade Threshold", 0)
                }
                callback(tierUpgradeVariation, averageBasketSize, tierUpgradeThreshold)
            }
        }
    }

    /**
     * Parses a Countdown Timer DY event.
     * The timer text, colours and DY names come from the event's variation data,
     * the countdown date and promo text come from remote config.
     */
    private fun parseCountdownVariation(eventData: JSONObject) {
        if (eventData.has("variationData")) {
            try {
                val variationData = eventData.getJSONObject("variationData")
                // The event must carry all three keys to go on. Only timer_text is read from it,
                // though; countdown_to and promo_text are taken from remote config.
                if (variationData.has("countdown_to") &&
                    variationData.has("promo_text") &&
                    variationData.has("timer_text")
                ) {
                    val timerText = variationData.getString("timer_text")
                    val backgroundColour =
                        if (variationData.has("background_colour")) variationData.getString("background_colour") else null
                    val timerTextColour =
                        if (variationData.has("timer_text_colour")) variationData.getString("timer_text_colour") else null
                    // A present but empty campaign or experience name becomes null, and a missing
                    // or empty variation name becomes "Control".
                    val campaignName =
                        if (variationData.has("dy_campaign_name") && !TextUtils.isEmpty(variationData.getString("dy_campaign_name"))) variationData.getString(
                            "dy_campaign_name"
                        ) else null
                    val experienceName =
                        if (variationData.has("dy_experience_name") && !TextUtils.isEmpty(variationData.getString("dy_experience_name"))) variationData.getString(
                            "dy_experience_name"
                        ) else null
                    val variationName =
                        if (variationData.has("dy_variation_name") && !TextUtils.isEmpty(variationData.getString("dy_variation_name"))) variationData.getString(
                            "dy_variation_name"
                        ) else "Control"

                    // the remote config holds the countdown for each country and each language
                    val config = FirebaseRemoteConfig.getInstance()
                    // This listener runs whether the fetch succeeded or not, so on failure it
                    // reads whatever config values are already active. It runs later, outside the
                    // outer try, which is why it needs its own try.
                    config.fetchAndActivate().addOnCompleteListener {
                        val country = SessionPrefs.getCountryCode()
                        val language = SessionPrefs.getLanguageCode()

                        val countdownString = config.getString("countdown_timer_config")
                        // only continue when country, language and config are all present
                        if (!TextUtils.isEmpty(country) && !TextUtils.isEmpty(language) && !TextUtils.isEmpty(
                                countdownString
                            )
                        ) {
                            try {
                                // The config is expected to look like
                                // {"gb":{"countdown_to":"…","promo_text":{"en":"…"}}}. For
                                // example, country "GB" and language "EN" are lowercased to "gb"
                                // and "en" to look up the keys.
                                val countdownObj = JSONObject(countdownString)
                                // Lowercasing with Locale.ROOT keeps the key the same whatever the
                                // device locale is. Without it, a Turkish locale, for instance,
                                // would lowercase "I" to a dotless i.
                                if (countdownObj.has(country.lowercase(Locale.ROOT))) {
                                    val countryObj =
                                        countdownObj.getJSONObject(country.lowercase(Locale.ROOT))

                                    if (countryObj.has("countdown_to") && countryObj.has("promo_text")) {
                                        val countdownTo = countryObj.getString("countdown_to")
                                        val promoTextObj = countryObj.getJSONObject("promo_text")
                                        // ensure has language
                                        if (promoTextObj.has(language.lowercase(Locale.ROOT))) {
                                            val promoText =
                                                promoTextObj.getString(language.lowercase(Locale.ROOT))
                                            // the timer text comes from dynamic yield
                                            countdownLiveData.postValue(
                                                BagTimer(
                                                    countdownTo,
                                                    promoText,
                                                    timerText,
                                                    backgroundColour,
                                                    timerTextColour,
                                                    campaignName,
                                                    variationName,
                                                    experienceName
                                                )
                                            )
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // A malformed config string or a wrong value type ends up here,
                                // and only the message is logged.
                                Logger.error("handleCountdownTimer: ", e.message)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error("handleCountdownTimer: ", e.message)
            }
        }
    }

    private fun handleCountdownEvent(eventName: String, eventData: JSONObject) {
        // This is a prefix match, so any event name that begins with "Countdown Timer" is handled.
        if (eventName.startsWith("Countdown Timer") && eventData.has("variationData")) {
            parseCountdownVariation(eventData)
        }
    }

    private fun subscribeToEvents() {
        WeldeVexManager.getSmartActionResults().observeForever { onPayloadReceived(it) }
    }

    /**
     * The payload's first part is the event name and its second part is the event data.
     */
    private fun onPayloadReceived(payload: Pair<String, JSONObject>) {
        handleCountdownEvent(payload.first, payload.second)
    }
}
