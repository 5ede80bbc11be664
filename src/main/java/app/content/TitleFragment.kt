/*
 * Shows a title by parsing an HTML string from the arguments into styled text. onCreate reads the
 * title before calling super, onCreateView inflates the binding and sets the text when a title is
 * present, and onDestroyView clears the binding.
 */
package app.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import app.valnoren.binding.TitleBinding
import app.tracking2.TrackingFragment

class TitleFragment : TrackingFragment() {
    private var binding: TitleBinding? = null
    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            title = getString("ARG_TITLE")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = TitleBinding.inflate(inflater, container, false)
        // A null title leaves the text view as it was inflated.
        title?.apply {
            // Legacy mode separates block-level elements with two newlines.
            requireBinding.textViewTitle.text = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object Factory {
        /**
         * The date is stored in the arguments, but only ARG_TITLE is read back.
         */
        fun newInstance(title: String?, date: String?): TitleFragment {
            val fragment = TitleFragment()
            val args = Bundle()
            args.putString("ARG_TITLE", title)
            args.putString("ARG_DATE", date)
            fragment.arguments = args
            return fragment
        }
    }
}
