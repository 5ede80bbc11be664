package app.weldevex

import org.json.JSONArray

/**
 * Sets the user's attributes in Dynamic Yield, each as a one-value array under its key.
 */
object DyUserAttributes {
    @JvmStatic
    fun sendAttribute(key: String, value: String?) {
        DyManager.setEvaluator2(key, JSONArray().put(value ?: ""))
    }

    @JvmStatic fun sendLoggedIn(values: JSONArray) = DyManager.setEvaluator2(DyAttributeKeys.loggedInKey(), values)
    @JvmStatic fun sendBirthMonth(values: JSONArray) = DyManager.setEvaluator2(DyAttributeKeys.birthMonthKey(), values)
    @JvmStatic fun sendLoyaltyTier(values: JSONArray) = DyManager.setEvaluator2(DyAttributeKeys.loyaltyTierKey(), values)
    @JvmStatic fun sendLoyaltyPoints(values: JSONArray) = DyManager.setEvaluator2(DyAttributeKeys.loyaltyPointsKey(), values)
    @JvmStatic fun sendAmountToNextTier(values: JSONArray) = DyManager.setEvaluator2(DyAttributeKeys.amountToNextTierKey(), values)
}
