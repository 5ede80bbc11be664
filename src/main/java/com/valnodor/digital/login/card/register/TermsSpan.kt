/*
 * A clickable, underlined span that asks the UI tracker to open the help entry tagged TAG_TERMS on
 * tap, logging any exception instead of letting it escape the click.
 */
package com.valnodor.digital.login.card.register

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.common.CrashLog
import app.ui.support.AnalyticsTracker as UiTracker

class TermsSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
    }

    override fun onClick(widget: View) {
        try {
            UiTracker.getInstance().openHelp("TAG_TERMS")
        } catch (e: Exception) {
            CrashLog.logException(e)
        }
    }
}
