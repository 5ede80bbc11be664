/*
 * Wraps product-page smart-variable and recommendation lookups behind callback methods that Java
 * can call statically. Each widget fetch waits for WeldeVexManager.runWhenReady and then launches
 * on the shared scope. It does the blocking lookups on the IO dispatcher and invokes the callback
 * on a Default thread once that block ends. The variation checks hand off to DySmartVariables with
 * a default of 0.
 */
package dy

import app.bag3.DyWidgetModel
import app.bag3.PairItWithWidget
import app.weldevex.DyManager
import app.weldevex.DyRecommendations
import app.weldevex.WeldeVexManager
import app.weldevex.DySmartVariables
import app.json.ModelParser
import logging.Logger
import com.valnodor.digital.network.models.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

object DyProductAction {
    /**
     * Every launch below shares this scope, so callbacks run on Default dispatcher threads, not
     * the main thread.
     */
    val scope = CoroutineScope(Job() + Dispatchers.Default)

    @JvmStatic
    fun checkFreeShippingVariation(callback: (Int) -> Unit) {
        // Outside the region check, no lookup happens and the callback receives 0 at once, on the
        // caller's thread.
        if (DyManager.isSeaRegion()) {
            DySmartVariables.getSmartVariable(
                "Free Shipping Calculator Variation",
                0, callback
            )
        } else
            callback(0)
    }

    @JvmStatic
    fun fetchPairItWithRecommendations(callback: (PairItWithWidget) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                val widgetModel = PairItWithWidget()
                // Each lookup falls back to its second argument, so the model always gets a title,
                // an id and a call type.
                withContext(Dispatchers.IO) {
                    widgetModel.piwWidgetTitle = DyManager.getSmartVariableString("Pair It With Widget Title (Product Page)", "Pair It With")
                    widgetModel.piwWidgetId = DyManager.getSmartVariableString("Pair It With ID (Product Page)", "bought_together")
                    widgetModel.piwCallType = DyManager.getSmartVariableString("Pair It With Call Type (Product Page)", "API")
                }
                callback.invoke(widgetModel)
            }
        }
    }

    @JvmStatic
    fun fetchProductRecommendations(dyContext: JSONArray, callback: (DyWidgetModel) -> Unit) {
        WeldeVexManager.runWhenReady {
            val rcomWidgetModel = DyWidgetModel()
            scope.launch {
                withContext(Dispatchers.IO) {
                    rcomWidgetModel.widgetTitle = DyManager.getSmartVariableString("Product Page Recommendation Widget Title", "")
                    rcomWidgetModel.widgetId = DyManager.getSmartVariableString("Product Page Recommendation Widget Id", "")
                    // The campaign name is fixed here rather than read from a smart variable.
                    rcomWidgetModel.widgetCampaignName = "pdprec"
                    rcomWidgetModel.widgetExperienceName = DyManager.getSmartVariableString("Product Page Rcom Experience Name", "")
                    rcomWidgetModel.widgetVariationName = DyManager.getSmartVariableString("Product Page Rcom Variation Name", "")

                    // Skip fetching when a smart variable came back as the literal text "null"
                    if (rcomWidgetModel.widgetId?.equals("null", true) == true||
                        rcomWidgetModel.widgetTitle?.equals("null", true) == true) {
                        // This returns only from the IO block, so the callback still fires, with
                        // recommendedProducts left unset; because ignoreCase is true, an id of
                        // "NULL" also takes this path.
                        return@withContext
                    }

                    val recommendations = DyRecommendations.fetchType3(rcomWidgetModel.widgetId, dyContext)
                    // When fetchType3 returns null, the products stay unset and no log line is
                    // written.
                    recommendations?.run {
                        Logger.log("fetchRecommendations", toString())
                        rcomWidgetModel.recommendedProducts = ModelParser.parseProducts(this)
                    }

                }
                // This runs whether the IO block finished normally or exited early.
                callback.invoke(rcomWidgetModel)
            }
        }
    }

    @JvmStatic
    fun fetchRecommendations(widgetId: String?, dyContext: JSONArray, callback: (ArrayList<Product>?) -> Unit) {
        WeldeVexManager.runWhenReady {
            scope.launch {
                // If the fetch returns null, products stays null and the callback receives null.
                var products: ArrayList<Product>? = null
                withContext(Dispatchers.IO) {
                    val recommendations = DyRecommendations.fetchType3(widgetId, dyContext)
                    recommendations?.run {
                        Logger.log("fetchRecommendations", toString())
                        products = ModelParser.parseProducts(this)
                    }
                }
                callback.invoke(products)
            }
        }
    }



    @JvmStatic
    fun fetchPdpBuyNowVariation(callback: (Int) -> Unit) {
        // Unlike checkFreeShippingVariation, this lookup has no region check.
        DySmartVariables.getSmartVariable("PDP Buy Now Button", 0, callback)
    }
}
