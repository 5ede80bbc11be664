/*
 * Bridges Dynamic Yield results into app LiveData and callbacks. On first use the object
 * subscribes to smart-action results from WeldeVexManager. It routes each named variation to a
 * handler that turns its variationData into search term navigation, per-category cache entries or
 * category banners, each posted through a SingleLiveEvent. Separately, callers ask for listing
 * recommendations or the personalised filter variation; these fetch on the IO dispatcher and call
 * back on the main dispatcher through the shared scope. The two track methods report filter state
 * to analytics.
 */
package app.weldevex

import android.content.Context
import android.text.TextUtils
import app.bag3.CategoryBanners
import app.bag3.DyWidgetModel
import app.checkout2.SingleLiveEvent
import app.json.ModelParser
import analytics.AnalyticsTracker
import com.google.gson.Gson
import com.valnodor.digital.network.models.searchtermnavigation.SearchTermNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object DyCategoryAction {

    /**
     * Parsed only from the first search term navigation variation; later variations re-post this
     * same value instead of parsing again.
     */
    private var searchTermNavigation: SearchTermNavigation? = null

    var categoryBanners: SingleLiveEvent<CategoryBanners> =
        SingleLiveEvent()

    var searchTermNavigationLiveData: SingleLiveEvent<SearchTermNavigation> =
        SingleLiveEvent()

    /**
     * Maps a category key to its variationData. The first variation seen for a key is kept, later
     * ones for that key are ignored, and entries are never removed.
     */
    private val variationCache: MutableMap<String, JSONObject> = HashMap()

    /**
     * Main-dispatcher scope shared by every launch here; its Job is never cancelled, so work keeps
     * running after the screen that started it is gone.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Receives the whole variationCache map after each category variation, not just the entries
     * that were added.
     */
    var variationsLiveData: SingleLiveEvent<MutableMap<String, JSONObject>> = SingleLiveEvent()

    @JvmStatic
    fun getCategoryRecommendations(dyContext: JSONArray, callback: (DyWidgetModel) -> Unit) {
        // The model is built on Main, filled on IO, and the callback runs back on Main.
        scope.launch {
            val model = DyWidgetModel()
            withContext(Dispatchers.IO) {
                model.widgetVariationName =
                    DyManager.getSmartVariableString("Product Listing Recom Title", "")
                model.widgetCampaignName = DyManager.getSmartVariableString("Product Listing Recom Id", "")
                // When either smart variable is empty, the callback still fires, with a model that
                // has the names but no recommended products.
                if (TextUtils.isEmpty(model.widgetVariationName) || TextUtils.isEmpty(model.widgetCampaignName)) {
                    return@withContext
                }
                // A null response leaves recommendedProducts unset, and the callback still
                // receives the model.
                val response = DyRecommendations.fetchType2(model.widgetCampaignName, dyContext)
                response?.let {
                    model.recommendedProducts = ModelParser.parseProducts(it)
                }
            }
            callback.invoke(model)
        }
    }


    @JvmStatic
    fun getPersonalisedFilterVariation(
        isDefaultOn: Boolean,
        callback: (filterVariation: Int?, isOn: Boolean, affinity: JSONObject) -> Unit
    ) {
        // Runs only once Dynamic Yield reports ready.
        WeldeVexManager.runWhenReady {
            scope.launch {
                val response = withContext(Dispatchers.IO) {
                    val affinity = DyManager.getUserAffinity()
                    val variation = DyManager.getSmartVariableInt("Personalised Filter Variation", 0)
                    Pair(affinity, variation)
                }
                var filterVariation = response.second
                // With isDefaultOn, a missing or non-zero variation becomes 1 and 0 is kept:
                // variation 2 becomes 1 with isOn true, and variation 0 stays 0 with isOn false.
                // Without isDefaultOn the value passes through unchanged, and a null value counts
                // as on.
                if (filterVariation == null || filterVariation != 0) {
                    if (isDefaultOn) {
                        filterVariation = 1
                    }
                }
                // The callback is skipped entirely when no affinity profile comes back, so in that
                // case the caller never hears back.
                response.first?.let {
                    callback.invoke(filterVariation, filterVariation != 0, it)
                }
            }
        }
    }


    private fun handleCategoryVariation(variationJson: JSONObject) {
        try {
            if (variationJson.getJSONObject("variationData").has("category_array")) {
                val categoryArray =
                    variationJson.getJSONObject("variationData").getString("category_array")
                // Non-empty values are split, and the regex trims spaces around commas, so
                // "a , b" gives "a" and "b". A single value with no comma adds one entry.
                if (categoryArray.isNotEmpty()) {
                    val listItems = categoryArray.split("\\s*,\\s*".toRegex())
                    for (item in listItems) {
                        // Keys that are already cached keep their earlier variationData.
                        if (!variationCache.containsKey(item)) {
                            variationCache[item] = variationJson.getJSONObject("variationData")
                        }
                    }
                }
            } else if (variationJson.getJSONObject("variationData").has("category_slug")) {
                val categorySlug =
                    variationJson.getJSONObject("variationData").getString("category_slug")
                if (!variationCache.containsKey(categorySlug)) {
                    variationCache[categorySlug] =
                        variationJson.getJSONObject("variationData")
                }
            }
            // Posts even when neither key was present, which re-sends the unchanged cache.
            variationsLiveData.postValue(variationCache)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    private fun handleBannerVariation(variationJson: JSONObject) {
        try {
            val jsonObject = variationJson.getJSONObject("variationData")
            if (jsonObject.has("banners")) {
                // The whole variationData object, not just its banners field, is deserialised into
                // CategoryBanners. Any parse error is caught below, and then nothing is posted.
                categoryBanners.postValue(
                    Gson().fromJson(
                        variationJson.getJSONObject("variationData")
                            .toString(), CategoryBanners::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleSearchTermNavigation(variationJson: JSONObject) {
        try {
            if (searchTermNavigation == null) {
                searchTermNavigation = ModelParser.parseSearchTermNavigation(
                    variationJson.getJSONObject("variationData")
                )
            }
            searchTermNavigation?.let { searchTermNavigationLiveData.postValue(it) }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun handleVariation(variationName: String?, variationJson: JSONObject) {
        // The three checks are independent, so a name containing several of these phrases runs
        // several handlers for the same variation. Variations without variationData are ignored.
        if (variationName!!.contains("Search Term Navigation") && variationJson.has("variationData")) {
            handleSearchTermNavigation(variationJson)
        }
        if (variationName.contains("Category Page") && variationJson.has("variationData")) {
            handleCategoryVariation(variationJson)
        }
        if (variationName.contains("Category Listing Banner") && variationJson.has("variationData")) {
            handleBannerVariation(variationJson)
        }
    }

    init {
        // Subscribing happens when the object is first accessed. observeForever must be called on
        // the main thread, and this observer is never removed, so it lives as long as the process.
        observeVariations()
    }

    private fun observeVariations() {
        WeldeVexManager.getSmartActionResults().observeForever { variation: Pair<String, JSONObject> ->
            onVariationEvent(
                variation
            )
        }
    }

    private fun onVariationEvent(variation: Pair<String?, JSONObject>) {
        handleVariation(variation.first, variation.second)
    }

    @JvmStatic
    fun trackFilterToggle(context: Context, campaignId: String?, flag: Boolean) {
        val slotName = "Personalised Filters on Listing Pages"
        val slotVal = "Personalised Filters"
        // flag true reports "Toggle click on" and false reports "Toggle click off".
        val action = if (flag) "Toggle click on" else "Toggle click off"
        AnalyticsTracker.trackDyBannerClick(context, campaignId, slotName, slotVal, action)
    }

    @JvmStatic
    fun trackFilterDefault(context: Context, campaignId: String?, filterVariation: Int) {
        val slotName = "Personalised Filters on Listing Pages"
        val slotVal = "Personalised Filters"
        // Variation 1 is reported as the OFF default and 2 as the ON default; any other value,
        // such as 0, is reported as control.
        val action = when (filterVariation) {
            1 -> "Default toggle OFF"
            2 -> "Default toggle ON"
            else -> "Control"
        }
        if (
            TextUtils.isEmpty(slotName)
            || TextUtils.isEmpty(slotVal)
            || TextUtils.isEmpty(action)) {
            return
        }
        AnalyticsTracker.trackDySmartObject(context, campaignId, slotName, action, slotVal)
    }
}
