/*
 * Clickable span for the terms link: a tap asks the AnalyticsTracker instance to open help for
 * TAG_TERMS, logs any exception to CrashLog, and draws the text underlined.
 */
package com.valnodor.digital.login.terms

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.common.CrashLog
import app.ui.support.AnalyticsTracker

class TermsClickableSpan internal constructor() : ClickableSpan() {
    override fun onClick(view: View) {
        runCatching {
            AnalyticsTracker.getInstance().openHelp("TAG_TERMS")
        }.onFailure { CrashLog.logException(it) }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }
}
