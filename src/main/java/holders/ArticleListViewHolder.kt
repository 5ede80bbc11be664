package holders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ArticleListItemBinding
import app.landing.ItemListener
import app.landing.LpArticleList

/**
 * A landing page's titled row of articles (item_lp_article_list). The listener becomes the item's tracker, so its binding adapters report taps to it.
 */
class ArticleListViewHolder(private val binding: ArticleListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: LpArticleList, listener: ItemListener?) {
        item.tracker = listener
        binding.setItem(item)
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ArticleListViewHolder =
            ArticleListViewHolder(ArticleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
