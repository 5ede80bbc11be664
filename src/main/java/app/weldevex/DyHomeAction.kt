package app.weldevex

import android.app.Activity
import android.text.TextUtils
import app.bag3.DyWidgetModel
import app.bag3.LoyaltyWidget
import app.bag3.WidgetBase
import app.json.ModelParser
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DyHomeAction() {

    class JfyHeaderLoad(private val callback: (DyWidgetModel) -> Unit) {
        /**
         * The callback runs after the IO block returns, so it is back on the caller's context. It
         * is called even when the fetch was skipped.
         */
        suspend operator fun CoroutineScope.invoke() {
            val homeJfyWidget = DyWidgetModel()
            withContext(Dispatchers.IO) {
                homeJfyWidget.widgetId = DyManager.getSmartVariableString("Just For You Header Widget Id", "")
                // If the recommended Id is not retrieved, then we are not going to make recommendation API call
                if (TextUtils.isEmpty(homeJfyWidget.widgetId)) return@withContext
                val jfyHomeJsonArray = DyRecommendations.fetchJfyRecommendations(homeJfyWidget.widgetId)
                // A null array leaves products at their default from DyWidgetModel().
                jfyHomeJsonArray?.let { homeJfyWidget.products = ModelParser.parseProducts(it) }
            }
            // When the widget id is empty, this passes a model with an empty widgetId and no
            // fetched products.
            callback.invoke(homeJfyWidget)
        }
    }

    class LoyaltyWidgetLoad(private val callback: (LoyaltyWidget) -> Unit) {
        suspend operator fun CoroutineScope.invoke() {
            val loyaltyWidget = LoyaltyWidget()
            withContext(Dispatchers.IO) {
                loyaltyWidget.loyaltyCampaignName = DyManager.getSmartVariableString("Homepage Loyalty Widget Campaign Name", "")
                loyaltyWidget.loyaltyCampaignId = DyManager.getSmartVariableString("Homepage Loyalty Widget Campaign Id", "")
                loyaltyWidget.loyaltyDeeplink = DyManager.getSmartVariableString("Homepage Loyalty Widget Deeplink", "")
                loyaltyWidget.loyaltySubText = DyManager.getSmartVariableString("Homepage Loyalty Widget Subtext", "")
                loyaltyWidget.loyaltyMainText = DyManager.getSmartVariableString("Homepage Loyalty Widget Main Text", "")
                loyaltyWidget.loyaltyCardColor = DyManager.getSmartVariableString("Homepage Loyalty Widget Card Colour", "")
                loyaltyWidget.loyaltyImageRight = DyManager.getSmartVariableString("Homepage Loyalty Widget R-Image URL", "")
                loyaltyWidget.loyaltyImageLeft = DyManager.getSmartVariableString("Homepage Loyalty Widget L-Image URL", "")
            }
            callback.invoke(loyaltyWidget)
        }
    }

    class RecommendationsLoad(private val callback: (DyWidgetModel, WidgetBase) -> Unit) {
        suspend operator fun CoroutineScope.invoke() {
            val homeRecommendationsWidgetModel = DyWidgetModel()
            val homeRecommendationsWidgetBase = WidgetBase()
            withContext(Dispatchers.IO) {
                homeRecommendationsWidgetModel.title = DyManager.getSmartVariableString("Home View Recommendation Widget Title", "")
                homeRecommendationsWidgetModel.widgetId = DyManager.getSmartVariableString("Home View Recommendation Widget Id", "")
                // Unlike the other fields, the campaign name is fixed and does not come from a
                // smart variable.
                homeRecommendationsWidgetBase.campaignName = "hpRec"
                homeRecommendationsWidgetBase.experienceName = DyManager.getSmartVariableString("Homepage Recommendations Experience Name", "")
                homeRecommendationsWidgetBase.variationName = DyManager.getSmartVariableString("Homepage Recommendations Variation Name", "")

                // If the title or recommended Id is not retrieved, then we are not going to make recommendation API call
                if (
                    homeRecommendationsWidgetModel.widgetId.equals("null", ignoreCase = true) ||
                    homeRecommendationsWidgetModel.title.equals("null", ignoreCase = true)
                ) return@withContext

                // A widget id of "", or "NULL" in any case, does not reach the check above, so
                // only the text "null" skips this call.
                val homeRecommendedJsonArray = DyRecommendations.fetchRecommendations(homeRecommendationsWidgetModel.widgetId)
                homeRecommendedJsonArray?.let {
                    Logger.log("getHomepageRecommendations", it.toString())
                    homeRecommendationsWidgetModel.products = ModelParser.parseProducts(it)
                }
            }
            // The callback gets both objects whether or not the fetch ran.
            callback.invoke(homeRecommendationsWidgetModel, homeRecommendationsWidgetBase)
        }
    }

    class FallbackCategoriesLoad(
        private val homeAction: DyHomeAction,
        private val activity: Activity
    ) {
        suspend operator fun CoroutineScope.invoke() {
            withContext(Dispatchers.IO) {
                // Fetching and applying both happen on IO, so categories are set before the check
                // below.
                homeAction.applyFallbackCategories(homeAction.fetchCategories(activity))
            }

            // Nothing is posted when categories are null or empty. The reordered feed gets the
            // list as applied, and categoriesLive gets the sorted version.
            if (!homeAction.categories.isNullOrEmpty()) {
                homeAction.reorderedCategoriesLive.postValue(homeAction.categories!!)
                homeAction.categoriesLive.postValue(homeAction.sortCategories(homeAction.categories!!))
            }
        }
    }
}
