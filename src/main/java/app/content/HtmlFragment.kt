/*
 * Displays an HTML string taken from the arguments and gives product links their own tap handling.
 * newInstance stores an id and the text, onCreate reads only the text, and onCreateView inflates
 * the layout and calls bindText. ProductLinkMovementMethod maps a released touch to a character
 * offset in the text layout and looks up the URLSpan at that offset. It consumes the tap when the
 * URL has a product path segment and otherwise lets LinkMovementMethod handle it.
 */
package app.content

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.valnoren.binding.MarkdownTextBinding
import app.ui.support.AnalyticsTracker
import app.tracking2.TrackingFragment

/**
 * Renders HTML text. Taps on product links go to openProductLink instead of the link movement method.
 */
class HtmlFragment : TrackingFragment() {
    private var binding: MarkdownTextBinding? = null
    private val requireBinding get() = binding!!

    private var text: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            // newInstance must receive non-null text, because bindText dereferences it with !!
            // when the view is created.
            text = getString("ARG_TEXT")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = MarkdownTextBinding.inflate(inflater, container, false)
        bindText()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun bindText() {
        requireBinding.textViewBody.apply {
            // Set HTML text
            setHtml(this@HtmlFragment.text!!)
            // Set custom link movement method for product link interaction
            movementMethod = ProductLinkMovementMethod()
        }
    }

    // Special link movement method for interacting with links
    private class ProductLinkMovementMethod : LinkMovementMethod() {
        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Down and move events go to LinkMovementMethod unchanged, so only a release can
            // trigger product routing.
            if (event.action != MotionEvent.ACTION_UP) {
                return super.onTouchEvent(widget, buffer, event)
            }

            val x = event.x.toInt()
            val y = event.y.toInt()
            val totalPaddingLeft = widget.totalPaddingLeft
            val totalPaddingTop = widget.totalPaddingTop
            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll; a tap at y=120 with 16px top padding and scrollY 40 gives layoutY 144.
            val adjustedX = x - totalPaddingLeft
            val adjustedY = y - totalPaddingTop
            val scrollX = widget.scrollX
            val scrollY = widget.scrollY
            val layoutX = adjustedX + scrollX
            val layoutY = adjustedY + scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(layoutY)
            // Finds the character offset nearest the tap on that line; the zero-length span query
            // at that offset returns the URLSpans covering it.
            val off = layout.getOffsetForHorizontal(line, layoutX.toFloat())
            val urlSpans = buffer.getSpans(off, off, URLSpan::class.java)

            // When spans overlap, only the first one returned is checked.
            if (urlSpans.isNotEmpty() && urlSpans[0] != null) {
                val url = urlSpans[0]!!.url
                // Checking if this is a product link
                if (url.contains("/products/") || url.contains("/product/")) {
                    // Product links are routed here. Returning true keeps LinkMovementMethod from
                    // opening them. Other links fall through to it.
                    AnalyticsTracker.getInstance().openProductLink(url)
                    return true
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    companion object Factory {
        /**
         * Both values go into the arguments so they survive recreation, but only ARG_TEXT is read
         * back.
         */
        fun newInstance(id: String?, text: String?): HtmlFragment {
            val fragment = HtmlFragment()
            val args = Bundle()
            args.putString("ARG_ID", id)
            args.putString("ARG_TEXT", text)
            fragment.arguments = args
            return fragment
        }
    }
}
