/*
 * Reads a labelled widget's title and id from smart variables, then fetches and parses its
 * recommended products into the given model.
 */
package app.weldevex

import android.text.TextUtils
import app.bag3.DyWidgetModel
import app.json.ModelParser
import org.json.JSONArray

internal suspend fun jfyRecommendationsFetch(
    model: DyWidgetModel,
    label: String,
) {
    model.widgetTitle = DyManager.getSmartVariableString("Just For You $label Widget Title", "")
    model.widgetId = DyManager.getSmartVariableString("Just For You $label Widget Id", "")
    // If either value is empty, it returns before any fetch, and the model keeps the title and id
    // just read with recommendedProducts untouched.
    if (TextUtils.isEmpty(model.widgetId) || TextUtils.isEmpty(model.widgetTitle)) {
        return
    }

    val json: JSONArray? = DyRecommendations.fetchType1(model.widgetId)
    // A null response also leaves recommendedProducts as it was.
    if (json != null) {
        model.recommendedProducts = ModelParser.parseProducts(json)
    }
}
