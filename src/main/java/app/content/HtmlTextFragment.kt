/*
 * Renders an HTML snippet from the arguments into a text view and catches taps on product links.
 * onCreate reads the text, and onCreateView inflates the binding and calls bindText. bindText
 * strips blockquote tags, parses what remains with HtmlCompat and installs ProductLinkMovement.
 * That movement method maps a tap to a character offset, and when a URLSpan there points at a
 * product path it reports the URL to AnalyticsTracker and consumes the touch.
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
import androidx.core.text.HtmlCompat
import app.tracking2.TrackingFragment
import app.ui.support.AnalyticsTracker
import app.valnoren.binding.BlockquoteTextBinding

class HtmlTextFragment : TrackingFragment() {
  private var binding: BlockquoteTextBinding? = null
  private var text: String? = null
  private fun getBinding(): BlockquoteTextBinding {
    return binding!!
  }

  fun bindText() {
    if (!text.isNullOrEmpty()) {
      // replace removes every matching tag, not only the one at the edge, and the stripped text is
      // saved back into the field; for example "<blockquote>Hi</blockquote>" becomes "Hi".
      if (text!!.startsWith("<blockquote>")) {
        text = text!!.replace("<blockquote>", "")
      }

      if (text!!.endsWith("</blockquote>")) {
        text = text!!.replace("</blockquote>", "")
      }

      getBinding().textViewBody.text = HtmlCompat.fromHtml(
        text!!,
        HtmlCompat.FROM_HTML_MODE_LEGACY
      )
      getBinding().textViewBody.movementMethod = LinkMovementMethod.getInstance()
      // Because ProductLinkMovement extends LinkMovementMethod, links that do not point at
      // products still open through the base class.
      getBinding().textViewBody.movementMethod = ProductLinkMovement()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    text = requireArguments().getString(ARG_TEXT)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = BlockquoteTextBinding.inflate(inflater, container, false)
    bindText()
    return getBinding().getRoot()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  class ProductLinkMovement : LinkMovementMethod() {
    /**
     * Only ACTION_UP is inspected; down and move events, and any release away from a product link,
     * go to the base LinkMovementMethod.
     */
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
      when (event.action) {
        MotionEvent.ACTION_UP -> {
          // Получаем координаты нажатия
          val x: Int = event.x.toInt()
          val y: Int = event.y.toInt()

          // Преобразуем координаты в текст
          val adjustedX = x - widget.totalPaddingLeft
          val adjustedY = y - widget.totalPaddingTop
          val layoutX = adjustedX + widget.scrollX
          val layoutY = adjustedY + widget.scrollY
          val layout = widget.layout
          val line = layout.getLineForVertical(layoutY)
          val offset = layout.getOffsetForHorizontal(line, layoutX.toFloat())

          // Проверяем наличие URLSpan
          val links = buffer.getSpans(offset, offset, URLSpan::class.java)
          if (links.isNotEmpty() && links[0] != null) {
            val url = links[0].url

            // Product links are routed here; returning true consumes the touch, so the span's own
            // click does not open them.
            if (url.startsWith("/products/") || url.startsWith("/product/")) {
              // Ссылка ведёт на товар
              AnalyticsTracker.getInstance().openProductLink(url)
              return true
            }
          }
        }
      }
      return super.onTouchEvent(widget, buffer, event)
    }
  }

  companion object {
    private const val ARG_ID = "ARG_ID"
    private const val ARG_TEXT = "ARG_TEXT"

    fun newInstance(beautyfeedid: String?, text: String?): HtmlTextFragment {
      val fragment = HtmlTextFragment()
      val bundle = Bundle()
      bundle.putString(ARG_ID, beautyfeedid)
      bundle.putString(ARG_TEXT, text)
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
