package app.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LpArticleBinding
import app.landing.ItemListener
import app.landing.LpArticle

/**
 * One landing-page article row (item_lp_article) of ItemListAdapter. The data binding fills the
 * image, title and subtitle and wires the click, which reports to the article's tracker.
 */
class ArticleViewHolder(private val binding: LpArticleBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(article: LpArticle, position: Int, listener: ItemListener?) {
        article.tracker = listener
        binding.setData(article)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ArticleViewHolder {
            val binding = LpArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ArticleViewHolder(binding)
        }
    }
}
