/*
 * Builds one clickable, underlined, upper-cased TextView for each tag and a published line with a
 * relative date. onCreate reads the tags and date from the arguments, and onCreateView inflates
 * the layout and calls bindTags. bindTags appends the tag views to tagsContainer and then calls
 * bindDate when the date is not empty. The listener is checked explicitly on attach and released
 * on detach, so taps only reach a host that is attached.
 */
package app.content

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import valnoren.ValnoRenTag
import app.valnoren.binding.TagsBinding
import app.common.DimenUtils
import app.common.FormatUtils
import listeners.ProductListener
import app.resources5.StringResources
import java.util.Locale

class TagsFragment : Fragment() {
    private var binding: TagsBinding? = null
    private val requireBinding get() = binding!!

    private var valnoRenTags: ArrayList<ValnoRenTag>? = null

    private var listener: ProductListener? = null

    private var date: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without ProductListener gets a RuntimeException naming the context instead of a
        // ClassCastException.
        if (context is ProductListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement Listener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, both fields stay null, so no tag views and no date line are produced.
        if (arguments != null) {
            valnoRenTags = requireArguments().getParcelableArrayList("ARG_TAGS")
            date = requireArguments().getString("ARG_DATE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = TagsBinding.inflate(inflater, container, false)
        bindTags()
        return requireBinding.root
    }

    fun bindTags() {
        valnoRenTags?.let {
            if (it.size > 0) {
                for (i in 0 until it.size) {
                    val valnoRenTag = valnoRenTags!![i]
                    val tagName = valnoRenTag.name
                    val tagView = TextView(context)
                    tagView.id = View.generateViewId()
                    // The tag name must be non-null because of !!; upper-casing uses the device
                    // locale, so the result can differ between locales.
                    tagView.text = tagName!!.uppercase(Locale.getDefault())
                    // Only the right side gets padding: 10dp converted to pixels separates each
                    // tag from the next one.
                    tagView.setPadding(0, 0, DimenUtils.dpToPx(10), 0)
                    tagView.paintFlags = tagView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    tagView.setOnClickListener { listener?.onShadeMatched(valnoRenTag) }
                    // Views are only appended, which works because each onCreateView inflates a
                    // fresh container.
                    requireBinding.tagsContainer.addView(tagView)
                }
            }
        }
        // A null or empty date skips bindDate, so dateText keeps its layout text.
        if (!TextUtils.isEmpty(date)) {
            bindDate()
        }
    }

    private fun bindDate() {
        val dateStr = FormatUtils.getRelativeTime(date).toString()
        // Joins the localized published string and the relative time with a single space.
        requireBinding.dateText.text = getString(StringResources.published) + " " + dateStr
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, tag taps find a null listener and do nothing.
        listener = null
    }

    companion object Factory {
        fun newInstance(date: String?, tags: ArrayList<ValnoRenTag>?): TagsFragment {
            val fragment = TagsFragment()
            val args = Bundle().apply {
                putParcelableArrayList("ARG_TAGS", tags)
                putString("ARG_DATE", date)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
