/*
 * Gives the fixed attribute names the app uses as evaluator keys when it sets user attributes.
 * @JvmStatic lets Java callers write DyAttributeKeys.brandKey() without going through INSTANCE.
 */
package app.weldevex

/**
 * The names of the user attributes (evaluators) the app sets in Dynamic Yield.
 */
object DyAttributeKeys {
    @JvmStatic fun languageKey() = "language"
    @JvmStatic fun segmentKey() = "audience_segment"
    @JvmStatic fun deeplinkEvaluatorKey() = "deeplink"
    @JvmStatic fun brandKey() = "brand"
    /**
     * The two category keys are plural, and their values go out as arrays.
     */
    @JvmStatic fun l2CategoryKey() = "l2_categories"
    @JvmStatic fun l3CategoryKey() = "l3_categories"
    @JvmStatic fun newArrivalKey() = "new_arrival"
    @JvmStatic fun onSaleKey() = "on_sale"
    @JvmStatic fun loggedInKey() = "logged_in"
    @JvmStatic fun birthMonthKey() = "birth_month"
    @JvmStatic fun loyaltyTierKey() = "loyalty_tier"
    @JvmStatic fun loyaltyPointsKey() = "loyalty_points"
    @JvmStatic fun amountToNextTierKey() = "amount_to_next_tier"
}
