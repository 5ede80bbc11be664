/*
 * Makes any tapped link in a TextView open the FAQ screen instead of its URL. On finger release it
 * maps the touch point to a character offset and checks for URL spans there.
 */
package app.orders.ui

import android.content.Context
import android.content.Intent
import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.valnodor.digital.zendesk.faq.home.FAQActivity

class FaqLinkMovementMethod(private val context: Context) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent?): Boolean {
        // Presses, moves and cancels keep the default link handling.
        if (event == null || event.action != MotionEvent.ACTION_UP) return super.onTouchEvent(widget, buffer, event)
        var x: Int = event.x.toInt()
        var y: Int = event.y.toInt()

        // View coordinates become text-layout coordinates: padding is subtracted and scroll offset
        // added.
        x -= widget.totalPaddingLeft
        y -= widget.totalPaddingTop

        x += widget.scrollX
        y += widget.scrollY

        val layout: Layout = widget.layout
        val line: Int = layout.getLineForVertical(y)
        val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
        // A zero-length range returns only the spans covering that one character offset.
        val link: Array<URLSpan> = buffer!!.getSpans(off, off, URLSpan::class.java)

        // Any tapped link opens the FAQ screen instead of its own URL
        if (link.isNotEmpty()) {
            context.startActivity(Intent(context, FAQActivity::class.java))
            return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
