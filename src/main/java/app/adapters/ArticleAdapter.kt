/*
 * Shows a list of articles, one row each. Video articles get a YouTube thumbnail, and other
 * articles get a loaded image or an empty image. Each row reports clicks with its Article. Every
 * thumbnail loader created while binding is kept on its holder, so onViewRecycled can release it
 * when the row is reused.
 */
package app.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ImageLoader
import app.pdp.binding.ProductArticleRowBinding
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubeThumbnailLoader
import com.google.android.youtube.player.YouTubeThumbnailView
import com.valnodor.digital.network.models.Article

class ArticleAdapter(
    articles: List<Article>?,
    private val onArticleClick: (Article) -> Unit
) : RecyclerView.Adapter<ArticleAdapter.ArticleViewHolder>() {

    /**
     * Copies the given list into a list the adapter owns. A null list gives an empty adapter.
     */
    private val articles: MutableList<Article> = articles?.toMutableList() ?: ArrayList()

    override fun getItemCount(): Int = articles.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(articles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = ProductArticleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArticleViewHolder(binding)
    }

    override fun onViewRecycled(holder: ArticleViewHolder) {
        holder.releasePlayer()
        super.onViewRecycled(holder)
    }

    inner class ArticleViewHolder(private val binding: ProductArticleRowBinding) : RecyclerView.ViewHolder(binding.root) {
        private var youTubePlayer: YouTubeThumbnailLoader? = null

        fun releasePlayer() {
            youTubePlayer?.release()
        }

        fun bind(article: Article) {
            // A missing or empty image falls back to the thumbnail URL. That URL is used only when
            // the article is not a video.
            var image = article.image
            if (image.isNullOrEmpty()) {
                image = article.thumbnail
            }

            // Html.fromHtml(...).toString() removes markup, so "<b>News</b>" shows as "News". A
            // null or empty title shows as an empty string.
            binding.textTitle.text = if (article.title.isNullOrEmpty()) "" else Html.fromHtml(article.title).toString()

            // The "video" type is matched case-insensitively and takes priority over any image.
            // The media marker is shown at once and then hidden if initialization fails.
            if (article.type.equals("video", true)) {
                binding.imvProductArticleMedia.visibility = View.VISIBLE
                binding.imvProductArticle.initialize("YOUR_YOUTUBE_API_KEY", object : YouTubeThumbnailView.OnInitializedListener {
                    override fun onInitializationFailure(view: YouTubeThumbnailView, result: YouTubeInitializationResult) {
                        binding.imvProductArticleMedia.visibility = View.GONE
                    }

                    override fun onInitializationSuccess(view: YouTubeThumbnailView, loader: YouTubeThumbnailLoader?) {
                        binding.imvProductArticleMedia.visibility = View.VISIBLE
                        loader?.setVideo(article.youtubeID)
                        // Holding the loader lets releasePlayer free it when the view is recycled.
                        youTubePlayer = loader
                    }
                })
            } else if (!image.isNullOrEmpty()) {
                ImageLoader.getInstance().loadUrl(image, binding.imvProductArticle)
                binding.imvProductArticleMedia.visibility = View.GONE
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous article's
                // image.
                binding.imvProductArticle.setImageDrawable(null)
                binding.imvProductArticleMedia.visibility = View.GONE
            }

            super.itemView.setOnClickListener { onArticleClick(article) }
        }
    }
}
