/*
 * Shows a product's how-to text as HTML in two views, a clipped preview and a full version, and
 * lets the user switch between them. onCreateView inflates the binding and reads the product from
 * the host activity. onViewCreated then fills both views and posts a check that runs once the full
 * view has been laid out. That check offers the toggle only when the full text wraps past five
 * lines, then hides the full view so the preview shows first. Collapsing back to the preview is
 * reported through onDescriptionCollapsed.
 */
package app.pdp.variant

import com.valnodor.digital.R
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.pdp.binding.ProductMoreInfoBinding

class ProductDescriptionFragment : ProductBaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, and requireBinding throws outside that
     * window.
     */
    private var binding: ProductMoreInfoBinding? = null
    var listener: ProductFragmentListener? = null

    private fun requireBinding(): ProductMoreInfoBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProductMoreInfoBinding.inflate(inflater, container, false)

        product = loadProduct()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared on detach so no callback reaches a host the fragment has left.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        setupHowToText()
    }

    override fun bindData() {

    }

    private fun setupHowToText() {
        val product = product ?: return
        val text = product.howTo
        val onToggleClickListener = View.OnClickListener { onToggleClicked(it) }

        if (!text.isNullOrEmpty()) {
            // A failure while setting the HTML is swallowed, and the expand check below still
            // runs.
            runCatching {
                requireBinding().textViewHowTo.setHtml(text)
                requireBinding().texViewHowToFull.setHtml(text)

            }

            // Posted because the layout, and with it the line count, only exists after the view
            // has been measured.
            requireBinding().texViewHowToFull.post {
                updateExpandVisibility(onToggleClickListener)
            }
        }
    }

    private fun onToggleClicked(view: View) {
        requireBinding().apply {
            // Flipping both keeps preview and full text opposite each other, given they start
            // opposite after updateExpandVisibility.
            textViewHowTo.visibility = if (textViewHowTo.isVisible) View.GONE else View.VISIBLE
            texViewHowToFull.visibility = if (texViewHowToFull.isVisible) View.GONE else View.VISIBLE

            // The label reads the state just set: a visible preview offers the full text,
            // otherwise it offers less.
            val labelRes = if (textViewHowTo.isVisible) {
                R.string.view_full_how_to
            } else {
                R.string.view_less
            }

            linkViewMore.text = getString(labelRes)
            linkViewMore.paintFlags = linkViewMore.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        if (!requireBinding().texViewHowToFull.isVisible) {
            listener?.onDescriptionCollapsed()
        }
    }

    private fun updateExpandVisibility(onToggleClickListener: View.OnClickListener) {
        requireBinding().apply {
            // A null layout leaves the listeners as they were, but the full view is still hidden
            // below.
            val layout = texViewHowToFull.layout
            if (layout != null) {
                // the toggle is only offered when the full text runs past five lines
                if (layout.lineCount > 5) {
                    linkViewMore.setOnClickListener(onToggleClickListener)
                    textViewHowTo.setOnClickListener(onToggleClickListener)

                    linkViewMore.visibility = View.VISIBLE
                } else {
                    textViewHowTo.setOnClickListener(null)
                    linkViewMore.visibility = View.GONE
                }
            }

            // reset state
            texViewHowToFull.visibility = View.GONE
        }
    }
}
