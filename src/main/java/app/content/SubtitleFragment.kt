/*
 * Shows a subtitle string rendered as HTML in a fixed medium sans typeface. onCreate reads the
 * subtitle from the arguments, onCreateView inflates the binding and calls bindSubtitle, and
 * onDestroyView clears the binding again.
 */
package app.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.valnoren.binding.SubTitleBinding
import app.common.FontCache
import app.tracking2.TrackingFragment

class SubtitleFragment : TrackingFragment() {
    private var binding: SubTitleBinding? = null
    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var subtitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            // May be null when newInstance was given null; only the typeface is applied then.
            subtitle = getString("ARG_SUB_TITLE")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = SubTitleBinding.inflate(inflater, container, false)
        bindSubtitle()
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun bindSubtitle() {
        // setHtml runs only for a non-null subtitle, but the typeface below is set in every case.
        subtitle?.apply {
            // Set HTML text
            requireBinding.textViewSubTitle.setHtml(this)
        }
        // Set typeface for subtitle
        requireBinding.textViewSubTitle.setTypeface(FontCache.loadTypeface("valnodor_sans_medium", context))
    }

    companion object Factory {
        fun newInstance(subtitle: String?): SubtitleFragment {
            val fragment = SubtitleFragment()
            val args = Bundle().apply {
                putString("ARG_SUB_TITLE", subtitle)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
