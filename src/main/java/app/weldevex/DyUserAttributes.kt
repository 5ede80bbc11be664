/*
 * Sends user attributes to DyManager as evaluators, each a JSONArray stored under a key from
 * DyAttributeKeys. sendAttribute wraps a single value; the named senders pass on an array their
 * caller has already built.
 */
package app.weldevex

import org.json.JSONArray

/**
 * Sets the user's attributes in Dynamic Yield, each as a one-value array under its key.
 */
object DyUserAttributes {
    @JvmStatic
    fun sendAttribute(key: String, value: String?) {
        // A null value is sent as an empty string, so the key is still set, with one element.
        DyManager.setEvaluator(key, JSONArray().put(value ?: ""))
    }

    @JvmStatic fun sendLoggedIn(values: JSONArray) = DyManager.setEvaluator(DyAttributeKeys.loggedInKey(), values)
    @JvmStatic fun sendBirthMonth(values: JSONArray) = DyManager.setEvaluator(DyAttributeKeys.birthMonthKey(), values)
    @JvmStatic fun sendLoyaltyTier(values: JSONArray) = DyManager.setEvaluator(DyAttributeKeys.loyaltyTierKey(), values)
    @JvmStatic fun sendLoyaltyPoints(values: JSONArray) = DyManager.setEvaluator(DyAttributeKeys.loyaltyPointsKey(), values)
    @JvmStatic fun sendAmountToNextTier(values: JSONArray) = DyManager.setEvaluator(DyAttributeKeys.amountToNextTierKey(), values)
}
