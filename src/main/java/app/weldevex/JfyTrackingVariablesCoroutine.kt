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
    var prop1: String? = null
    var prop2: String? = null
    var prop3: String? = null
    // The three lookups run on IO. The callback fires afterwards on the caller's context.
    withContext(Dispatchers.IO) {
        prop1 = DyManager.getSmartVariableString(trackingTypeKey, "")
        prop2 = DyManager.getSmartVariableString(widgetIdKey, "")
        prop3 = DyManager.getSmartVariableString(pageTypeKey, "")
    }
    // A given variation overrides the fetched third value
    if (variation != null) {
        prop3 = variation
    }
    // The values follow the key order: tracking type, widget id, then page type or variation.
    onResult(prop1, prop2, prop3)
}
