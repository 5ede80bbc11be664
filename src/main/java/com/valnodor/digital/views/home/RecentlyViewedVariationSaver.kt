/*
 * Callback that saves the received variation into SessionPrefs; a null variation makes the !!
 * throw.
 */
package com.valnodor.digital.views.home

import app.common.SessionPrefs

internal object RecentlyViewedVariationSaver : (Int?) -> Unit {
    override fun invoke(variation: Int?) {
        SessionPrefs.putInt("DY_RECENTLY_VIEWED_VARIATION", variation!!)
    }
}
