/*
 * Reads three smart-variable strings, whose keys the caller supplies, on the IO dispatcher and
 * passes them to onResult in that order after an optional override.
 */
package app.weldevex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun jfyTrackingVariables(
    variation: String?,
    onResult: (String?, String?, String?) -> Unit,
    trackingTypeKey: String,
    widgetIdKey: String,
    pageTypeKey: String,
) {
    var trackingType: String? = null
    var widgetId: String? = null
    var pageType: String? = null
    withContext(Dispatchers.IO) {
        trackingType = DyManager.getSmartVariableString(trackingTypeKey, "")
        widgetId = DyManager.getSmartVariableString(widgetIdKey, "")
        pageType = DyManager.getSmartVariableString(pageTypeKey, "")
    }
    // A given variation overrides the fetched third value
    if (variation != null) {
        pageType = variation
    }
    // An empty-string variation still overrides, because only null is checked.
    onResult(trackingType, widgetId, pageType)
}
