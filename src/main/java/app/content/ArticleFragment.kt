/*
 * Shows a single article as a card with image, title, subtitle, source and relative time, and
 * passes taps on it to the hosting activity. newInstance stores the article in the arguments,
 * onCreate reads it back before calling super, and onCreateView inflates the binding and fills it
 * only when an article is present. The host must implement ProductListener, because onAttach casts
 * the context without checking it. The binding lives only from onCreateView to onDestroyView, so
 * bindArticle must run inside that window.
 */
package app.content

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import valnoren.Article2
import app.valnoren.binding.NextArticleBinding
import app.common.FormatUtils
import app.common.ImageLoader
import listeners.ProductListener
import app.tracking2.TrackingFragment

class ArticleFragment : TrackingFragment() {
    private var binding: NextArticleBinding? = null
    /**
     * Throws NullPointerException outside the view lifecycle: binding is set in onCreateView and
     * cleared in onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var article: Article2? = null

    private var listener: ProductListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: a host that does not implement ProductListener fails here with
        // ClassCastException.
        listener = context as ProductListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requireArguments().apply {
            // Null when newInstance was given null, in which case onCreateView skips bindArticle
            // and the layout keeps its inflated contents.
            article = getParcelable("ARG_ARTICLE")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = NextArticleBinding.inflate(inflater, container, false)
        article?.let {
            bindArticle()
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun bindArticle() {
        article?.apply {
            // A null or empty URL clears the drawable, so no image from the layout stays visible.
            if (!imageUrl.isNullOrEmpty()) {
                ImageLoader.getInstance().loadUrl(imageUrl!!, requireBinding.message.imageView)
            } else {
                requireBinding.message.imageView.setImageDrawable(null)
            }
            // A missing field becomes an empty string, so each text view is always overwritten.
            requireBinding.message.title.text = title ?: ""
            requireBinding.message.description.text = subtitle ?: ""
            requireBinding.message.type.text = source ?: ""
            requireBinding.message.time.text = FormatUtils.getRelativeTime(date) ?: ""
            // The title, image, source and description share one tap handler; the time view gets
            // no click listener.
            requireBinding.message.title.setOnClickListener { onArticle() }
            requireBinding.message.imageView.setOnClickListener { onArticle() }
            requireBinding.message.type.setOnClickListener { onArticle() }
            requireBinding.message.description.setOnClickListener { onArticle() }
        }
    }

    private fun onArticle() {
        // Hands the article URL, which may be null, to the host; the listener is set in onAttach
        // and never cleared.
        listener?.onErrorMessage(article?.url)
    }

    companion object Factory {
        // Sets the desired article object that should be loaded
        fun newInstance(article: Article2?): ArticleFragment {
            val fragment = ArticleFragment()
            val args = Bundle().apply {
                putParcelable("ARG_ARTICLE", article)
            }
            fragment.arguments = args
            return fragment
        }

    }
}
