/*
 * Syncs shopping flags, language, loyalty data and the default attribute with the analytics
 * tracker, in that order.
 */
package app.weldevex

import analytics.AnalyticsTracker

internal object SetupLambda {
    @JvmStatic
    fun initAll() {
        AnalyticsTracker.syncShoppingFlags()
        AnalyticsTracker.syncLanguage()
        AnalyticsTracker.syncLoyaltyData()
        AnalyticsTracker.syncDefaultAttribute()
    }
}
