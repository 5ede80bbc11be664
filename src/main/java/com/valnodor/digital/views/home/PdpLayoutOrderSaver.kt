/*
 * Callback that saves the received layout order into SessionPrefs only when variations are
 * reported enabled (true, not null) and the order is non-empty.
 */
package com.valnodor.digital.views.home

import android.text.TextUtils
import app.common.SessionPrefs

internal object PdpLayoutOrderSaver : (Boolean?, String?) -> Unit {
    override fun invoke(areVariationsEnabled: Boolean?, order: String?) {
        if (java.lang.Boolean.TRUE == areVariationsEnabled && !TextUtils.isEmpty(order)) {
            SessionPrefs.putString(
                "DY_PDP_LAYOUT_ORDER", order!!
            )
        }
    }
}
