/*
 * Fills a fresh DyWidgetModel on the IO dispatcher through jfyRecommendationsFetch and hands it to
 * onResult, even when the fetch stopped early.
 */
package app.weldevex

import app.bag3.DyWidgetModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun jfyRecommendations(label: String, onResult: (DyWidgetModel?) -> Unit) {
    val model = DyWidgetModel()
    withContext(Dispatchers.IO) {
        jfyRecommendationsFetch(model, label)
    }

    onResult(model)
}
